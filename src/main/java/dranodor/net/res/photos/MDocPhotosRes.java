/*
 * One album photo read by Jackson; getPhotoPath returns url.
 */
package dranodor.net.res.photos;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * 相册里的一张照片；isAdd marks the "add" tile of the album grid.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MDocPhotosRes implements Serializable {
    public String id;
    public String url;
    public String description;
    /**
     * Kept out of JSON, so it is false on every parsed photo until code sets it.
     */
    @JsonIgnore
    public boolean isAdd;

    public String getPhotoPath() {
        return url;
    }
}
