/*
 * Packs a target object and an integer kind into a Runnable. run() casts the target to the type
 * that kind expects and makes one call on it, and any kind outside 0 to 9 animates a toolbar
 * scroll view. Kind and target are not checked against each other when the runnable is built, so a
 * mismatch throws ClassCastException only when run() executes.
 */
package app.dispatch

import android.animation.ObjectAnimator
import android.view.animation.DecelerateInterpolator

import androidx.lifecycle.ProcessLifecycleOwner

import com.ixbeto.alldocumentreader.activity.ActivityViewFiles
import com.ixbeto.alldocumentreader.xs.system.MainControl
import com.applovin.adview.AppLovinFullscreenActivity
import com.applovin.impl.mediation.ads.MaxFullscreenAdImpl
import com.applovin.impl.sdk.k
import com.misavan.pdf.reader.controller.menu.NewReaderContextMenu
import com.misavan.pdf.reader.databinding.PdfToolbarLayoutBinding
import com.misavan.pdf.reader.shell.edit.text.TextEditor
import com.misavan.pdf.reader.shell.toolbar.EditBarScrollView
import com.misavan.pdf.reader.shell.toolbar.ToolBarFragment
import com.google.firebase.installations.FirebaseInstallations
import com.brinedor.purchase.ProxPurchase

class UiActionRunnable(
    val target: Any,
    val kind: Int,
) : Runnable {
    override fun run() {
        when (kind) {
            0  -> (target as ProxPurchase).refreshPurchases()
            1  -> ActivityViewFiles.hideLoading(target as ActivityViewFiles)
            2  -> NewReaderContextMenu.showMenu(target as NewReaderContextMenu)
            3  -> ProcessLifecycleOwner.a(target as ProcessLifecycleOwner)
            4  -> MainControl.updateView(target as MainControl)
            5  -> AppLovinFullscreenActivity.b(target as AppLovinFullscreenActivity)
            6  -> MaxFullscreenAdImpl.b.d(target as MaxFullscreenAdImpl.b)
            7  -> k.l(target as k)
            8  -> (target as TextEditor).showKeyboard()
            9  -> (target as FirebaseInstallations).c()
            else -> {
                // Animate the toolbar's scroll view to its far end
                val tb = target as ToolBarFragment
                val scrollView: EditBarScrollView = (tb.getBinding() as PdfToolbarLayoutBinding).scrollView
                // The end value is the largest scrollX that still shows content, so a 900-pixel
                // child in a 300-pixel view scrolls to 600. It uses measured widths, so the view
                // must already have been measured.
                val animator = ObjectAnimator.ofInt(
                    scrollView,
                    "scrollX",
                    scrollView.getChildAt(0).measuredWidth - scrollView.measuredWidth
                )
                // The animation runs over 300 ms with deceleration, so the scroll slows to a stop
                // at the end.
                animator.duration = 300L
                animator.interpolator = DecelerateInterpolator()
                animator.start()
            }
        }
    }
}
