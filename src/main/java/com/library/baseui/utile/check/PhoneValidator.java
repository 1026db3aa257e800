/*
 * Whole-string match: null or any extra character, even a space, fails.
 */
package com.library.baseui.utile.check;

/**
 * 手机号校验：11 位，以 1 开头，第二位 3-9
 */
public class PhoneValidator {

    public static boolean isPhone(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }
}
