package app.pdf.toolbar

import android.animation.ObjectAnimator
import android.view.animation.DecelerateInterpolator
import com.misavan.pdf.reader.controller.mode.ReadModeStateMgr
import com.misavan.pdf.reader.databinding.PdfToolbarLayoutBinding
import com.misavan.pdf.reader.shell.toolbar.BottomBarContract
import com.misavan.pdf.reader.shell.toolbar.ToolBarFragment

/**
 * Runnable that executes tab-switch and scroll animations for the toolbar.
 * mode=0: apply the current read mode, select the edit tab and reapply the configuration.
 * mode=1: scroll toolbar to start (500ms animation).
 * any other mode: scroll toolbar to end (300ms animation).
 */
class ToolBarTabRunnable(val fragment: ToolBarFragment, val mode: Int) : Runnable {
    override fun run() {
        when (mode) {
            0 -> {
                // The read mode comes from ReadModeStateMgr when the runnable runs, not when it
                // was created.
                fragment.applyReadMode(ReadModeStateMgr.getInstance().getCurMode())
                fragment.selectBottomTab(BottomBarContract.BottomTab.TAB_EDIT)
                fragment.applyConfiguration(fragment.z().getConfiguration())
            }
            1 -> {
                val hsv = (fragment.getBinding() as PdfToolbarLayoutBinding).scrollView
                // The scroll back to the start uses 500 ms; the scroll to the end below uses 300
                // ms. Both decelerate toward the target.
                val animator = ObjectAnimator.ofInt(hsv, "scrollX", 0)
                animator.setDuration(500L)
                animator.setInterpolator(DecelerateInterpolator())
                animator.start()
            }
            else -> {
                val hsv = (fragment.getBinding() as PdfToolbarLayoutBinding).scrollView
                // This is the end scroll position, e.g. 1200 − 400 = 800. Before measuring, both
                // widths are 0, so the target would be 0.
                val end = hsv.getChildAt(0).getMeasuredWidth() - hsv.getMeasuredWidth()
                val animator = ObjectAnimator.ofInt(hsv, "scrollX", end)
                animator.setDuration(300L)
                animator.setInterpolator(DecelerateInterpolator())
                animator.start()
            }
        }
    }
}
