/*
 * Checks an 11-digit mobile number; null gives false, and matches needs the whole string, so
 * leading or trailing spaces fail.
 */
package com.dorvator.fc.common.utils;

public class CheckUtil {

    /** 手机号：1 开头，第二位 3-9，共 11 位 */
    public static boolean checkMobileNumber(String mobile) {
        return mobile != null && mobile.matches("1[3-9]\\d{9}");
    }
}
