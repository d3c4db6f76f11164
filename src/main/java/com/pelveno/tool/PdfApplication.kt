package com.pelveno.tool

import android.app.Application
import android.content.Context

/**
 * The program's Application. The shrunk build kept its app-wide state in members that R8 moved
 * into library classes (`kotlinx.io.appContext/application/officeDelegate`,
 * `kotlinx.io.Utf8Kt.appContext/getApplication()`, `com.drake.net.NetConfig.app`); it lives here.
 */
class PdfApplication : Application() {

    companion object {
        /** The running Application; set first thing in [onCreate]. */
        @JvmStatic
        lateinit var application: Application
            private set

        @JvmStatic
        val appContext: Context
            get() = application

        @JvmStatic
        lateinit var officeDelegate: app.pdf.common.OfficeDelegate
    }

    override fun onCreate() {
        super.onCreate()
        application = this
        AppStartup.run(this)
    }
}
