/*
 * Formats a price to two decimals, rounding half up; valueOf uses the double's shortest text, so
 * 2.675 gives "2.68".
 */
package com.library.baseui.utils.number;

import java.math.BigDecimal;

/**
 * 价格（元）显示为两位小数
 */
public class NumberUtils {

    public static String formatPrice(double price) {
        return BigDecimal.valueOf(price).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }
}
