package com.pelveno.tool.util

import android.app.Activity
import android.content.Intent
import androidx.core.content.pm.ShortcutInfoCompat
import androidx.core.content.pm.ShortcutManagerCompat
import androidx.core.graphics.drawable.IconCompat

/** The dynamic launcher shortcut to the document scanner (the `pdf.sign.scanner` entry). */
object ShortcutUtil {
    const val SCANNER_ID = "scanner_shortcut"

    @JvmStatic
    fun addScannerShortcut(activity: Activity) {
        try {
            // Home starts the scanner for this mark (the alias is disabled where there is no scanner).
            val intent = Intent(Intent.ACTION_VIEW).setClassName(activity, "pdf.sign.scanner")
                .putExtra("from_scanner_shortcut", true)
            val info = ShortcutInfoCompat.Builder(activity, SCANNER_ID)
                .setShortLabel("Scan")
                .setIcon(IconCompat.createWithResource(activity, android.R.drawable.ic_menu_camera))
                .setIntent(intent)
                .build()
            ShortcutManagerCompat.pushDynamicShortcut(activity, info)
        } catch (_: Exception) {
        }
    }

    @JvmStatic
    fun removeScannerShortcut(activity: Activity) {
        try {
            ShortcutManagerCompat.removeDynamicShortcuts(activity, listOf(SCANNER_ID))
        } catch (_: Exception) {
        }
    }
}
