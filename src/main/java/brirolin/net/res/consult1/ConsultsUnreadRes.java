package brirolin.net.res.consult1;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * 咨询未读数量
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ConsultsUnreadRes implements Serializable {

    /**
     * 进行中的咨询消息总数
     */
    public String goingConsultMsgCount;

    /**
     * 已处理的咨询数量
     */
    public String alreadyConsultCount;

    /**
     * 进行中的咨询数量
     */
    public String goingConsultCount;

    /**
     * 已结束的咨询消息总数
     */
    public String endConsultMsgCount;

    /**
     * 已回复的咨询数量
     */
    public String alreadyReplyConsultCount;

    /**
     * 无人处理的科室咨询数量
     */
    public String noHandleDeptConsultCount;

    /**
     * 未读会话总数
     */
    public String noReadMessageCount;

    /**
     * 需要付款的咨询数量
     */
    public String needPayConsultCount;

    /**
     * 未开处方的咨询数量
     */
    public String noRecipeConsultCount;
    /**
     * 无人处理的咨询数量
     */
    public String noHandleConsultCount;
    /**
     * 待评价的咨询数量
     */
    public String needCommentConsultCount;
}
