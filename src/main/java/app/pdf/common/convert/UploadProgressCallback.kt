package app.pdf.common.convert

import android.util.Log
import com.google.firebase.storage.UploadTask

/**
 * Variant 0 reports upload progress as a percentage; any other variant passes a fixed id
 * to [callback] when invoked with true.
 */
class UploadProgressCallback(
    val variant: Int,
    val callback: ((Int) -> Unit)?,
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (variant) {
            0 -> {
                val snapshot = value as UploadTask.TaskSnapshot
                // The ratio of the two snapshot values times 100, truncated: 512 and 1024 give 50,
                // 1023 and 1024 give 99. A zero divisor gives Infinity or NaN, which toInt turns
                // into Int.MAX_VALUE or 0.
                val progress = (snapshot.bytesTransferred * 100.0 / snapshot.totalByteCount).toInt()
                callback?.invoke(progress)
                Log.d("StorageHelper", "上传进度: $progress%")
            }
            else -> {
                if (value as Boolean) {
                    // false is ignored; the callback is asserted non-null only on true.
                    callback!!.invoke(2131362052)
                }
            }
        }
    }
}
