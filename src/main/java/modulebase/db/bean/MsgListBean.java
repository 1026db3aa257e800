/*
 * Carries the data for one row of a message list: a table id, a name, an avatar, a message
 * description, a time string, a tag, an extra string, a selection flag, a subtitle, a label and
 * three string lists. It only stores and returns values. The full constructor and the setters
 * write each field exactly as given, with no checks.
 */
package modulebase.db.bean;

import java.util.List;

public class MsgListBean {

    /**
     * Boxed Long, so it is null on a bean made with the no-argument constructor until setItemId is
     * called.
     */
    private Long itemId;//表 id
    private String name;//姓名
    private String avatar;//头像
    private String desc;//消息描述
    /**
     * Kept as a String, so any formatting of the time is done before it is set here.
     */
    private String time;//消息时间
    private String tag;
    private String extra;
    /**
     * Starts false; setSelected and isSelected are its only accessors.
     */
    private boolean selected;//选中状态

    private String subtitle;//子标题
    private String label;

    /**
     * The setters and getters for tagsA, tagsB and tagsC store and return the list object they are
     * given, so a caller that later edits that list also changes what this bean returns.
     */
    private List<String> tagsA;

    private List<String> tagsB;

    private List<String> tagsC;

    public String getLabel() {
        return label;
    }

    public void setTagsB(List<String> tagsB) {
        this.tagsB = tagsB;
    }

    public void setItemId(Long itemId) {
        this.itemId = itemId;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public Long getItemId() {
        return itemId;
    }

    public void setTagsC(List<String> tagsC) {
        this.tagsC = tagsC;
    }

    /**
     * Arguments follow field order.
     */
    public MsgListBean(Long itemId, String name, String avatar, String desc,
            String time, String tag, String extra, boolean selected,
            String subtitle, String label, List<String> tagsA, List<String> tagsB,
            List<String> tagsC) {
        // No argument is checked, and the three lists are kept by reference rather than copied.
        this.itemId = itemId;
        this.name = name;
        this.avatar = avatar;
        this.desc = desc;
        this.time = time;
        this.tag = tag;
        this.extra = extra;
        this.selected = selected;
        this.subtitle = subtitle;
        this.label = label;
        this.tagsA = tagsA;
        this.tagsB = tagsB;
        this.tagsC = tagsC;
    }


    /**
     * Leaves every reference null and selected false, for the setters to fill in.
     */
    public MsgListBean() {
    }


    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getDesc() {
        return desc;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getTime() {
        return time;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getExtra() {
        return extra;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public boolean isSelected() {
        return selected;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public List<String> getTagsA() {
        return tagsA;
    }

    public void setTagsA(List<String> tagsA) {
        this.tagsA = tagsA;
    }

    public List<String> getTagsB() {
        return tagsB;
    }

    public List<String> getTagsC() {
        return tagsC;
    }
}
