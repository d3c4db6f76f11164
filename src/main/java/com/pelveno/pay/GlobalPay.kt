package com.pelveno.pay

import android.app.Activity
import com.brinedor.purchase.ProxPurchase

object GlobalPay {

    /**
     * Created once, when GlobalPay is first accessed, and shared everywhere.
     */
    @JvmField
    val purchase: ProxPurchase = ProxPurchase.getInstance()

    /** Opens the purchase page from a screen's premium button, marked with that screen's name. */
    @JvmStatic
    fun launch(activity: Activity) = PmUtil.openPurchasePage(activity, activity.javaClass.simpleName)

}
