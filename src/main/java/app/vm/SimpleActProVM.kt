package app.vm

import android.app.Activity
import androidx.lifecycle.ViewModel
import com.pelveno.pay.PmUtil

/**
 * The AI chat's top upgrade offer: [setUpgrade] names what answers it, [show] opens the purchase
 * page through the premium gate (source "ai_chat_msg_top"), whose answer goes to that callback.
 */
class SimpleActProVM : ViewModel() {
    private var onResult: ((isPay: Boolean, source: String) -> Unit)? = null

    /** [hidePurchaseButton]: the purchase page has one layout, so the offer looks the same either way. */
    fun setUpgrade(activity: Activity, hidePurchaseButton: Boolean, onResult: (isPay: Boolean, source: String) -> Unit) {
        this.onResult = onResult
    }

    fun show(activity: Activity) {
        PmUtil.doPay(activity, SOURCE) { isPay -> onResult?.invoke(isPay, SOURCE) }
    }

    private companion object {
        const val SOURCE = "ai_chat_msg_top"
    }
}
