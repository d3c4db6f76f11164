/*
 * Opens the app's store listing and shows a bottom-sheet rating dialog, and both paths finish by
 * calling recordRateShown. That call stores the current time under a rate key, increments a stored
 * counter and stores another timestamp through ShareUtil. showRateDialog gives one dialog, one
 * BooleanRef and this helper to the click and rating listeners, so they act on shared state. The
 * dialog is shown through runOnUiThread.
 */
package com.pelveno.tool.gpRate

import app.dialog.DialogShowListener
import app.pdf.common.isActivityAlive
import app.ui.RateClickListener
import app.ui.RateUsDismissListener
import app.ui.RatingChangeListener

import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.view.LayoutInflater
import android.view.View

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.pelveno.tool.util.DisplayUtil
import com.pelveno.tool.util.ShareUtil
import com.pelveno.tool.util.SharedPrefUtils

import kotlin.jvm.internal.Ref
import com.pelveno.tool.util.AppActions

import pdf.sign.protect.R
import pdf.sign.protect.databinding.DialogRateUsBinding

class RateHelper(private val activity: Activity) {
    fun openPlayStore() {
        try {
            // The market URI is limited to the store app package. If starting it throws, the catch
            // opens the web listing instead, and markExternalLaunch runs only when the first
            // launch succeeds.
            val uri = Uri.parse("market://details?id=pdf.sign.protect")
            val goToMarket = Intent(Intent.ACTION_VIEW, uri).apply {
                setPackage("com.android.vending")
            }
            activity.startActivity(goToMarket)
            AppActions.markExternalLaunch()
        } catch (e: Throwable) {
            val uri =
                Uri.parse("https://play.google.com/store/apps/details?id=pdf.sign.protect")
            activity.startActivity(Intent(Intent.ACTION_VIEW, uri))
        }
        // This runs after either branch. If the fallback startActivity also throws, the exception
        // escapes and nothing is recorded.
        recordRateShown()
    }

    fun recordRateShown() {
        SharedPrefUtils.saveLong(
            activity,
            "key_rate_last_time",
            System.currentTimeMillis()
        )
        // This is a read-then-write of the counter, so the first call on empty preferences stores
        // 1, and each later call adds 1.
        val shownCount =
            activity.getSharedPreferences("pref_app", Context.MODE_PRIVATE).getInt("rate_version_count_4.9.6", 0) + 1
        activity.getSharedPreferences("pref_app", Context.MODE_PRIVATE).edit()
            .putInt("rate_version_count_4.9.6", shownCount)
            .apply()
        ShareUtil.putLong(
            System.currentTimeMillis(),
            "k_home_shown_pop"
        )
    }

    /**
     * The activity parameter shadows the constructor property. The alive check and the dialog use
     * the parameter, while recordRateShown writes through the constructor's activity.
     */
    fun showRateDialog(activity: Activity, onFeedbackClick: (() -> Unit)?) {
        if (!activity.isActivityAlive) {
            return
        }
        val dialog = BottomSheetDialog(activity, R.style.BlurBottomSheetDialogTheme)
        dialog.window?.setBackgroundDrawable(
            ColorDrawable(activity.resources.getColor(R.color.app_tran))
        )

        val binding = DialogRateUsBinding.inflate(LayoutInflater.from(activity))
        // The same BooleanRef instance goes to both RateClickListener and RatingChangeListener, so
        // a value set by one is seen by the other.
        val isStore = Ref.BooleanRef()
        val feedbackClickListener = RateClickListener(dialog, isStore, activity, this,onFeedbackClick)
        dialog.setOnDismissListener(RateUsDismissListener(binding))
        binding.rateCancelBtn.setOnClickListener(feedbackClickListener)
        binding.rateUsBar.onRatingBarChangeListener = RatingChangeListener(this,dialog,onFeedbackClick, isStore,binding, activity)
        binding.rateSure.setOnClickListener { dialog.dismiss() }

        // The finger image moves from 0 to 9 dp and back within each 900 ms cycle and repeats
        // forever. The detach listener below is what stops the animation once the dialog's views
        // leave the window.
        val animator = ObjectAnimator.ofFloat(
            binding.rateFingerImg,
            "translationX",
            0f,
            DisplayUtil.dpToPx(binding.rateFingerImg.context, 9f).toFloat(),
            0f
        )
        animator.duration = 900
        animator.repeatCount = ObjectAnimator.INFINITE
        animator.start()
        binding.rateFingerImg.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {}
            override fun onViewDetachedFromWindow(v: View) {
                animator.cancel()
            }
        })
        dialog.setContentView(binding.getRoot())
        dialog.setOnShowListener(DialogShowListener(dialog.context, 1))
        // The show may be posted to the UI thread, so recordRateShown can run before the dialog
        // actually appears.
        activity.runOnUiThread(dialog::show)
        recordRateShown()
    }
}
