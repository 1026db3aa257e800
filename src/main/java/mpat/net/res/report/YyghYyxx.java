/*
 * Hospital id and name from JSON. HospitalAdapter shows yymc, and HospitalEvent carries the whole
 * object.
 */
package mpat.net.res.report;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * 医院（预约挂号医院信息）
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class YyghYyxx implements Serializable {
    public String yyid;//医院id
    public String yymc;//医院名称
}
