/*
 * Patient details read by Jackson, plus a pinyin initial of the name that is computed only when it
 * is first asked for.
 */
package mpat.net.res.pat.details;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

import modulebase.utile.PinyinUtils;

/**
 * 患者详情
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PatDetails implements Serializable {
    public String patName;
    private String nameLetter;//名字拼音的首字母

    /**
     * Worked out from the name on first use, like FollowDocpatVoResult's.
     */
    public String getNameLetter() {
        // TextUtils.isEmpty treats null and "" alike, so an empty result is worked out again on
        // each call. Once a non-empty value is cached, later changes to patName are not reflected.
        if (TextUtils.isEmpty(nameLetter)) {
            nameLetter = PinyinUtils.firstLetter(PinyinUtils.toLetters(PinyinUtils.toPinyin(patName, true)));
        }
        return nameLetter;
    }
}
