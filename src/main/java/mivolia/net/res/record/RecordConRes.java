/*
 * Holds one consultation record as read from a server response: visit time and type, department
 * and doctor, the patient's identity, birthday, age and gender, symptom text, allergy, past and
 * present history, diagnosis code and name, check results, advice and a URL string. All fields are
 * public and are read and written directly.
 */
package mivolia.net.res.record;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.Date;

/**
 * Response fields with no matching member are skipped during JSON binding instead of failing the
 * whole record.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class RecordConRes implements Serializable {

    /** id*/
    public String id;

    /** 患者id*/
    public String patId;

    /** 就诊时间*/
    public Date outpatientTime;

    /** 就诊类型*/
    public String outpatientType;

    /** 科室名称*/
    public String deptName;

    /** 接诊医生*/
    public String docName;

    /** 医生id*/
    public String docId;

    /** 患者姓名*/
    public String compatName;

    /** 患者身份证号*/
    public String compatIdcard;

    /** 患者生日*/
    public String birthday;

    /** 患者年龄*/
    public String compatAge;

    /** 患者性别*/
    public String compatGender;

    /**
     * 疾病症状描述
     */
    public String diseaseDescription;

    /**
     * 过敏史
     */
    public String allergyHistory;

    /**
     * 既往史
     */
    public String pastHistory;

    /**
     * 现病史
     */
    public String nowHistory;

    /**
     * 诊断码
     */
    public String diagnosisCode;

    /**
     * 诊断名称
     */
    public String diagnosisName;

    /**
     * 历史体检情况
     */
    public String physicalCheck;

    /**
     * 建议注意事项
     */
    public String mattersNeedAttention;

    public String medicalNetUrl;

}
