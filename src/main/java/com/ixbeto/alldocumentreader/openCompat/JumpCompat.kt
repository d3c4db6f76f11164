package com.ixbeto.alldocumentreader.openCompat

import android.app.Activity
import android.content.Intent

/** Returns to the home screen, for screens that were opened from outside with nothing under them. */
object JumpCompat {
    @JvmStatic
    fun jumpToMain(activity: Activity) {
        val intent = Intent().setClassName(activity, "com.pelveno.tool.HomeRootActivity")
        activity.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP))
    }
}
