/*
 * Request that submits a new recipe order for a patient. It carries the diagnosis, contact person
 * details, allergy history, an exclusion flag with remark and the drug list. The dosage form
 * starts as 饮片, so callers set it only for other forms.
 */
package mivolia.net.req.pre;

import java.util.List;

import modulebase.net.req.MBaseReq;
import modulebase.ui.bean.pre.RecipeOrderInfo;

public class PreSubmitReq extends MBaseReq {
    public String patId;
    public String orderType;
    public String orderId;
    public String diagnosis;
    public String diagnosisCode;
    public String compatId;
    public String compatName;
    public String compatAddress;
    public String compatGender;
    /**
     * Primitive int, so an unset age holds 0. tcmDosage below is an Integer and can stay null.
     */
    public int compatAge;
    public String compatMobile;
    public String service = "smarthos.recipe.order.add";
    public String bizType;
    public String bizId;
    public String allergyHistory;//过敏史
    public String dosageForm = "饮片";
    public Integer tcmDosage;
    public String tcmAdmission;
    public boolean exclusionFlag;
    public String exclusionRemark;
    public List<RecipeOrderInfo> drugList;
}
