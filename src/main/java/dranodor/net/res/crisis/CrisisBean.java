/*
 * Holds one record of two dozen text fields that Jackson fills from JSON, and that CrisisRes
 * produces by parsing its content string. Every field is a private String reached only through a
 * plain getter and setter, so the class has no logic, defaults or checks of its own, and any field
 * that was never set stays null.
 */
package dranodor.net.res.crisis;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * Keys in the JSON that match no property are skipped instead of making readValue throw, so extra
 * keys in the input do not break parsing.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CrisisBean implements Serializable {
    /**
     * Jackson takes each property name from the getter and setter, which are all lower case here:
     * the key "bednumber" fills this field, while a key spelled "bedNumber" matches nothing and is
     * silently dropped because of the annotation above.
     */
    private String bednumber;
    private String checkname;
    private String checkvalue;
    private String criticalcode;
    private String criticalname;
    private String criticalwaring;
    private String dealstate;
    private String deptid;
    private String deptname;
    private String docid;
    private String docname;
    private String docnum;
    private String funcode;
    private String hospitalnumber;
    private String outpatientnumber;
    /**
     * Every value here is a String, so a JSON number is turned into text by Jackson's default
     * coercion rather than rejected.
     */
    private String patage;
    private String patientid;
    private String patname;
    private String patsex;
    private String refrange;
    private String reportno;
    /**
     * The report time is kept as raw text, not a Date, so its format is not checked while parsing,
     * and callers must parse it themselves if they need a time value.
     */
    private String reporttime;
    private String reporttype;
    private String result;

    public String getBednumber() {
        return bednumber;
    }

    public String getCheckname() {
        return checkname;
    }

    public String getCheckvalue() {
        return checkvalue;
    }

    public String getCriticalcode() {
        return criticalcode;
    }

    public String getCriticalname() {
        return criticalname;
    }

    public String getCriticalwaring() {
        return criticalwaring;
    }

    public String getDealstate() {
        return dealstate;
    }

    public String getDeptid() {
        return deptid;
    }

    public String getDeptname() {
        return deptname;
    }

    public String getDocid() {
        return docid;
    }

    public String getDocname() {
        return docname;
    }

    public String getDocnum() {
        return docnum;
    }

    public String getFuncode() {
        return funcode;
    }

    public String getHospitalnumber() {
        return hospitalnumber;
    }

    public String getOutpatientnumber() {
        return outpatientnumber;
    }

    public String getPatage() {
        return patage;
    }

    public String getPatientid() {
        return patientid;
    }

    public String getPatname() {
        return patname;
    }

    public String getPatsex() {
        return patsex;
    }

    public String getRefrange() {
        return refrange;
    }

    public String getReportno() {
        return reportno;
    }

    public String getReporttime() {
        return reporttime;
    }

    public String getReporttype() {
        return reporttype;
    }

    public String getResult() {
        return result;
    }

    /**
     * These setters are what Jackson calls while reading, one per matching key; a key whose value
     * is JSON null sets its field to null.
     */
    public void setBednumber(String bednumber) {
        this.bednumber = bednumber;
    }

    public void setCheckname(String checkname) {
        this.checkname = checkname;
    }

    public void setCheckvalue(String checkvalue) {
        this.checkvalue = checkvalue;
    }

    public void setCriticalcode(String criticalcode) {
        this.criticalcode = criticalcode;
    }

    public void setCriticalname(String criticalname) {
        this.criticalname = criticalname;
    }

    public void setCriticalwaring(String criticalwaring) {
        this.criticalwaring = criticalwaring;
    }

    public void setDealstate(String dealstate) {
        this.dealstate = dealstate;
    }

    public void setDeptid(String deptid) {
        this.deptid = deptid;
    }

    public void setDeptname(String deptname) {
        this.deptname = deptname;
    }

    public void setDocid(String docid) {
        this.docid = docid;
    }

    public void setDocname(String docname) {
        this.docname = docname;
    }

    public void setDocnum(String docnum) {
        this.docnum = docnum;
    }

    public void setFuncode(String funcode) {
        this.funcode = funcode;
    }

    public void setHospitalnumber(String hospitalnumber) {
        this.hospitalnumber = hospitalnumber;
    }

    public void setOutpatientnumber(String outpatientnumber) {
        this.outpatientnumber = outpatientnumber;
    }

    public void setPatage(String patage) {
        this.patage = patage;
    }

    public void setPatientid(String patientid) {
        this.patientid = patientid;
    }

    public void setPatname(String patname) {
        this.patname = patname;
    }

    public void setPatsex(String patsex) {
        this.patsex = patsex;
    }

    public void setRefrange(String refrange) {
        this.refrange = refrange;
    }

    public void setReportno(String reportno) {
        this.reportno = reportno;
    }

    public void setReporttime(String reporttime) {
        this.reporttime = reporttime;
    }

    public void setReporttype(String reporttype) {
        this.reporttype = reporttype;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
