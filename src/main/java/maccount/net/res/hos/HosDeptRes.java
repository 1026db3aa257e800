/*
 * Department entry from the list call, with a sort letter worked out lazily from deptName.
 */
package maccount.net.res.hos;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnore;

import modulebase.utile.PinyinUtils;

public class HosDeptRes {
    public String id;
    public String superId;
    public String deptName;

    private String nameLetter;

    // 科室名称的拼音首字母，按需计算后缓存
    @JsonIgnore
    public String getNameLetter() {
        // A null or empty name gives "#". That value is not stored, so the name is checked again
        // on every call.
        if(TextUtils.isEmpty(deptName)){
            return "#";
        }
        // Computed once and then reused for as long as the stored value is non-empty.
        if (TextUtils.isEmpty(nameLetter)) {
            nameLetter = PinyinUtils.toPinyin(deptName, true);
            nameLetter = PinyinUtils.getInitials(nameLetter);
            nameLetter = PinyinUtils.firstLetter(nameLetter);
        }
        return nameLetter;
    }
}
