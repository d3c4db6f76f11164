package com.pelveno.tool.util;

import java.lang.reflect.Method;

/**
 * Reads the system properties that tell vendor ROMs apart (MIUI, Flyme, ColorOS).
 */
public final class SystemUtil {

    private SystemUtil() {
    }

    /** The property's value, or defaultValue when it is unset or cannot be read. */
    public static String getSystemProperty(String key, String defaultValue) {
        try {
            Method get = Class.forName("android.os.SystemProperties").getMethod("get", String.class, String.class);
            String value = (String) get.invoke(null, key, defaultValue);
            return value != null ? value : defaultValue;
        } catch (Exception e) {
            return defaultValue;
        }
    }
}
