/*
 * Holds the follow relation between a patient and a doctor and gives null-free views of the
 * display name and the VIP flag.
 */
package dranodor.net.res.doc;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.Date;

/**
 * 是否关注医生
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class FollowDocpat implements Serializable {
    /**
     * id : 主键
     * patId : 关联patId
     * docId : 关联docId
     * lastMsgId : 最后一个关注信息id
     * lastMsgTime : 最后一个关注时间
     * vipExpireTime : VIP到期时间
     * vipStatus : VIP状态
     */
    public String id;
    public String patId;
    public String docId;
    public String lastMsgId;
    public Date lastMsgTime;
    public Date vipExpireTime;
    public String patDisplayname;
    public Boolean vipStatus;

    /**
     * A null name is replaced by an empty string and stored, so later reads of the public field
     * also see the empty string.
     */
    public String getPatDisplayname() {
        if (patDisplayname == null)
            patDisplayname = "";
        return patDisplayname;
    }

    /**
     * A missing flag counts as false and is stored as false, so the public field is no longer null
     * afterwards.
     */
    public boolean getVipStatus() {
        if (vipStatus == null) {
            vipStatus = false;
            return false;
        }
        return vipStatus;
    }

    public void setPatDisplayname(String patDisplayname) {
        if (patDisplayname == null)
            patDisplayname = "";
        this.patDisplayname = patDisplayname;
    }

    public void setVipStatus(boolean vipStatus) {
        this.vipStatus = vipStatus;
    }
}
