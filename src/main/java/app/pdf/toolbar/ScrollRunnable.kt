/*
 * Smoothly scrolls the toolbar's horizontal scroll view by animating scrollX with a decelerating
 * ObjectAnimator: mode 0 moves to the left edge over 500 ms, and any other mode moves to the right
 * end over 300 ms.
 */
package app.pdf.toolbar

import android.animation.ObjectAnimator
import android.view.animation.DecelerateInterpolator

import com.misavan.pdf.reader.shell.toolbar.ToolBarFragment

/**
 * Runnable that smoothly scrolls the toolbar's EditBarScrollView.
 * mode=0: scroll to position 0 (500ms), any other mode: scroll to end (300ms).
 */
class ScrollRunnable(val fragment: ToolBarFragment, val mode: Int) : Runnable {
    override fun run() {
        when (mode) {
            0 -> {
                val sv = fragment.binding!!.scrollView
                val animator = ObjectAnimator.ofInt(sv, "scrollX", 0)
                animator.setDuration(500L)
                animator.setInterpolator(DecelerateInterpolator())
                animator.start()
            }
            else -> {
                val sv = fragment.binding!!.scrollView
                // The right end is the first child's measured width minus the view's own, e.g.
                // 1200 - 720 = 480, so a layout pass must have completed.
                val end = sv.getChildAt(0).getMeasuredWidth() - sv.getMeasuredWidth()
                val animator = ObjectAnimator.ofInt(sv, "scrollX", end)
                animator.setDuration(300L)
                animator.setInterpolator(DecelerateInterpolator())
                animator.start()
            }
        }
    }
}
