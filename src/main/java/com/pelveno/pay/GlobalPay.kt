package com.pelveno.pay

import com.brinedor.purchase.ProxPurchase

object GlobalPay {

    /**
     * Created once, when GlobalPay is first accessed, and shared everywhere.
     */
    @JvmField
    val purchase: ProxPurchase = ProxPurchase.getInstance()

}
