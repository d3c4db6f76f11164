package com.pelveno.tool.util

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.core.content.FileProvider
import java.io.File

/** Shares a document with other apps through the system chooser (the file goes out through the app's FileProvider). */
object ShareMgr {
    @JvmStatic
    fun shareFile(activity: Activity, path: String) = shareFile(activity, File(path))

    @JvmStatic
    fun shareFile(activity: Activity, file: File) {
        shareUri(FileProvider.getUriForFile(activity, activity.packageName + ".provider", file), activity)
    }

    @JvmStatic
    fun shareUri(uri: Uri, activity: Activity) {
        val intent = Intent(Intent.ACTION_SEND)
            .setType(activity.contentResolver.getType(uri) ?: "application/pdf")
            .putExtra(Intent.EXTRA_STREAM, uri)
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        activity.startActivity(Intent.createChooser(intent, null))
    }
}
