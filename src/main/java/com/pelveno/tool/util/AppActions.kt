package com.pelveno.tool.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.TypedValue
import app.pdf.common.file.PdfFileOpener
import app.pdf.common.permission.StoragePermissionHelper

/**
 * App functions that the shrinker moved into library classes, under a project name:
 * `kotlinx.io.SourcesKt.d/g/q/r`, `androidx.room.Room.E/F`, `com.drake.net.Net.k`,
 * `kotlinx.io.Utf8Kt.H`.
 */
object AppActions {
    private const val FILE_SELECT = "app.pdf.common.file.fileSelect.FileSelectActivity"

    /** `SourcesKt.d`: runs [action] once storage access is granted (asks for it first when needed). */
    @JvmStatic
    fun runWithStoragePermission(activity: Activity, action: () -> Unit) {
        StoragePermissionHelper.requestStoragePermission(activity, action)
    }

    /** `SourcesKt.g`: dp to px. */
    @JvmStatic
    fun dp2px(context: Context, dp: Float): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.resources.displayMetrics).toInt()

    /** `SourcesKt.r`: the launcher shortcut "PDF to images" (pages to pictures). */
    @JvmStatic
    fun isPagePicsShortcut(intent: Intent): Boolean = intent.action == ACTION_SHORTCUT_PAGE_PICS

    /** `SourcesKt.q`: the launcher shortcut "images to PDF". */
    @JvmStatic
    fun isImg2PdfShortcut(intent: Intent): Boolean = intent.action == ACTION_SHORTCUT_IMG2PDF

    /** `Room.E`: search the device's documents (the file picker in search mode). */
    @JvmStatic
    fun openSearch(activity: Activity) {
        activity.startActivity(Intent().setClassName(activity, FILE_SELECT).putExtra("mode_key", "mode_search"))
    }

    /** `Room.F`: pick a PDF for tool [funcKey]; the picker then opens the reader with `key_func`. */
    @JvmStatic
    fun pickPdfForTool(activity: Activity, funcKey: String) {
        activity.startActivity(Intent().setClassName(activity, FILE_SELECT).putExtra("mode_type", funcKey))
    }

    /** `Net.k`: opens [path] in the reader with tool [func] (empty for none). */
    @JvmStatic
    @JvmOverloads
    fun openPdf(activity: Activity, path: String?, func: String? = null) {
        if (path == null) return
        PdfFileOpener.openPdfInReader(activity, path, func ?: "")
    }

    /** `Utf8Kt.H`: marks that the app is leaving for another screen (store, scanner). */
    @JvmStatic
    fun markExternalLaunch() {
        externalLaunchAt = System.currentTimeMillis()
    }

    @JvmStatic
    var externalLaunchAt: Long = 0L
        private set

    const val ACTION_SHORTCUT_PAGE_PICS = "pdf.sign.protect.shortcut.PAGE_PICS"
    const val ACTION_SHORTCUT_IMG2PDF = "pdf.sign.protect.shortcut.IMG2PDF"
}
