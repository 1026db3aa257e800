/*
 * Helpers on pinyin4j for name search and sorting. toPinyin turns Chinese text into
 * space-separated syllables without tones, getInitials takes the first letter of each syllable
 * from that output, toLetters strips everything but ASCII letters, and firstLetter gives an A–Z
 * index bucket or "#".
 */
package modulebase.utile;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 拼音（pinyin4j）：汉字转拼音、拼音首字母码、排序用的索引字母
 */
public class PinyinUtils {

    /**
     * 每个汉字转为不带声调的拼音，各音节后加空格；其它字符原样保留
     *
     * @param upperCase 是否转大写
     */
    public static String toPinyin(String text, boolean upperCase) {
        if (text == null) return "";
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(upperCase ? HanyuPinyinCaseType.UPPERCASE : HanyuPinyinCaseType.LOWERCASE);
        // Without tones, and with ü written as v, so each syllable is plain ASCII letters.
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        format.setVCharType(HanyuPinyinVCharType.WITH_V);
        StringBuilder sb = new StringBuilder();
        for (char c : text.toCharArray()) {
            String[] pinyins = null;
            try {
                // Gives null for a character that isn't Chinese; a character with several readings
                // yields them all, and only the first is used.
                pinyins = PinyinHelper.toHanyuPinyinStringArray(c, format);
            } catch (BadHanyuPinyinOutputFormatCombination ignored) {
            }
            if (pinyins != null && pinyins.length > 0) {
                // Padding each syllable with spaces, then trimming and collapsing them, separates
                // syllables from each other and from neighbouring non-Chinese text: "A药" with
                // upperCase gives "A YAO".
                sb.append(' ').append(pinyins[0]).append(' ');
            } else {
                sb.append(upperCase ? Character.toUpperCase(c) : c);
            }
        }
        return sb.toString().trim().replaceAll(" +", " ");
    }

    /**
     * 各音节（以空格分开）的首字母，如 "LIU WEI DI HUANG WAN" 得 "LWDHW"
     */
    public static String getInitials(String pinyin) {
        StringBuilder sb = new StringBuilder();
        // Splits on runs of spaces after trimming, so "A YAO" gives "AY"; a null input throws,
        // unlike toPinyin.
        for (String word : pinyin.trim().split(" +")) {
            if (!word.isEmpty()) sb.append(word.charAt(0));
        }
        return sb.toString();
    }

    /**
     * 只留字母
     */
    public static String toLetters(String text) {
        return text.replaceAll("[^A-Za-z]", "");
    }

    /**
     * 排序索引：首字符为字母时取其大写，否则 "#"
     */
    public static String firstLetter(String text) {
        if (text == null || text.isEmpty()) return "#";
        char c = Character.toUpperCase(text.charAt(0));
        // Only ASCII A–Z qualify: "abc" gives "A", while "3M" or a leading Chinese character gives
        // "#".
        return c >= 'A' && c <= 'Z' ? String.valueOf(c) : "#";
    }
}
