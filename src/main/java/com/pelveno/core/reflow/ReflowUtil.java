/*
 * Two shared monitor objects, one for bitmap work and one for reflow.
 */
package com.pelveno.core.reflow;

public class ReflowUtil {
    public static final Object BITMAP_LOCK = new Object();
    public static final Object REFLOW_LOCK = new Object();
}
