/*
 * Wraps one of many zero-argument actions as a Function0, with `kind` choosing the branch and
 * `_target` cast to the object that the branch works on. Branches run only for their side effects
 * return Unit, while the others return what their call produces, so `invoke()` always yields a
 * value that callers can ignore. Branch 8 builds the starred-files view binding by hand and throws
 * if the inflated layout lacks one of its required children.
 */
package app.pdf.dispatch

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialog
import androidx.recyclerview.widget.RecyclerView
import androidx.room.Room
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.misavan.pdf.reader.shell.prompt.ShortcutPromptManager
import com.misavan.pdf.reader.shell.toolbar.ToolBarFragment
import com.misavan.pdf.reader.viewmanager.KViewMgrBase
import com.misavan.pdf.reader.viewmanager.ViewMgrFac
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.button.MaterialButton
import com.google.firebase.sessions.ProcessDataManagerImpl
import com.pelveno.pay.GlobalPay
import com.pelveno.pay.IAPActivity
import com.pelveno.tool.HomeActivity
import com.pelveno.tool.fileList.ActivityFileList
import com.pelveno.tool.home.ai.ChatHistoryManager
import com.pelveno.tool.home.recent.StarFilesFragment
import com.pelveno.tool.util.SoftKeyboardUtil
import com.brinedor.purchase.ProxPurchase
import io.ktor.client.engine.HttpClientEngineBase
import io.ktor.http.Url
import kotlinx.io.SourcesKt
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import pdf.sign.protect.R
import pdf.sign.protect.databinding.FragmentHomeStarBinding

class CallbackInvoker(
    val _target: Any?,
    val kind: Int
) : Function0<Any?> {

    override fun invoke(): Any? {
        when (kind) {
            // The wrapped function's result is discarded and Unit is returned in its place.
            0 -> { (_target as Function0<*>).invoke(); return Unit }
            1 -> return Url.a(_target as Url)
            2 -> return PluginGeneratedSerialDescriptor.m(_target as PluginGeneratedSerialDescriptor)
            3 -> return ProcessDataManagerImpl.h(_target as ProcessDataManagerImpl)
            4 -> { invokeCase4(); return Unit }
            5 -> { invokeCase5(); return Unit }
            6 -> { invokeCase6(); return Unit }
            7 -> return invokeCase7()
            8 -> return invokeCase8()
            9 -> return HttpClientEngineBase.f(_target as HttpClientEngineBase)
            10 -> return (_target as Array<*>).iterator()   // case 10: 直接返回 Iterator
            11 -> return invokeCase11()
            12 -> { invokeCase12(); return Unit }
            else -> { invokeDefault(); return Unit }
        }
    }

    private fun invokeCase4() {
        val pay: ProxPurchase = GlobalPay.purchase
        val activity = _target as IAPActivity
        // launchBilling runs while the log string is built, so the billing flow starts even when
        // debug logging is filtered out.
        Log.d("IAP_PAGE", " retain launch billingResult:" + pay.launchBilling(activity, IAPActivity.retainProductId()))
    }

    private fun invokeCase5() {
        val activity = _target as HomeActivity
        // Room.F receives the activity and the "pdf.protect" string; the value it returns is not
        // used.
        Room.F(activity, "pdf.protect")
    }

    private fun invokeCase6() {
        val activity = _target as ActivityFileList
        Room.E(activity)
    }

    private fun invokeCase7(): Any? {
        return ChatHistoryManager.lazyInit(_target as ChatHistoryManager)
    }

    /**
     * Each required id is checked in a fixed order (btn_proof, iv_proof, btn_add, rv, srl, tv),
     * and a null from SourcesKt.j counts as missing. Only the root, the proof frame, the
     * RecyclerView and the SwipeRefreshLayout go into the binding. The other three are checked
     * only for presence.
     */
    private fun invokeCase8(): Any? {
        val fragment = _target as StarFilesFragment
        val inflater = LayoutInflater.from(fragment.requireContext())
        val root: View = inflater.inflate(R.layout.fragment_home_star, null, false)
        // The first view that is missing decides the reported id
        var idOut = R.id.btn_proof
        val llProof = SourcesKt.j(R.id.btn_proof, root) as FrameLayout?
        if (llProof != null) {
            idOut = R.id.iv_proof
            if (SourcesKt.j(R.id.iv_proof, root) as ImageView? != null) {
                idOut = R.id.btn_add
                if (SourcesKt.j(R.id.btn_add, root) as MaterialButton? != null) {
                    idOut = R.id.rv
                    val rv = SourcesKt.j(R.id.rv, root) as RecyclerView?
                    if (rv != null) {
                        idOut = R.id.srl
                        val srl = SourcesKt.j(R.id.srl, root) as SwipeRefreshLayout?
                        if (srl != null) {
                            idOut = R.id.tv
                            if (SourcesKt.j(R.id.tv, root) as TextView? != null) {
                                // The root must itself be a FrameLayout, or this cast throws even
                                // after every child check has passed.
                                return FragmentHomeStarBinding(root as FrameLayout, llProof, rv, srl)
                            }
                        }
                    }
                }
            }
        }
        // `idOut` always holds the id currently being checked, so if btn_add and rv are both
        // absent, btn_add is named because it is reached first.
        val name = root.resources.getResourceName(idOut)
        throw NullPointerException("Missing required view with ID: $name")
    }

    private fun invokeCase11(): Any? {
        return ShortcutPromptManager.lazyInit(_target as ShortcutPromptManager)
    }

    private fun invokeCase12() {
        // Hide the soft keyboard first if it is showing
        if (SoftKeyboardUtil.IS_KEYBOARD_SHOWING) {
            // The flag is cleared before hiding, and a null view manager passes a null render view
            // to hideKeyboard.
            SoftKeyboardUtil.IS_KEYBOARD_SHOWING = false
            val base: KViewMgrBase? = ViewMgrFac.getInstance().getCurrentViewMgr()
            SoftKeyboardUtil.hideKeyboard(base?.getRenderView())
        }
        (_target as ToolBarFragment).hide()
    }

    private fun invokeDefault() {
        // A null target does nothing, because the dialog is only dismissed through the
        // null-checked call.
        val dialog: AppCompatDialog? = _target as BottomSheetDialog?
        dialog?.dismiss()
    }
}
