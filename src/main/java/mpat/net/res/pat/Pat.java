/*
 * Minimal patient record holding only the id and name; Jackson skips any other JSON fields.
 */
package mpat.net.res.pat;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * 患者
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Pat implements Serializable {
    public String id;
    public String patName;
}
