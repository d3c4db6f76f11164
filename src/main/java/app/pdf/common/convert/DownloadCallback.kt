/*
 * In mode 0, finishes a download by logging the file path, reporting COMPLETED at 100 percent and
 * handing the file on; any other mode passes its argument to both callbacks.
 */
package app.pdf.common.convert

import android.util.Log
import java.io.File

class DownloadCallback(
    private val progressCallback: Function1<Any?, Any?>?,
    private val completeCallback: Function1<Any?, Any?>,
    private val mode: Int
) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        when(mode){
            0 -> {
                val file = p1 as File
                Log.d("DocumentConversionMgr", "下载成功: ${file.absolutePath}")
                // Mode 0 requires a progress callback; a null one throws before completeCallback
                // runs.
                progressCallback!!.invoke(
                    ConversionProgress(step = ConversionStep.COMPLETED, progress = 100)
                )
                completeCallback(file)
            }
            else -> {
                // Here the progress callback is optional, but the completion callback always
                // receives the same value.
                progressCallback?.invoke(p1)
                completeCallback(p1)
            }
        }
    }
}
