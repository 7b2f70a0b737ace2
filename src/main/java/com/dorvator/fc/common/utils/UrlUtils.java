/*
 * Signs an API method name as the MD5 hex of the name followed by a fixed suffix.
 */
package com.dorvator.fc.common.utils;

public class UrlUtils {

    /** 接口签名 */
    public static String getSign(String method) {
        return MD5.compute(method + "dorvator");
    }
}
