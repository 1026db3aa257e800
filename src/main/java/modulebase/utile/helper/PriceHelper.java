/*
 * Shows amounts in fen as yuan with two decimals: 1999 gives "19.99", 5 gives "0.05".
 */
package modulebase.utile.helper;

import java.math.BigDecimal;

/**
 * 价格：以分为单位的金额显示为元，两位小数
 */
public class PriceHelper {

    public static String formatPrice(long fen) {
        return BigDecimal.valueOf(fen, 2).toPlainString();
    }
}
