package brirolin.net.res;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.Date;

/**
 * 关注关系
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class FollowDocpat implements Serializable {

    /**
     * 备注姓名
     */
    public String patDisplayname;

    public String id;

    public String docId;

    public String patId;

    public String lastMsgId;
    /**
     * 最后消息时间
     */
    public Date lastMsgTime;

    public Boolean vipStatus;
    /**
     * vip过期时间
     */
    public Date vipExpireTime;

    public String getPatDisplayname() {
        if (patDisplayname == null)
            patDisplayname = "";
        return patDisplayname;
    }

    public boolean getVipStatus() {
        if (vipStatus == null) {
            vipStatus = false;
            return vipStatus;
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
