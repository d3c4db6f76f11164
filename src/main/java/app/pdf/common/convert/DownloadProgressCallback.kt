/*
 * Turns download progress into reports in two steps selected by mode. Modes other than 0 turn a
 * FileDownloadTask snapshot into a whole percentage and pass it on. Mode 0 wraps such a percentage
 * in a DOWNLOADING ConversionProgress.
 */
package app.pdf.common.convert

import android.util.Log
import com.google.firebase.storage.FileDownloadTask

class DownloadProgressCallback(
    private val mode: Int,
    private val callback: Function1<Any?, Any?>?
) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        when(mode){
            0 -> {
                callback!!.invoke(
                    ConversionProgress(
                        step = ConversionStep.DOWNLOADING,
                        progress = p1 as Int
                    )
                )
            }
            else -> {
                val snapshot = p1 as FileDownloadTask.TaskSnapshot
                // For example, 512 of 2048 bytes gives 25. A total of zero makes the quotient
                // infinite or NaN, which toInt turns into Int.MAX_VALUE or 0.
                val progress = (snapshot.bytesTransferred * 100.0 / snapshot.totalByteCount).toInt()
                callback?.invoke(progress)
                Log.d("StorageHelper", "下载进度: $progress%")
            }
        }
    }
}
