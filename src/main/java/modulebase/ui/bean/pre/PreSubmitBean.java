package modulebase.ui.bean.pre;

import java.io.Serializable;
import java.util.List;

import modulebase.net.res.user.Doc;

/**
 * The prescription being written, carried from screen to screen as "bean": the consultation it
 * belongs to, the patient, the kind (orderType), the diagnoses and the drugs.
 */
public class PreSubmitBean implements Serializable {
    /** CHINESE_RECIPE / WESTERN_RECIPE */
    public String orderType;
    public String orderTypeHint;
    /** CONSULT_CONTINUATION / CONTINUATION_PRESCRIPTION */
    public String bizType;
    public String bizId;
    /** 重新开方 */
    public boolean reopenFlag;
    public String consultContent;
    public String illnessName;
    public List<String> imageUrls;
    public Doc userDocVo;
    public String patId;
    public String compatId;
    public String compatName;
    public String compatGender;
    public int compatAge;
    public String compatMobile;
    public String compatAddress;
    public String orderId;
    public List<RecipeOrderInfo> drugList;
    /** 诊断名称，以","分隔 */
    public String diagnosis;
    /** 诊断编码，以"|"分隔 */
    public String diagnosisCode;
    /** 中药贴数 */
    public int tcmDosage;
    /** 中药用法 */
    public String tcmAdmission;
}
