/*
 * Stores long values in the private "pref_app" preferences file.
 */
package com.pelveno.tool.util;

import android.content.Context;
import android.content.SharedPreferences;

public final class SharedPrefUtils {

    private static final String PREF_APP = "pref_app";

    public static void saveLong(final Context context, final String key, final long value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SharedPrefUtils.PREF_APP,
                Context.MODE_PRIVATE);
        // apply() writes to disk asynchronously, but the value can be read from memory at once.
        sharedPreferences.edit().putLong(key, value).apply();
    }
}
