/*
 * Jackson-mapped record of one consultation, covering its payment, refund, refusal, evaluation,
 * reply and consulter fields. Several getters replace a null or empty number, count or name with
 * 0, "0" or "" and write that default back into the field, so later direct field reads see it too.
 * Other helpers derive display text from consultType and createTime.
 */
package mpat.net.res.record;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.library.baseui.utile.time.DateFormatter;

import java.io.Serializable;
import java.util.Date;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ConsultInfo implements Serializable{

	public String id; //咨询信息id
	public String consultInfoNo; //咨询信息号

	public String consultType; //咨询类型
	public String teamId; //所属团队
	public String evaluateContent; //评价内容
	public Date evaluateTime; //评价时间
	public Integer evaluateScore; //评价分数
	public String lastReplierId; //最后回复者的ID
	public String lastReplierType; //最后回复者的类型
	public Date lastReplyTime; //最后回复时间
	public Integer replyCount; //回复条数
	public String patId; //所属user的id
	public Integer payFee; //支付费用
	public String payStatus; //支付状态
	public Date payTime; //支付时间
	public Integer refundFee; //退款费用
	public String refundStatus; //退款状态
	public Date refundTime; //退款时间
	public Date refuseTime; //拒绝咨询时间
	public String refuserId; //拒绝者id
	public String refuserType; //拒绝者类型
	public String refuseReason; //拒绝原因
	public String illnessName; //疾病名称
	public Date consultTime; //咨询时间

	public String consultContent; //疾病描述

	public Date acceptTime; //接收时间
	public String accepterId; //接收者id

	public String hopeDocId; //会诊医生ID
	public String hopeHosId;
	public String hopeDeptId;
	public String hopeTime; //会诊时间
	public String consultAdvice; //会诊描述
	public String compatId;
	public String compatRecord;
	public Boolean isChoice; //是否精选问题

	public Boolean hasAtta; //是否上传图片

	public String consultStatus; //咨询状态

	public String handlerId; //操作人的ID

	public Date completeTime; //完成时间
	public Boolean isTransfer; //是否被转单过
	public String djbxBusinessType; //业务类型
	public String praiseCount;//点赞数
	public String readCount;//阅读数
	public String hosId;
	public String deptId;
	public Integer consulterAge;
	public String consulterGender;
	public String consulterMobile;
	public String consulterName;
	public boolean isRead;

	public String consulterIdcard;


	public Date createTime;
	public String channel;
	public String areaName;
	public Integer patReplyRemainNumber;

	public Date handleTime;

	//视频咨询的结束时间：创建时间后48小时
	public String getConsultVideoEndTime(boolean isShow) {
		// The offset is 2*24*60*60*1000 = 172,800,000 ms, which still fits in an int. createTime
		// must be non-null. For example, a consultation created at 10:00 on day 1 ends at 10:00 on
		// day 3, formatted with DATE_PATTERN and followed by （48小时内）. When isShow is false, an
		// empty string is returned instead.
		Date date = new Date(createTime.getTime() + 2 * 24 * 60 * 60 * 1000);
		return isShow ? DateFormatter.format(date, DateFormatter.DATE_PATTERN) + "（48小时内）" : "";
	}
	public Integer getConsulterAge() {
		if (consulterAge == null) {
			consulterAge = 0;
		}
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


	public Integer getPayFee() {
		if (payFee == null) {
			payFee = 0;
		}
		return payFee;
	}




	/**
	 * Returns -1, not 0, when patReplyRemainNumber is absent, which separates a missing value from
	 * zero replies remaining. Unlike the getters around it, it does not write a default back into
	 * the field.
	 */
	public int getReplynum(){
		if (patReplyRemainNumber == null) {
			return -1;
		}
		return patReplyRemainNumber;
	}

	public Integer getReplyCount() {
		if (replyCount == null) {
			replyCount = 0;
		}
		return replyCount;
	}

	/**
	 * Only ONE2ONEPIC and CONTINUATION_CONSULT count. A null consultType gives false.
	 */
	public boolean isConsultDoc(){
		boolean isDoc=("ONE2ONEPIC".equals(consultType)
				||"CONTINUATION_CONSULT".equals(consultType));
		return isDoc;
	}

	public boolean isChoice() {
		if (isChoice == null) {
			isChoice = false;
		}
		return isChoice;
	}

	public String getIllnessName() {
		if(illnessName==null){
			illnessName="";
		}
		return illnessName;
	}

	public void setIllnessName(String illnessName) {
		this.illnessName = illnessName;
	}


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
