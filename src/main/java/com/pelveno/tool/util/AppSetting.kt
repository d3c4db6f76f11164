package com.pelveno.tool.util

import android.content.Context

class AppSetting {
    private val preferences: SharedPreferencesHelper
    /**
     * Read again on every access; a stored value that is not a String makes the cast throw.
     */
    val authoritySid: String?
        get() = preferences.getValue(PREF_AUTHORITY_SID) as String?

    val accountName: String?
        get() = preferences.getValue(PREF_ACCOUNT_NAME) as String?

    object SingletonHolder {
        // Created on the first access to SingletonHolder, which the instance getter reaches.
        val sInstance = AppSetting()
    }

    init {
        preferences = SharedPreferencesHelper(com.pelveno.tool.PdfApplication.application)
        // Opens the cloud file info preferences; the returned instance is not kept.
        com.pelveno.tool.PdfApplication.application
            .getSharedPreferences(PREFERENCE_CLOUD_FILE_INFO, Context.MODE_PRIVATE)
    }

    companion object {
        /** The name of the SharedPreferences holding the cloud file info.  */
        const val PREFERENCE_CLOUD_FILE_INFO = "AUTHORITY_CLOUD_file_info"
        const val PREF_ACCOUNT_NAME = "account_name"
        const val PREF_AUTHORITY_SID = "authority_sid"

        @JvmStatic
        val instance: AppSetting
            get() = SingletonHolder.sInstance
    }
}
