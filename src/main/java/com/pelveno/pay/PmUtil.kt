package com.pelveno.pay

import android.app.Activity
import android.content.Intent
import android.util.Log

/**
 * The premium gate (`doPay`; the shrunk build had it as `MathKt.p`): answers at once for a paid
 * user, otherwise opens the purchase page for a result through a headless [PayFragment].
 */
object PmUtil {
    @JvmStatic
    fun doPay(activity: Activity, source: String, callback: (hasVip: Boolean) -> Unit) {
        // 如果已经是VIP，直接返回结果
        if (GlobalPay.purchase.isPurchased()) {
            callback(true)
            return
        }
        Log.d("PmUtil", "doPay source:$source")
        // 创建Fragment并跳转到IAPActivity
        val fragmentManager = activity.fragmentManager
        // Any earlier fragment with this tag is removed first, so only one pay callback stays
        // attached.
        fragmentManager.findFragmentByTag("PmUtil")?.let {
            fragmentManager.beginTransaction().remove(it).commitAllowingStateLoss()
        }

        val fragment = PayFragment().apply {
            setCallback(callback)
        }
        fragmentManager.beginTransaction().add(fragment, "PmUtil").commitAllowingStateLoss()
        // Runs the add at once, so fragment.activity is set before the intent is built.
        fragmentManager.executePendingTransactions()

        try {
            val intent = Intent().setClassName(activity, "com.pelveno.pay.IAPActivity").apply {
                putExtra("key_launch_for_result", true)
                putExtra("key_pay_source", source)
            }
            fragment.startActivityForResult(intent, 10011)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /** Opens the purchase page (`IAPActivity.start`), marked with where it was opened from. */
    @JvmStatic
    fun openPurchasePage(activity: Activity, source: String) {
        activity.startActivity(
            Intent().setClassName(activity, "com.pelveno.pay.IAPActivity").putExtra("key_pay_source", source)
        )
    }
}
