/*
 * Context helpers for checking storage access and for opening a document. The permission check
 * picks its method by Android version, and opening chooses by file extension between an explicitly
 * named PDF reader activity and officeDelegate.
 */
package app.pdf.common.ext

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Environment
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat

import app.pdf.common.db.DataModel

import com.google.android.material.card.MaterialCardView
import com.pelveno.tool.util.FileUtil

import java.io.File


import com.pelveno.tool.PdfApplication.Companion.officeDelegate

/** Storage permissions required before the app can read/write files. */
private val REQUIRED_PERMISSIONS_Gallery = arrayOf(
    Manifest.permission.READ_EXTERNAL_STORAGE,
    Manifest.permission.WRITE_EXTERNAL_STORAGE
)

@Suppress("TooGenericExceptionCaught")
fun Context.hasStoragePermission(): Boolean = try {
    // Below Android 11 both legacy read and write permissions must be granted; from Android 11 on,
    // all-files access is checked instead.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
        REQUIRED_PERMISSIONS_Gallery.all {
            ContextCompat.checkSelfPermission(this, it) == PackageManager.PERMISSION_GRANTED
        }
    } else {
        Environment.isExternalStorageManager()
    }
} catch (_: Throwable) {
    // Any throwable from the checks counts as no access instead of propagating.
    false
}

/**
 * Opens [model]: PDF files go to the PDF reader activity, every other document is handed to the
 * office delegate together with [funcType].
 */
fun openFile(model: DataModel, context: Context, funcType: String) {
    // Takes the lowercased text after the last dot, so "Scan.PDF" gives "pdf"; a name without a
    // dot yields the whole name.
    val extension = model.name.substringAfterLast('.', model.name).lowercase()
    if ("pdf" == extension) {
        context.startActivity(Intent().apply {
            setClassName(context, "com.misavan.pdf.reader.NewPDFReader")
            putExtra("key_file_uri", model.uri)
            putExtra("key_file_path", model.path)
            putExtra("key_func", funcType)
            // Android requires a new task when an activity is started from a non-Activity context.
            if (context !is Activity) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        })
    } else {
        // Every other extension, including dotless names, ends up here.
        officeDelegate.saveDocumentRecord(model, funcType)
    }
}
