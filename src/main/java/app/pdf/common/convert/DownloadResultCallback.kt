/*
 * Forwards a download result to one callback by mode. Mode 0 logs and passes on an exception, mode
 * 1 passes R.id.search only when given true, and other modes pass the Boolean itself.
 */
package app.pdf.common.convert

import android.util.Log
import app.pdf.common.R

class DownloadResultCallback(
    private val mode: Int,
    private val callback: Function1<Any?, Any?>
) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        when(mode){
            0 -> {
                val error = p1 as Exception
                Log.e("DocumentConversionMgr", "下载失败", error)
                callback(error)
            }
            1 -> {
                // A false argument calls nothing.
                if (p1 as Boolean) callback(R.id.search)
            }
            else -> {
                val success = p1 as Boolean
                callback(success)
            }
        }
    }
}
