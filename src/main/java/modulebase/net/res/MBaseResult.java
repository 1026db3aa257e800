package modulebase.net.res;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/** The answer every service gives: code "0" (or empty) for success, else a failure code and its message. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MBaseResult {
    public String code;
    public String msg;
}
