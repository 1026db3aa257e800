package modulebase.net.res;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.Date;

/**
 * 资讯：one news line of the home page's ticker.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class InformationNews implements Serializable {
    public String id;
    public String title;
    public Date createTime;
}
