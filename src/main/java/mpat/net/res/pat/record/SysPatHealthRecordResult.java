/*
 * A patient's health record reduced to its id; all other JSON fields are ignored.
 */
package mpat.net.res.pat.record;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * 患者的健康档案
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SysPatHealthRecordResult implements Serializable {
    public String id;
}
