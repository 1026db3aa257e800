/*
 * One follow-up chat message as Jackson reads it from JSON. Unknown fields are skipped, and
 * createTime arrives as a java.util.Date.
 */
package mpat.net.res.chat;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.Date;

/**
 * 随访消息
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class FollowMessage implements Serializable {
    public String id;
    public String followId;
    public String msgContent;//消息内容
    public Date createTime;
}
