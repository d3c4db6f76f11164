/*
 * Registers each created activity with ActivityManager and removes it on destroy. The start and
 * stop callbacks keep AppFrontBack's shared count, and the listener hears of the foreground only
 * when that count rises from zero.
 */
package com.pelveno.tool.util.app

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.pelveno.tool.util.ActivityManager
import com.pelveno.tool.util.UtilsKt

internal class AppFrontBackCallbacks(private val listener: UtilsKt) :

    Application.ActivityLifecycleCallbacks {
    override fun onActivityCreated(activity: Activity, bundle: Bundle?) {
        ActivityManager.addActivity(activity)
    }
    override fun onActivityStarted(activity: Activity) {
        // From 0, the first start makes the count 1 and notifies the listener. Starting a second
        // activity while the first is visible makes it 2, and nothing is sent.
        AppFrontBack.activityStartCount++
        if (AppFrontBack.activityStartCount == 1) {
            listener.onAppForeground(activity)
        }
    }

    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {
        AppFrontBack.activityStartCount--
        if (AppFrontBack.activityStartCount == 0) {
            // Nothing is done when the app goes to the background.
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, bundle: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {
        ActivityManager.removeActivity(activity)
    }
}
