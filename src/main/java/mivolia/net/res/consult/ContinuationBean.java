/*
 * Continuation record deserialized from the server, holding previous prescription details, the
 * contact person, handling and logistics data, and the handling doctor. continuationState turns
 * the replyStatus code into a Chinese display label. Null or unknown codes give an empty string.
 */
package mivolia.net.res.consult;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.Date;

import modulebase.net.res.user.Doc;

/**
 * Unknown JSON properties are skipped instead of failing deserialization, so extra server fields
 * don't break parsing.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ContinuationBean implements Serializable {

    public String id;
    public String remark;
    public String patId;
    public String replyerId;
    public String replyStatus;
    public String replyType;
    public String handlerId;
    public String previousPrescriptionNo;
    public String previousPrescriptionPatname;
    public String previousPrescriptionPatgender;
    /**
     * Primitive int, so a missing age deserializes as 0 rather than null.
     */
    public int previousPrescriptionPatage;
    public String previousPrescriptionPatidcard;
    public String previousPrescriptionDate;
    public String previousPrescriptionDept;
    public String previousPrescriptionDoc;
    public String previousPrescriptionDiagnosis;
    public Date replyTime;
    public String handleResult;
    public Date compeleteTime;
    public String handlerDeptName;
    public String handlerDocName;
    public String commpatName;
    public String commpatMobile;
    public String commpatIdcard;
    public String commpatMedicalRecord;
    public String compatId;
    public String compatAreaName;
    public String cancelReason;
    public Date payTime;
    public Date handleTime;
    public String logisticsCompany;
    public String logisticsNo;
    public String hosId;
    public Doc userDoc;

    /**
     * Calls equals on each constant with replyStatus as the argument, so a null status falls
     * through every branch without throwing. Matching is case-sensitive, and the completed code
     * matches only the spelling COMPLATE used here.
     */
    public String continuationState() {
        if ("WAITPAY".equals(replyStatus)) {
            return "待支付";
        } else if ("WAITTAKE".equals(replyStatus)) {
            return "待取药";
        } else if ("SHIPPING".equals(replyStatus)) {
            return "配送中";
        } else if ("APPLYING".equals(replyStatus)) {
            return "申请中";
        } else if ("CANCEL".equals(replyStatus)) {
            return "已取消";
        } else if ("COMPLATE".equals(replyStatus)) {
            return "已完成";
        }
        // Returns an empty string rather than null for unrecognised codes, so callers can show the
        // result directly.
        return "";
    }
}
