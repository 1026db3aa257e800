/*
 * Hospital entry parsed from JSON that works out a one-letter index key from its name when first
 * asked.
 */
package maccount.net.res.hos;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import modulebase.utile.PinyinUtils;

/**
 * 医院
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class HosRes {
    public String id;
    public String hosName;

    private String nameLetter;

    // 医院名称的拼音首字母，按需计算后缓存
    @JsonIgnore
    public String getNameLetter() {
        // A null or empty name gets "#", and nothing is cached.
        if (TextUtils.isEmpty(hosName)) {
            return "#";
        }
        if (TextUtils.isEmpty(nameLetter)) {
            // The three PinyinUtils steps run only while nameLetter is empty, so an empty result
            // is worked out again on the next call.
            nameLetter = PinyinUtils.toPinyin(hosName, true);
            nameLetter = PinyinUtils.getInitials(nameLetter);
            nameLetter = PinyinUtils.firstLetter(nameLetter);
        }
        return nameLetter;
    }
}
