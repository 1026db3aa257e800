/*
 * Doctor–patient follow link from JSON, keeping only its id and the name the doctor shows for the
 * patient.
 */
package mpat.net.res.pat.group;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * 医生与患者的关注关系
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class FollowDocpatResult implements Serializable {
    public String id;//followId
    public String patDisplayname;//医生给患者的备注名
}
