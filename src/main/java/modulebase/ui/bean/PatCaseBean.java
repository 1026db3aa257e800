package modulebase.ui.bean;

import java.io.Serializable;
import java.util.Date;

/**
 * The patient and visit a consultation record (门诊病历) is written for.
 */
public class PatCaseBean implements Serializable {
    public String patName;
    public String patAge;
    public String patSex;
    public String patCard;
    public String docDeptName;
    public Date docSeeTime;
    /** 复诊 id */
    public String conId;
}
