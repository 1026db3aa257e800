/*
 * Request body shared by all ConsultManager calls; each call fills only the fields its service
 * uses, and the Integer fields stay null when unused.
 */
package brirolin.net.consult;

import modulebase.net.req.MBasePageReq;

/**
 * 对一条咨询的请求：详情、回复记录、回复、接诊/结束等操作、拒绝、赠送回复数、改标签
 */
public class ConsultReq extends MBasePageReq {
    public String consultId;
    //操作：1 科室回答 2 结束 3 取消精选 4 接诊
    public Integer type;
    public String reason;
    public String replyContent;
    public String replyContentType;
    public String duration;
    public Integer replyNum;
    public String illnessName;
}
