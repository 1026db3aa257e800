package modulebase.net.res.app;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/** The newest app version on the server. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AppRes implements Serializable {
    /** Build number (version code) of the newest app. */
    public String appBuildVersion;
    /** Version name of the newest app (shown in the update dialog). */
    public String appVersion;
    /** Download address of the newest apk. */
    public String appUrl;
    /** What the newest version changes. */
    public String appDesc;
}
