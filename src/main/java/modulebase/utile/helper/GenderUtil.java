/*
 * Maps the codes "M" and "F" to display text and to a default avatar resource.
 */
package modulebase.utile.helper;

import modulebase.R;

/**
 * 性别编码（"M" 男，"F" 女）转文字和默认头像
 */
public class GenderUtil {

    /**
     * 其它编码返回空串
     */
    public static String getGenderText(String gender) {
        if ("M".equals(gender)) return "男";
        if ("F".equals(gender)) return "女";
        return "";
    }

    public static int getDefaultAvatar(String gender) {
        // Anything but "F", null included, gets the male avatar.
        return "F".equals(gender) ? R.mipmap.mbase_avatar_female : R.mipmap.mbase_avatar_male;
    }
}
