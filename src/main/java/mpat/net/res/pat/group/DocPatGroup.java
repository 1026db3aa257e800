/*
 * One of a doctor's patient groups as read from JSON. memberCount stays 0 when the JSON omits it.
 */
package mpat.net.res.pat.group;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * 医生的患者分组
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class DocPatGroup implements Serializable {
    public String id;
    public String groupName;//分组名称
    public int memberCount;//成员数
}
