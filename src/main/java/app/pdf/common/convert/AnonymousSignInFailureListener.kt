/*
 * Logs a failed anonymous sign-in, with its exception, under the ConvertToPdf tag.
 */
package app.pdf.common.convert

import android.util.Log
import com.google.android.gms.tasks.OnFailureListener

class AnonymousSignInFailureListener : OnFailureListener {
    override fun onFailure(e: Exception) {
        Log.e("ConvertToPdf", "匿名登录失败", e)
    }
}
