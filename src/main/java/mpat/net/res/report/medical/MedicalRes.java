/*
 * One row of the exam-report list, with every field kept as a raw string. MedicalHistoryPage
 * prints checkcode, checkdocname and reportdate as received.
 */
package mpat.net.res.report.medical;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * 体检报告（列表的一条）
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MedicalRes implements Serializable {
    public String checkcode;//体检编号
    public String reportdate;//报告日期
    public String auditdocname;//审核医生
    public String checkdocname;//总检医生
    public String checkdate;//体检日期
    public String auditdate;//审核日期
}
