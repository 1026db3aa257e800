/*
 * Jackson-mapped assay report row whose fields stay as the strings received. Its getters turn the
 * sex code into a label and replace a null check date, checker name, collection date or department
 * with "", storing that value back into the field.
 */
package mpat.net.res.report.check;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CheckReportResult implements Serializable {

    public String idcard;
    public String name;
    public String age;
    public String sex;
    public String medcardno;
    public String assayno;
    public String assayname;
    public String assayitemno;
    public String assaycode;
    public String assayitemname;
    public String inspectdocid;
    public String inspectdocname;
    public String sjdocid;
    public String sjdocname;
    public String checkdocid;
    public String checkdocname;
    public String assaydate;
    public String checkdate;
    public String deptname;
    public String collectiondate;

    /**
     * Codes "1" and "2" map to 男 and 女. Any other value, including null, gives 未知.
     */
    public String getGender() {
        if ("1".equals(sex)) {
            return "男";
        } else if ("2".equals(sex)) {
            return "女";
        } else {
            return "未知";
        }
    }

    /**
     * Only null is replaced here. An empty or blank string is returned as it came.
     */
    public String getCheckdate() {
        if (checkdate == null) {
            checkdate = "";
        }
        return checkdate;
    }

    public String getCheckdocname() {
        if (checkdocname == null) {
            checkdocname = "";
        }
        return checkdocname;
    }

    public String getCollectiondate() {
        if (collectiondate == null) {
            collectiondate = "";
        }
        return collectiondate;
    }

    public String getDeptname() {
        if (deptname == null) {
            deptname = "";
        }
        return deptname;
    }
}
