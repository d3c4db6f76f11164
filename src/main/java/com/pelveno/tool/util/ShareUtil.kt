/*
 * Keeps app settings in one private SharedPreferences file, opened through the application context
 * on each access. The type of the default, or of the value stored, picks the typed getter or
 * putter. Any other type is written and read as its toString() text.
 */
package com.pelveno.tool.util

import android.content.Context
import android.content.SharedPreferences
import com.pelveno.tool.PdfApplication

/**
 * App preferences (`share_data`): values are read with their default, which also picks the type.
 * Arguments are (value, key), as the callers pass them.
 */
object ShareUtil {
    private const val FILE_NAME = "share_data"

    private val prefs: SharedPreferences
        get() = PdfApplication.appContext.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)

    @JvmStatic
    fun get(defaultValue: Any, key: String): Any {
        val p = prefs
        // A key stored as one type and read with a default of another makes the typed getter throw
        // ClassCastException, so a key must keep one type.
        return when (defaultValue) {
            is String -> p.getString(key, defaultValue) ?: defaultValue
            is Int -> p.getInt(key, defaultValue)
            is Boolean -> p.getBoolean(key, defaultValue)
            is Float -> p.getFloat(key, defaultValue)
            is Long -> p.getLong(key, defaultValue)
            else -> p.getString(key, defaultValue.toString()) ?: defaultValue
        }
    }

    @JvmStatic
    fun getValue(defaultValue: Any, key: String): Any = get(defaultValue, key)

    @JvmStatic
    fun put(value: Any, key: String) {
        val e = prefs.edit()
        when (value) {
            is String -> e.putString(key, value)
            is Int -> e.putInt(key, value)
            is Boolean -> e.putBoolean(key, value)
            is Float -> e.putFloat(key, value)
            is Long -> e.putLong(key, value)
            else -> e.putString(key, value.toString())
        }
        // apply() writes to disk in the background; a following get already sees the new value.
        e.apply()
    }

    @JvmStatic
    fun setValue(value: Any, key: String) = put(value, key)

    @JvmStatic
    fun saveBoolean(value: Boolean, key: String) = put(value, key)

    @JvmStatic
    fun putLong(value: Long, key: String) = put(value, key)

    @JvmStatic
    fun putString(value: String, key: String) = put(value, key)
}
