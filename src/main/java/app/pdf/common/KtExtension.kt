/*
 * Small Android helpers: an activity-alive check, dp-to-pixel conversion and a storage-permission
 * check that picks the permission model by SDK level.
 */
package app.pdf.common

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Environment

import androidx.core.content.ContextCompat

private val REQUIRED_PERMISSIONS_Gallery = arrayOf(
    Manifest.permission.READ_EXTERNAL_STORAGE,
    Manifest.permission.WRITE_EXTERNAL_STORAGE
)

/**
 * A null activity counts as not alive.
 */
val Activity?.isActivityAlive: Boolean
    get() = this != null && !this.isFinishing && !this.isDestroyed

fun Context.dpToPx(dp: Float): Int {
    val density = resources.displayMetrics.density
    // Adding 0.5 before truncating rounds to the nearest pixel, e.g. 10dp at density 2.75 gives
    // 27.5 + 0.5 = 28.
    return (dp * density + 0.5f).toInt()
}

// Before Android 11 the legacy read/write permissions are checked, from Android 11 on all-files access.
fun hasStoragePermission(context: Context): Boolean {
    // The return inside exits the function directly; only when the check throws does control reach
    // the false below.
    runCatching {
    return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
        REQUIRED_PERMISSIONS_Gallery.all { ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED }
    } else {
        Environment.isExternalStorageManager()
    }
}
    return false
}


/**
 * Same check as the Context overload, using the activity as the context.
 */
fun hasStoragePermission(activity: Activity): Boolean {
    runCatching {
    return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
        REQUIRED_PERMISSIONS_Gallery.all { ContextCompat.checkSelfPermission(activity, it) == PackageManager.PERMISSION_GRANTED }
    } else {
        Environment.isExternalStorageManager()
    }
}
    return false
}
