/*
 * Lenient parsers for user or server text: null or unparseable input returns the caller's default
 * instead of throwing.
 */
package com.library.baseui.util.number;

import java.math.BigDecimal;

/**
 * 文字转数字：空或不能解析时返回默认值
 */
public class NumberParser {

    public static int parseInt(String text) {
        return parseInt(text, 0);
    }

    public static int parseInt(String text, int defaultValue) {
        if (text == null) return defaultValue;
        try {
            // Surrounding spaces are trimmed, so " 12 " gives 12, but "1.5" or "" falls back to
            // the default.
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static double parseDouble(String text, double defaultValue) {
        if (text == null) return defaultValue;
        try {
            return Double.parseDouble(text.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static float parseFloat(String text, float defaultValue) {
        // Parsed as double and then narrowed, so digits beyond float precision are dropped.
        return (float) parseDouble(text, defaultValue);
    }

    /** The text as typed, untrimmed: "." or "-" alone is no number yet. */
    public static BigDecimal parseDecimal(String text, BigDecimal defaultValue) {
        if (text == null) return defaultValue;
        try {
            // Leading or trailing spaces make BigDecimal throw, so " 1" returns the default.
            return new BigDecimal(text);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
