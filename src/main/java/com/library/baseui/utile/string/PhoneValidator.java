/*
 * Rounds half up to two places: "3.145" gives "3.15", "5" gives "5.00"; null or unparseable text
 * is returned as is.
 */
package com.library.baseui.utile.string;

import java.math.BigDecimal;

/**
 * 金额文字保留两位小数；不能解析时原样返回
 */
public class PhoneValidator {

    public static String formatNumber(String number) {
        try {
            return new BigDecimal(number.trim()).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
        } catch (RuntimeException e) {
            return number;
        }
    }
}
