package modulebase.net.res.loading;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/** An uploaded attachment: the URL it is served at. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AttaRes implements Serializable {
    public String attaFileUrl;

    public String getUrl() {
        return attaFileUrl;
    }
}
