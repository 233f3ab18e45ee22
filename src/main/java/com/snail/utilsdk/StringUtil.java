/*
 * Null-tolerant string helpers: an empty check that treats null as empty, and a toString that
 * gives "" for null.
 */
package com.snail.utilsdk;

public class StringUtil {

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    /**
     * Null gives "", anything else its toString().
     */
    public static String valueOf(Object value) {
        return value == null ? "" : value.toString();
    }
}
