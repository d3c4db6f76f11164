package com.pelveno.tool

import android.app.Application
import android.util.Log
import app.pdf.common.path.PathStorage
import app.pdf.common.repositories.DataRepository
import app.service.FileRadarTask
import com.google.firebase.FirebaseApp
import com.pelveno.tool.util.ShareUtil
import com.pelveno.tool.util.UtilsKt
import com.pelveno.tool.util.app.AppFrontBackCallbacks
import pdf.pro.firebase.FirebaseEvent
import pdf.pro.firebase.FirebaseInitializer

/** What the program sets up at start, in order. */
internal object AppStartup {
    fun run(app: Application) {
        // Firebase reads its project from the google_* values in res (values/home.xml).
        if (FirebaseApp.getApps(app).isEmpty()) {
            FirebaseApp.initializeApp(app)
        }
        FirebaseEvent.initialize(app)
        // Remote config: in-app defaults, then a fetch in the background.
        try {
            FirebaseInitializer.initialize()
        } catch (e: Exception) {
            Log.w("AppStartup", "remote config not available", e)
        }
        PathStorage.getInstance().refreshStoragePaths()
        DataRepository.init(app)
        app.registerActivityLifecycleCallbacks(AppFrontBackCallbacks(UtilsKt()))
        // The file radar runs while the drawer's notification switch is on (unset counts as on).
        if (ShareUtil.get(true, "key_notification_switch_state") as Boolean) {
            FileRadarTask(app, 0).invoke()
        }
    }
}
