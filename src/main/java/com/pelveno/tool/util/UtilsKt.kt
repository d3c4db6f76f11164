package com.pelveno.tool.util

import android.app.Activity
import android.util.Log

/**
 * Told by AppFrontBackCallbacks when the app comes to the foreground (the shrunk build kept this
 * listener under the name `UtilsKt`). The app-open ad that would show here has no ad SDK in this
 * build, so it only records the moment.
 */
class UtilsKt {
    var lastForegroundAt: Long = 0L
        private set

    fun onAppForeground(activity: Activity) {
        lastForegroundAt = System.currentTimeMillis()
        Log.d("AppFrontBack", "foreground: " + activity.javaClass.simpleName)
    }
}
