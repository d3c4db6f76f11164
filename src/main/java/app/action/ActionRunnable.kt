/*
 * Runs one deferred action on a stored target, chosen by an integer kind fixed at construction.
 * Because of this, posting the same instance again repeats the same action. Kinds 0 to 13 each
 * cast the target to one expected type and call one method on it. Every other kind value,
 * including negatives, scrolls a toolbar back to its start. A target that doesn't match its kind
 * throws from the cast when run executes, not when the runnable is created.
 */
package app.action

import android.animation.ObjectAnimator
import android.view.animation.DecelerateInterpolator
import com.ixbeto.alldocumentreader.widgets.tableview.layoutmanager.CellLayoutManager
import com.ixbeto.alldocumentreader.xs.system.MainControl
import com.applovin.impl.mediation.ads.MaxFullscreenAdImpl
import com.applovin.impl.sdk.k
import com.applovin.impl.sdk.l
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.misavan.pdf.reader.controller.menu.NewReaderContextMenu
import com.misavan.pdf.reader.databinding.PdfToolbarLayoutBinding
import com.misavan.pdf.reader.datacenter.DataStates
import com.misavan.pdf.reader.reader.attached.AttachedViewBase
import com.misavan.pdf.reader.shell.annotation.creator.typewriter.TypewriterLogic
import com.misavan.pdf.reader.shell.edit.text.TextEditor
import com.misavan.pdf.reader.shell.toolbar.EditBarScrollView
import com.misavan.pdf.reader.shell.toolbar.ToolBarFragment
import com.google.firebase.installations.FirebaseInstallations
import com.pelveno.pay.IAPActivity
import com.pelveno.tool.home.ai.AiChatActivity
import com.pelveno.tool.home.ai.TtsManager

/**
 * Runnable that performs one of several posted actions on [target], selected by [kind].
 */
class ActionRunnable(val target: Any?, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> (target as CellLayoutManager).updateLayout(true)
            1 -> NewReaderContextMenu.runPosted(target as NewReaderContextMenu)
            2 -> MainControl.runPosted(target as MainControl)
            3 -> MaxFullscreenAdImpl.m(target as MaxFullscreenAdImpl)
            4 -> k.k(target as k)
            5 -> l.d(target as l)
            6 -> MaxNativeAdView.c(target as MaxNativeAdView)
            7 -> (target as IAPActivity).reloadValues()
            8 -> (target as AiChatActivity).updateVoiceFab()
            9 -> (target as TtsManager.TtsCallback).onFinished()
            10 -> {
                // The flag is read from the DataStates singleton when run executes, not when the
                // runnable is built, so it reflects the state at that moment.
                val enabled = DataStates.getInstance().isEnabled()
                (target as AttachedViewBase).applyEnabled(enabled)
            }
            11 -> TypewriterLogic.runPosted(target as TypewriterLogic)
            12 -> (target as TextEditor).refreshState()
            13 -> (target as FirebaseInstallations).c()
            else -> {
                // Scroll the toolbar back to its start with a short animation.
                val scrollView: EditBarScrollView = ((target as ToolBarFragment).requireBinding() as PdfToolbarLayoutBinding).scrollView
                // Animates scrollX from its current value to 0 over 500 ms, slowing toward the
                // end.
                val anim = ObjectAnimator.ofInt(scrollView, "scrollX", 0)
                anim.duration = 500L
                anim.interpolator = DecelerateInterpolator()
                anim.start()
            }
        }
    }
}
