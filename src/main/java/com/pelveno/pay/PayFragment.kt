package com.pelveno.pay

import android.app.Activity
import android.app.Fragment
import android.content.Intent
import android.os.Handler
import android.os.Looper
import app.pdf.common.isActivityAlive
import com.pelveno.tool.PdfApplication

class PayFragment : Fragment() {

    private val mHandler = Handler(Looper.getMainLooper())
    /**
     * When null, the result is dropped, but the runnable is still posted.
     */
    private var mCallback: ((Boolean) -> Unit)? = null

    private val removeSelf = Runnable {
        val activity = activity
        // The fragment is removed only while its activity is alive.
        if (activity != null && activity.isActivityAlive) {
            val fragmentManager = activity.fragmentManager
            // commitAllowingStateLoss avoids the exception a plain commit throws after
            // state is saved. executePendingTransactions applies the removal at once.
            fragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
            fragmentManager.executePendingTransactions()
        }
    }

    /** Removes this fragment from its activity now. */
    fun removeSelfNow() = removeSelf.run()

    fun setCallback(callback: ((Boolean) -> Unit)?) {
        mCallback = callback
    }

    /**
     * Every exit posts removeSelf on the main looper. Only request 10011 with
     * RESULT_OK ever invokes the callback.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode,resultCode,data)
        if(!activity.isActivityAlive){
            mHandler.post(removeSelf)
            return
        }
        if (resultCode != Activity.RESULT_OK) {
            mHandler.post(removeSelf)
            return
        }
        when (requestCode) {
            10011 -> {
                // A missing result intent counts as not subscribed
                mCallback?.invoke(data?.getBooleanExtra(PdfApplication.appContext.resources.getString(R.string.k_is_subscribed), false) ?: false)
                mHandler.post(removeSelf)
            }
            else -> {
                mHandler.post(removeSelf)
                return
            }
        }
    }
}
