/*
 * Declares no members; it contributes only its name to this package.
 */
package com.pelveno.core.util;

public class JNIUtils {
}
