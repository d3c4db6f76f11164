package com.pelveno.pay

import app.dialog.ActionRunnable
import android.app.Activity
import android.app.Fragment
import android.content.Intent
import android.os.Handler
import android.os.Looper
import kotlinx.io.SourcesKt
import com.pelveno.tool.PdfApplication

class PayFragment : Fragment() {

    private val mHandler = Handler(Looper.getMainLooper())
    /**
     * When null, the result is dropped, but the runnable is still posted.
     */
    private var mCallback: ((Boolean) -> Unit)? = null

    fun setCallback(callback: ((Boolean) -> Unit)?) {
        mCallback = callback
    }

    /**
     * Every exit posts ActionRunnable(this, 10) on the main looper. Only request 10011 with
     * RESULT_OK ever invokes the callback.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode,resultCode,data)
        if(!SourcesKt.t(activity)){
            mHandler.post(ActionRunnable(this, 10))
            return
        }
        if (resultCode != Activity.RESULT_OK) {
            mHandler.post(ActionRunnable(this, 10))
            return
        }
        when (requestCode) {
            10011 -> {
                // A missing result intent counts as not subscribed
                mCallback?.invoke(data?.getBooleanExtra(PdfApplication.appContext.resources.getString(R.string.k_is_subscribed), false) ?: false)
                mHandler.post(ActionRunnable(this, 10))
            }
            else -> {
                mHandler.post(ActionRunnable(this, 10))
                return
            }
        }
    }
}
