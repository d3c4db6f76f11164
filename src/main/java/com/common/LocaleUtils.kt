/*
 * Reports whether the device's default language is German.
 */
package com.common

import android.util.Log
import java.util.Locale

object LocaleUtils {
    /**
     * Read once on first use, so later changes to the default locale are not seen.
     */
    private val deviceLocale by lazy {
        Locale.getDefault()
    }

    fun isGerman(): Boolean {
        val locale = deviceLocale
        val language = locale.language
        Log.d("LocaleUtils", "getLanguage:" + language)
        return language.equals("de", ignoreCase = true)
    }

}
