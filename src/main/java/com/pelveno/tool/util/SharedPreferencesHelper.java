/*
 * Wraps the app's private "pdf_shared" preferences file: the constructor opens it and one editor
 * that is kept for reuse, putValue stores a typed value and commits it at once, and getValue reads
 * a value back as a string.
 */
package com.pelveno.tool.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * sharedpreferences sp
 */
public final class SharedPreferencesHelper {

    private SharedPreferences.Editor mEditor;
    private SharedPreferences mSharedPreferences;

    public SharedPreferencesHelper(Context context) {
        if (context != null) {
            this.mSharedPreferences = context.getSharedPreferences("pdf_shared", Context.MODE_PRIVATE);
            this.mEditor = mSharedPreferences.edit();
        }
    }

    public final Object getValue(String prefKey) {
        // Returns the empty string when the key is absent.
        return mSharedPreferences.getString(prefKey, "");
    }

    public final void putValue(Object value, String prefKey) {
        if (mEditor == null)
            return;
        // Chooses the typed put by runtime class; any other non-null object is stored as its
        // toString text, and null stores nothing though commit still runs.
        if (value instanceof String) {
            mEditor.putString(prefKey, (String) value);
        } else if (value instanceof Integer) {
            mEditor.putInt(prefKey, (Integer) value);
        } else if (value instanceof Boolean) {
            mEditor.putBoolean(prefKey, (Boolean) value);
        } else if (value instanceof Float) {
            mEditor.putFloat(prefKey, (Float) value);
        } else if (value instanceof Long) {
            mEditor.putLong(prefKey, (Long) value);
        } else if (value != null) {
            mEditor.putString(prefKey, value.toString());
        }

        mEditor.commit();
    }
}
