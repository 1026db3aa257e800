package modulebase.net.res.app;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * 轮播图：one banner picture and the page it opens.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SysAdSetting implements Serializable {
    public String id;
    public String adImg;
    public String adUrl;
}
