/*
 * Serializable praise record mapped by Jackson that keeps only its id; other JSON properties are
 * ignored.
 */
package brirolin.net.res.consult1;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * 咨询的点赞记录
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ConsultPraiseRecord implements Serializable {
    public String id;
}
