/*
 * Serializable patient data mapped by Jackson, with string fields only; unknown JSON properties
 * are skipped.
 */
package brirolin.net.res;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * 患者（咨询人）
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Pat implements Serializable {
    public String id;
    public String patName;
    public String patGender;
    public String patAvatar;
}
