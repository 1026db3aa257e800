/*
 * Serializable holder for a single record-number string mapped by Jackson; extra JSON properties
 * are ignored.
 */
package brirolin.net.res.consult1;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * 就诊人的病历号
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UserCommonPatRecord implements Serializable {
    public String compatRecord;
}
