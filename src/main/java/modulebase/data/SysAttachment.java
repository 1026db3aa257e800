package modulebase.data;

import java.io.Serializable;

/**
 * An attachment kept by the system (a picture sent with a request); attaFileUrl is where it is
 * served.
 */
public class SysAttachment implements Serializable {
    public String attaFileUrl;
}
