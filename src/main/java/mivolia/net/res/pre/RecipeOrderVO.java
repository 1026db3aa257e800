/*
 * Recipe order deserialized from the server, holding order and payment data, doctor and
 * department, diagnosis, contact person, open and audit signing data, exclusion data and the drug
 * list. Two JSON-ignored getters turn the status code into a short label and a longer hint for
 * display. getOrderTypeText chooses the recipe-type label from orderType.
 */
package mivolia.net.res.pre;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import modulebase.net.res.user.Doc;
import modulebase.ui.bean.pre.RecipeOrderInfo;

@JsonIgnoreProperties(ignoreUnknown = true)
public class RecipeOrderVO implements Serializable {

    public String id;
    public Date createDate;
    public String hosId;
    public String orderNo;
    public String orderId;
    public String patId;
    public String status;
    public Integer logisticsPrice;
    public Integer totalPrice;
    public Date payTime;
    public Date completeTime;
    public String orderType;
    public String bizType;
    public String bizId;
    public String docId;
    public String docName;
    public String docMobile;
    public String deptId;
    public String deptName;
    public String drugNameStr;
    public String takeMode;
    public String takeHosId;
    public String shippingId;
    public Boolean enabled;
    public Date createTime;
    public String creatorId;
    public Date modifyTime;
    public String modifierId;
    public Integer drugCount;
    public String auditorId;
    public String auditorName;
    public String diagnosis;
    public String diagnosisCode;
    public String compatAddress;
    public String compatId;
    public String compatName;
    public String compatGender;
    /**
     * Primitive int, so a missing age reads as 0.
     */
    public int compatAge;
    public String compatMobile;
    public String openUniqueid;
    public String openStamp;
    public boolean openSignature;
    public String refuseReason;
    public boolean reopenFlag;
    public String allergyHistory;//过敏史
    public String tcmAdmission;
    /**
     * Primitive int here, so a missing dosage reads as 0, whereas the submit request holds it as a
     * nullable Integer.
     */
    public int tcmDosage;

    public String auditUniqueid;
    public String auditStamp;
    public Boolean auditSignature;//医生处方签名
    public String auditSignedPdf;//医生处方签名
    public Date auditTime;

    public String openSignedPdf;//医生处方签名
    public String orderTypeHint;
    /**
     * Uses the same RecipeOrderInfo item type that PreSubmitReq sends as its drugList.
     */
    public List<RecipeOrderInfo> drugList;
    public Doc userDoc;
    public Date takeTime;
    public boolean exclusionFlag;
    public String exclusionRemark;
    @JsonIgnore
    public String signImg;

    @JsonIgnore
    public String getOrderStatus() {

        // Guards against a null or empty status first, because a switch on a null String throws
        // NullPointerException.
        if (TextUtils.isEmpty(status)) return "";

        String statusStr = "";
        // Codes not listed leave statusStr empty. For example, status DISTRIBUTION reaches the
        // shared case below and returns 审核通过, while an unknown code returns an empty string.
        switch (status) {
            case "ISSUE":
                statusStr = "审核中";
                break;
            case "WAITTAKE":
                statusStr = "已支付";
                break;
            case "REFUSE":
                statusStr = "审核拒绝";
                break;
            case "RECALL":
                statusStr = "已召回";
                break;
            case "CANCEL":
                statusStr = "已作废";
                break;
            // Three codes share one label through fall-through: AUDIT, DISTRIBUTION and NEEDPAY
            // all give 审核通过.
            case "AUDIT":
            case "DISTRIBUTION":
            case "NEEDPAY":
                statusStr = "审核通过";
                break;
            case "COMPLETE":
                statusStr = "已完成";
                break;
            case "SHIPPING":
                statusStr = "已发药";
                break;
        }
        return statusStr;
    }

    /**
     * Gives a longer hint for the same status codes. It covers fewer codes than getOrderStatus, so
     * DISTRIBUTION and NEEDPAY give an empty hint even though they have a label.
     */
    @JsonIgnore
    public String getOrderStatusInfo() {
        if (TextUtils.isEmpty(status)) return "";
        String statusStr = "";
        switch (status) {
            case "ISSUE":
                statusStr = "处方如有问题，点击下方召回按钮重新开方";
                break;
            case "WAITTAKE":
                statusStr = "患者已支付了处方费用";
                break;
            case "REFUSE":
                statusStr = "您的处方存在问题，被审核医生拒绝";
                break;
            case "RECALL":
                statusStr = "请及时给患者重新开方";
                break;
            case "CANCEL":
                statusStr = "患者未在规定时间内支付";
                break;
            case "AUDIT":
                statusStr = "患者还未支付药费，可召回重新开方";
                break;
            // COMPLETE matches but leaves statusStr empty, so a completed order shows no hint.
            case "COMPLETE":
                break;
            case "SHIPPING":
                statusStr = "已发药";
                break;
        }
        return statusStr;
    }

    public String getOrderTypeText() {
        if ("WESTERN_RECIPE".equals(orderType)) {
            return "西药方";
        } else {
            return "中药方";
        }
    }
}
