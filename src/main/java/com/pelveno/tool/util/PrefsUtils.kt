/*
 * Lazily creates one PrefsUtils bound to a private SharedPreferences file named from the package
 * name. It reads and writes text editor font settings and generic int, boolean and string values
 * there. Font size is saved with apply, while the generic put methods use commit and write
 * synchronously.
 */
package com.pelveno.tool.util

import android.content.Context
import android.content.SharedPreferences
import com.pelveno.tool.PdfApplication.Companion.application

class PrefsUtils {

    companion object {

        @JvmStatic
        @Volatile
        var instance: PrefsUtils? = null
            get() {
                // The volatile field lets callers skip the lock once it is set, and the second
                // check keeps two threads from both creating an instance.
                if (field == null) {
                    synchronized(PrefsUtils::class.java) {
                        if (field == null) {
                            val utils = PrefsUtils()
                            // prefs is set before the instance is stored in the field, so no
                            // caller sees it uninitialized.
                            utils.prefs = application.getSharedPreferences("${application.packageName}pref_authority", Context.MODE_PRIVATE)
                            field = utils
                        }
                    }
                }
                return field
            }
            private set

    }

    private lateinit var prefs: SharedPreferences


    fun getTextEditorFontName(): String? {
        return prefs.getString("key_text_editor_font_name", "readerSign")
    }

    fun getTextEditorFontSize(): Float {
        return prefs.getFloat("key_text_editor_font_size", 18f)
    }

    fun setTextEditorFontSize(size: Float) {
        prefs.edit().putFloat("key_text_editor_font_size", size).apply()
    }

    /**
     * The default comes first and the key second, the reverse of getBoolean.
     */
    fun getInt(defValue: Int, key: String): Int {
        return prefs.getInt(key, defValue)
    }

    fun putInt(value: Int, key: String) {
        prefs.edit().putInt(key, value).commit()
    }

    fun putBoolean(key: String, value: Boolean) {
        prefs.edit().putBoolean(key, value).commit()
    }

    fun getBoolean(key: String, bol: Boolean): Boolean {
        return prefs.getBoolean(key, bol)
    }

    fun putString(key: String, value: String) {
        prefs.edit().putString(key, value).commit()
    }
}
