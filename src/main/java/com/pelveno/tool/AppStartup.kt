package com.pelveno.tool

import android.app.Application

/** What the program sets up at start; grows as the parts it starts come into the build. */
internal object AppStartup {
    fun run(app: Application) {
    }
}
