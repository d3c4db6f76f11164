package com.pelveno.tool

import android.app.Application
import android.content.Context
import app.pdf.common.OfficeDelegate
import com.pelveno.tool.delegate.OfficeDelegateImpl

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

        /** The host actions the common module calls (open a file, the premium gate, the AI chat). */
        @JvmStatic
        val officeDelegate: OfficeDelegate
            get() = OfficeDelegateImpl
    }

    override fun onCreate() {
        super.onCreate()
        application = this
        AppStartup.run(this)
    }
}
