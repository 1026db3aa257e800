/*
 * Physical-exam report detail: the doctor names, the dates kept as raw strings, the exam findings
 * and the summary advice, all filled by Jackson.
 */
package mpat.net.res.report.medical;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * 体检报告详情：体检结果与总检建议
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MedicalAllRes implements Serializable {
    public String auditdocname;
    public String checkdocname;
    public String checkdate;
    public String auditdate;
    public String checkresults;//体检结果
    public String checksuggest;//总检建议
}
