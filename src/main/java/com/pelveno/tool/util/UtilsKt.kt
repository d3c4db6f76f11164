package com.pelveno.tool.util

import android.app.Activity
import android.util.Log
import com.pelrevex.admob.ResumeAppOpenAdMgr
import com.pelveno.pay.GlobalPay

/**
 * Told by AppFrontBackCallbacks when the app comes to the foreground (the shrunk build kept this
 * listener under the name `UtilsKt`): records the moment and, for an unpaid user, shows the
 * app-open ad when one has loaded.
 */
class UtilsKt {
    var lastForegroundAt: Long = 0L
        private set

    private var resumeAdMgr: ResumeAppOpenAdMgr? = null

    fun onAppForeground(activity: Activity) {
        lastForegroundAt = System.currentTimeMillis()
        Log.d("AppFrontBack", "foreground: " + activity.javaClass.simpleName)
        if (GlobalPay.purchase.isPurchased()) return
        val mgr = resumeAdMgr ?: ResumeAppOpenAdMgr(activity.applicationContext).also {
            resumeAdMgr = it
            it.init()
        }
        mgr.showAdIfAvailable(activity)
    }
}
