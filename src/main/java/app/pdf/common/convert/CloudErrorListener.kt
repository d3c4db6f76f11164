/*
 * Handles a task failure in one of three ways chosen by mode. Mode 0 logs either a Cloud Functions
 * error or a network failure, then passes the exception to the target callback. Mode 1 logs an
 * upload failure and passes it on the same way. Any other mode hands the target and the exception
 * to HiddenActivity.c.
 */
package app.pdf.common.convert

import android.util.Log
import androidx.credentials.playservices.HiddenActivity
import com.google.android.gms.tasks.OnFailureListener
import com.google.firebase.functions.FirebaseFunctionsException

class CloudErrorListener(
    private val target: Any,
    private val mode: Int
) : OnFailureListener {
    override fun onFailure(p1: Exception) {
        when(mode){
            0 -> {
                // Only FirebaseFunctionsException carries a code and details, so other exceptions
                // are logged with their message alone.
                if (p1 is FirebaseFunctionsException) {
                    val code = p1.code
                    val message = p1.message
                    Log.e("DocumentConversion", "云函数执行异常 [$code]: $message")
                    Log.e("DocumentConversion", "详情: ${p1.details}")
                } else {
                    Log.e("DocumentConversion", "网络连接失败: ${p1.message}")
                }
                (target as Function1<Exception, Any?>).invoke(p1)
            }
            1 -> {
                Log.e("StorageHelper", "上传失败", p1)
                (target as Function1<Exception, Any?>).invoke(p1)
            }
            else -> {
                HiddenActivity.c(target as HiddenActivity, p1)
            }
        }
    }
}
