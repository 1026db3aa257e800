/*
 * Jackson-mapped inspection report row with string fields as received. Getters supply display
 * fallbacks for sex, sample date and title. setDate stores a title and a type together, and
 * isBingli tests that type against one fixed value.
 */
package mpat.net.res.report.check;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class TestReportResult implements Serializable {
    public String name;
    public String age;
    public String sex;
    public String medcardno;
    public String sjdate;
    public String sjdocid;
    public String sjdocname;
    public String inspectno;
    public String inspectitemno;
    public String inspectitemname;
    public String inspectdes;
    public String inspectresult;
    public String inspectdate;
    public String checkdocid;
    public String checkdocname;
    public String checkdate;
    public String inspecttate;
    public String sjdeptid;
    public String sjdeptname;
    public String titleKind;
    public String inspcettype;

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
     * Falls back to 未知 for both null and empty, and unlike the other report getters it leaves
     * sjdate unchanged.
     */
    public String getSjdate() {
        if (TextUtils.isEmpty(sjdate)) {
            return "未知";
        }
        return sjdate;
    }

    public String getTitle() {
        if (TextUtils.isEmpty(titleKind)) {
            return "检查报告";
        }
        return titleKind;
    }

    /**
     * True only for an exact match with inspcettyp_bingli. Null or empty returns false before
     * equals is reached.
     */
    public boolean isBingli() {
        if (TextUtils.isEmpty(inspcettype)) {
            return false;
        }
        if (inspcettype.equals("inspcettyp_bingli")) {
            return true;
        }
        return false;
    }

    /**
     * Sets both values that getTitle and isBingli read. A null or empty titleKind makes getTitle
     * return 检查报告.
     */
    public void setDate(String titleKind, String inspcettype) {
        this.titleKind = titleKind;
        this.inspcettype = inspcettype;
    }

}
