package brirolin.net.res.consult1;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.library.baseui.utile.time.DateFormatter;

import java.io.Serializable;
import java.util.Date;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ConsultInfo implements Serializable {

    /**
     * 团队id
     */
    public String teamId;

    public String accepterId;

    public String areaName;

    public String compatId;

    public String compatRecord;

    public String djbxBusinessType;
    /**
     * 最后消息时间
     */
    public Date lastReplyTime;
    /**
     * 回复消息提醒数量
     */
    public Integer patReplyRemainNumber;
    /**
     * 	付款状态 是否支付
     */
    public String payStatus;
    /**
     * 	付款时间 真正完成支付的时间
     */
    public Date payTime;
    /**
     * 	渠道
     */
    public String channel;

    public boolean openMedicalFlag;
    /**
     * 	答疑点赞
     */
    public String praiseCount;
    /**
     * 	答疑阅读量
     */
    public String readCount;
    /**
     * 	答疑回复数
     */
    public Integer replyCount;
    /**
     * 	咨询自动取消时间 小时
     */
    public int autoCancelHour;
    /**
     * 	咨询编号
     */
    public String consultInfoNo;

    public Boolean hasAtta;

    public Boolean isTransfer;
    /**
     * 	既往史
     */
    public String pastHistory;

    public String lastReplierId;

    public String lastReplierType;

    public String hopeTime;
    /**
     * 	期望医生机构
     */
    public String hopeHosId;
    /**
     * 	期望医生科室
     */
    public String hopeDeptId;
    /**
     *  期望医生id
     */
    public String hopeDocId;

    public Integer consulterAge;
    /**
     * 患者id
     */
    public String patId;
    /**
     * 接诊时间
     */
    public Date acceptTime;
    /**
     * 咨询id
     */
    public String id;
    /**
     * 咨询类型
     */
    public String consultType;
    /**
     * 咨询医院
     */
    public String hosId;
    /**
     * 咨询科室
     */
    public String deptId;

    public String consultStatus;
    /**
     * 患者姓名
     */
    public String consulterName;
    /**
     * 提问问题
     */
    public String consultContent;
    /**
     * 疾病名
     */
    public String illnessName;
    /**
     * 过敏史
     */
    public String allergyHistory;
    /**
     * 咨询时间
     */
    public Date consultTime;
    /**
     * 创建时间
     */
    public Date createTime;
    /**
     * 建议
     */
    public String consultAdvice;
    /**
     * 处理时间
     */
    public Date handleTime;
    /**
     * 处理人员
     */
    public String handlerId;
    /**
     * 拒绝原因
     */
    public String refuseReason;
    /**
     * 拒绝时间
     */
    public Date refuseTime;
    /**
     * 拒绝人员
     */
    public String refuserId;
    /**
     * 拒绝人员类型
     */
    public String refuserType;

    public String consulterMobile;
    /**
     * 完成时间
     */
    public Date completeTime;

    public Integer evaluateScore;
    /**
     * 评价内容
     */
    public String evaluateContent;
    /**
     * 评价时间
     */
    public Date evaluateTime;
    /**
     * 支付金额
     */
    public Integer payFee;
    /**
     * 退款状态
     */
    public String refundStatus;
    /**
     * 	退款金额
     */
    public Integer refundFee;
    /**
     * 	退款时间
     */
    public Date refundTime;
    public String consulterGender;
    /**
     * 患者身份证
     */
    public String consulterIdcard;

    public String isRead;
    /**
     * 精选回复
     **/
    public Boolean isChoice;
    /**
     * 是否为精选回复
     */
    public boolean isChoice() {
        if (isChoice == null) isChoice = false;
        return isChoice;
    }
    /**
     * 获取回复数
     */
    public Integer getReplyCount() {
        if (replyCount == null) {
            replyCount = 0;
        }
        return replyCount;
    }

    public String getIllnessName() {
        if(illnessName==null)illnessName = "";
        return illnessName;
    }

    public void setIllnessName(String illnessName) {
        this.illnessName = illnessName;
    }

    public boolean isConsultDoc() {
        return "ONE2ONEPIC".equals(consultType)||"CONTINUATION_CONSULT".equals(consultType);
    }
    /**
     * 创建后48小时内未处理则自动取消并退款的提示
     */
    public String getConsultEndTime(boolean hasNoDoc) {
        Date date = new Date(createTime.getTime() + 2 * 24 * 60 * 60 * 1000);
        String typeStr = DateFormatter.format(date, DateFormatter.DISPLAY_FORMAT);
        return hasNoDoc ? "若没有医生在" + typeStr + "前（48小时内）处理该咨询，系统将自动取消申请并为患者退款" : "若您未在 " + typeStr + " 前（48小时内）处理该咨询，系统将自动取消申请并为患者退款";
    }
    /**
     * 创建后48小时的截止时间
     */
    public String getConsultVideoEndTime(boolean hasNoDoc) {
        Date date = new Date(createTime.getTime() + 2 * 24 * 60 * 60 * 1000);
        return hasNoDoc ? DateFormatter.format(date, DateFormatter.DISPLAY_FORMAT) + "（48小时内）" : "";
    }
    /**
     * 按自动取消时长计算的超时提示
     */
    public String getConsultAnswerEndTime() {
        Date date = new Date(createTime.getTime() + autoCancelHour * 60 * 60 * 1000);
        String typeStr = DateFormatter.format(date, DateFormatter.DISPLAY_FORMAT);
        return "若没有医生在"+typeStr + "前（" + autoCancelHour + "小时内）处理该咨询，系统将自动取消申请并为患者退款";
    }
    /**
     * 按自动取消时长计算的超时提示
     */
    public String getConsultNewEndTime() {
        Date date = new Date(createTime.getTime() + autoCancelHour * 60 * 60 * 1000);
        String typeStr = DateFormatter.format(date, DateFormatter.DISPLAY_FORMAT);
        return "若您未在 " + typeStr + " 前（" + autoCancelHour + "小时内）处理该咨询，系统将自动取消申请并为患者退款";
    }

    public Integer getPayFee() {
        if(payFee==null) payFee = 0;
        return payFee;
    }

    public Integer getConsulterAge() {
        if(consulterAge==null)consulterAge = 0;
        return consulterAge;
    }

    public String getPraiseCount() {
        if (TextUtils.isEmpty(praiseCount)) {
            praiseCount = "0";
        }
        return praiseCount;
    }

    public String getReadCount() {
        if (TextUtils.isEmpty(readCount)) {
            readCount = "0";
        }
        return readCount;
    }

    /**
     * 回复数量
     */
    public int getReplynum() {
        if (patReplyRemainNumber == null)
            return -1;
        return patReplyRemainNumber;
    }

    /**
     * 咨询类型的名称（收入项目）
     */
    @JsonIgnore
    public String getIncomeProject() {
        String str = "";
        if ("PLATFORMPIC".equals(consultType)) {
            str = "科室咨询";
        }
        if ("ONE2ONEPIC".equals(consultType)) {
            if (!TextUtils.isEmpty(djbxBusinessType)) {
                switch (djbxBusinessType) {
                    case "SPEED_CONSULT":
                        str = "极速咨询";
                        break;
                    case "EXPERT_ONLINE_CONSULT":
                        str = "专家在线";
                        break;
                    default:
                        break;
                }
            } else {
                str = "图文咨询";
            }
        }
        if ("VIDEO".equals(consultType)) {
            str = "视频咨询";
        }
        if ("CONTINUATION_CONSULT".equals(consultType)) {
            str = "复诊续方";
        }
        return str;
    }

}
