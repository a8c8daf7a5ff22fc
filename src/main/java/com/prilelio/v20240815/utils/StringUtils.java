/*
 * Treats null and zero-length text as empty; a string of spaces is not empty.
 */
package com.prilelio.v20240815.utils;

public class StringUtils {
    public static boolean isEmpty(String str) {
        return str == null || str.isEmpty();
    }
}
