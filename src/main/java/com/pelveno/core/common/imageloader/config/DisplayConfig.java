/*
 * Two public placeholder resource ids, each starting at -1.
 */
package com.pelveno.core.common.imageloader.config;

public class DisplayConfig {
    public int placeholderResId = -1;
    public int errorPlaceholderResId = -1;
}
