/*
 * Passes an upload outcome to one callback by mode. Mode 0 logs and forwards the exception, mode 1
 * logs the download URL and forwards it, and other modes forward a Boolean.
 */
package app.pdf.common.convert

import android.net.Uri
import android.util.Log

class UploadResultCallback(
    private val mode: Int,
    private val err: Function1<Any?, Unit>
) : Function1<Any?, Unit> {
    override fun invoke(any: Any?) {
        when(mode){
            0 -> {
                val error = any as Exception
                Log.e("DocumentConversionMgr", "上传失败", error)
                err(error)
            }
            1 -> {
                // The Uri is turned into its String form first, so the callback receives text
                // rather than a Uri.
                val downloadUrl = (any as Uri).toString()
                Log.d("StorageHelper", "下载 URL: $downloadUrl")
                err(downloadUrl)
            }
            else -> {
                val success = any as Boolean
                err(success)
            }
        }
    }
}
