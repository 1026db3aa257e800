/*
 * One service a doctor offers, read from JSON. The price stays a string and is not parsed as a
 * number.
 */
package mpat.net.res.report.medical;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * 医生开通的一项服务
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MedicalDocService implements Serializable {
    public String moduleId;//服务类型，如 CONSULT_PIC
    public String servePrice;//价格（分）
}
