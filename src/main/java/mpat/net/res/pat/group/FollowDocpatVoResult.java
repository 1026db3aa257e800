package mpat.net.res.pat.group;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import modulebase.net.res.user.Doc;
import modulebase.utile.PinyinUtils;

import mpat.net.res.chat.FollowMessage;
import mpat.net.res.pat.Pat;
import mpat.net.res.pat.record.SysMedicalHistroyResult;
import mpat.net.res.pat.record.SysPatHealthRecordResult;

@JsonIgnoreProperties(ignoreUnknown = true)
public class FollowDocpatVoResult implements Serializable {

    public Pat userPat;
    public SysPatHealthRecordResult sysPatHealthRecord;
    public List<SysMedicalHistroyResult> sysMedicalHistroyList;
    public FollowDocpatResult followDocpat;

    public List<DocPatGroup> docPatGroupList;//所属分组

    public String patAge;//患者年龄

    private List<String> groupIds;//已有分组ID

    private List<String> groupNames;//已有分组名称

    public int unreadCount;//未读消息数

    public Doc sysDoc;

    public FollowMessage lateMessage;//最后一条消息

    private String nameLetter;//名字中文转拼音的首字母

    public boolean isSelect;//是否选中

    public boolean groupMember;


    /**
     * Two results are equal when their followDocpat ids match; no other field is compared.
     */
    @Override
    public boolean equals(Object obj) {
        FollowDocpatVoResult vo = (FollowDocpatVoResult) obj;
        return vo.followDocpat.id.equals(followDocpat.id);
    }

    //获取所属分组的ID列表
    public List<String> getGroupIdList() {
        List<String> groupIds = new ArrayList<>();
        if (docPatGroupList == null) docPatGroupList = new ArrayList<>();
        for (int i = 0; i < docPatGroupList.size(); i++) {
            groupIds.add(docPatGroupList.get(i).id);
        }
        return groupIds;
    }

    /**
     * Never returns null; a missing list is replaced by a stored empty one.
     */
    public List<String> getGroupIds() {
        if (groupIds == null) groupIds = new ArrayList<>();
        return groupIds;
    }

    public void setGroupIds(List<String> groupIds) {
        this.groupIds = groupIds;
    }

    public List<String> getGroupNames() {
        if (groupNames == null) groupNames = new ArrayList<>();
        return groupNames;
    }

    public void setGroupNames(List<String> groupNames) {
        this.groupNames = groupNames;
    }


    /**
     * Derived from the patient name on first use and cached; an empty cached value is worked out
     * again on the next call.
     */
    public String getNameLetter() {
        if (TextUtils.isEmpty(nameLetter)) {
            nameLetter = PinyinUtils.firstLetter(PinyinUtils.toLetters(PinyinUtils.toPinyin(getPatName(), true)));
        }
        return nameLetter;
    }

    public void setNameLetter(String nameLetter) {
        this.nameLetter = nameLetter;
    }


    /**
     * Prefers the display name on followDocpat and falls back to the patient's own name when it is
     * empty.
     */
    public String getPatName() {
        if (!TextUtils.isEmpty(followDocpat.patDisplayname)) {
            return followDocpat.patDisplayname;
        }
        return userPat.patName;
    }
}
