/*
 * Decides whether to show an upgrade prompt, and which one, then shows it. shouldShowGuide stores
 * its choice in the shared guideType field, so it must run before showGuide, which reads only that
 * field. Both kinds of prompt then call recordGuideShown, which stamps two timestamps. Those
 * timestamps gate the next call to shouldShowGuide: a 10-second gap between home popups, and a 10-
 * or 30-minute interval that picks the prompt kind.
 */
package com.pelveno.pay.guide

import com.pelveno.pay.PmUtil
import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatDialog
import androidx.fragment.app.FragmentActivity
import com.pelveno.pay.GlobalPay
import com.pelveno.pay.databinding.DialogRemoveAdGuideBinding
import com.pelveno.tool.util.ShareUtil
import com.pelveno.tool.util.SharedPrefUtils
import app.pdf.common.isActivityAlive
import com.pelveno.tool.PdfApplication

object UpgradeGuideMgr {
    /**
     * A false result from shouldShowGuide does not reset this, so it keeps the last chosen kind.
     */
    private var guideType = ""

    fun shouldShowGuide(activity: FragmentActivity): Boolean {
        if(GlobalPay.purchase.k()){
            return false
        }
        if(!activity.isActivityAlive){
            return false
        }
        val curTime = System.currentTimeMillis()
        // This value is used as a timestamp written by recordGuideShown; the default 0 means no
        // popup has been recorded, so this check passes.
        val homeShowCount = ShareUtil.getValue(0L, "k_home_shown_pop") as Long

        // Another home popup was shown less than 10 seconds ago
        if(curTime - homeShowCount <= 10000){
            return false
        }

        // With no stored time, the default 0 makes the elapsed time huge, so the first run always
        // picks the full payment page.
        val lastTime30Minutes = PdfApplication.appContext.getSharedPreferences("pref_app", 0)
            .getLong("k_upgrade_guide_last_time", 0)
        if (System.currentTimeMillis() - lastTime30Minutes >= 30 * 60 * 1000) {
            guideType = "guide_new_pay_atc"
            return true
        }

        // This is reached only when under 30 minutes have passed since the last stamp; e.g. 15
        // minutes picks the dialog, and 5 minutes returns false.
        val lastTime10Minutes = PdfApplication.appContext.getSharedPreferences("pref_app", 0)
            .getLong("k_upgrade_guide_last_time", 0)
        if (System.currentTimeMillis() - lastTime10Minutes >= 10 * 60 * 1000) {
            guideType = "guide_remove_ad_dialog"
            return true
        }

        return false
    }

    fun recordGuideShown() {
        SharedPrefUtils.saveLong(PdfApplication.appContext, "k_upgrade_guide_last_time", System.currentTimeMillis())
        ShareUtil.setValue(System.currentTimeMillis(), "k_home_shown_pop")
    }

    /**
     * When guideType is empty, neither branch runs, so nothing is shown and the callback is never
     * called.
     */
    fun showGuide(activity: FragmentActivity, callback: (Boolean) -> Unit) {
        if(guideType == "guide_new_pay_atc"){
            PmUtil.doPay(activity, "upgrade_guide_new_atc"){ isPaySuccess ->
                callback(isPaySuccess)
            }
            // The timestamps are stamped right after doPay is called, without waiting for the
            // payment result.
            recordGuideShown()
        }else if(guideType == "guide_remove_ad_dialog"){
            val dialog = AppCompatDialog(activity)
            val binding = DialogRemoveAdGuideBinding.inflate(LayoutInflater.from(activity))
            dialog.setContentView(binding.root)

            binding.cardViewRemoveAd.setOnClickListener {
                dialog.dismiss()
                PmUtil.doPay(activity, "upgrade_guide_popup") { isPaySuccess ->
                    callback(isPaySuccess)
                }
            }

            // Tapping the frame only closes the dialog, so on this path the callback is never
            // called.
            binding.frameRoot.setOnClickListener {
                dialog.dismiss()
            }

            dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
            dialog.setCanceledOnTouchOutside(false)
            dialog.setCancelable(false)
            // runOnUiThread runs show at once when already on the UI thread; otherwise it posts
            // it, and recordGuideShown may then run first.
            activity.runOnUiThread(dialog::show)

            recordGuideShown()
        }

    }
}
