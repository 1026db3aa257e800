/*
 * One medical-history entry reduced to its id; Jackson drops every other JSON field.
 */
package mpat.net.res.pat.record;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * 患者的一条病史
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SysMedicalHistroyResult implements Serializable {
    public String id;
}
