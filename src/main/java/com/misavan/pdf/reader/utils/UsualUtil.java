/*
 * Holds a shared integer constant ZERO with value 0.
 */
package com.misavan.pdf.reader.utils;

public final class UsualUtil {

    public static final int ZERO = 0;
}
