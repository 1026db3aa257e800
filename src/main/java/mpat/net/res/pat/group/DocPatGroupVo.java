/*
 * Holds one patient group's info, its members and member count as read by Jackson, with a member
 * list that is created on first access.
 */
package mpat.net.res.pat.group;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class DocPatGroupVo implements Serializable {
    //分组信息
    public DocPatGroup docPatGroup;
    //分组成员
    public List<FollowDocpatVoResult> followDocpatDTOs;
    //成员数
    public int memberCount;

    public List<FollowDocpatVoResult> getFollowDocpatDTOs() {
        if (followDocpatDTOs == null) followDocpatDTOs = new ArrayList<>();
        return followDocpatDTOs;
    }

    /**
     * Copies memberCount into the nested group and does nothing while docPatGroup is null, so call
     * it after both values are set.
     */
    public void setGroupCount() {
        if (docPatGroup != null) docPatGroup.memberCount = memberCount;
    }
}
