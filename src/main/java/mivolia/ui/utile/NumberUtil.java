/*
 * Turns a small integer into Chinese numerals using a digit table and the tens character.
 */
package mivolia.ui.utile;

/**
 * 数字转中文（1 → 一，12 → 十二，21 → 二十一）。
 */
public class NumberUtil {
    private static final String[] DIGITS = {"零", "一", "二", "三", "四", "五", "六", "七", "八", "九"};

    /** 0 到 99 */
    public static String toChineseNumber(int number) {
        if (number < 10) {
            return DIGITS[number];
        }
        int tens = number / 10;
        int ones = number % 10;
        // For 12, tens is 1, so the leading digit is dropped and the result is 十二. For 20, ones is
        // 0, so the result is 二十.
        return (tens == 1 ? "" : DIGITS[tens]) + "十" + (ones == 0 ? "" : DIGITS[ones]);
    }
}
