package modulebase.net.res.code;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/** A sent SMS code: cid names it for the check, value is the code typed in. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CaptchaVo implements Serializable {
    public String cid;
    public String value;
}
