/*
 * Logs a failed Firebase Storage task under the StorageHelper tag and passes the exception to the
 * callback. The variant only changes the logged message, because both branches invoke the callback
 * the same way.
 */
package app.pdf.common.convert

import android.util.Log
import com.google.android.gms.tasks.OnFailureListener

/**
 * Variant 0 reports a failed download, any other variant a failed download-URL lookup.
 */
class StorageFailureListener(
    val variant: Int,
    val callback: (Exception) -> Unit,
) : OnFailureListener {
    override fun onFailure(exception: Exception) {
        when (variant) {
            0 -> {
                Log.e("StorageHelper", "下载失败", exception)
                callback(exception)
            }
            else -> {
                Log.e("StorageHelper", "获取下载 URL 失败", exception)
                callback(exception)
            }
        }
    }
}
