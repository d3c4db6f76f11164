/*
 * Holds string helpers; isBlank treats null, empty and whitespace-only text as blank.
 */
package com.pelveno.tool.util;

public final class StringUtil {

    public static final int ZERO = 0;

    private static final char[]
            HEX_CHAR_ARRAY = "0123456789ABCDEF".toCharArray();

    public static boolean isBlank(String text) {
        return (text == null) || (text.trim().length() == ZERO);
    }

}
