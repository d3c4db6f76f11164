/*
 * Runnable that performs one toolbar action chosen by an integer code. Code 0 opens the settings
 * dialog, and 1 animates the fragment's horizontal scroll view to its right end over 300 ms. Code
 * 2 animates it back to the start over 500 ms, and any other code asks the hosting reader activity
 * to set up its system bars.
 */
package com.misavan.pdf.reader.shell.all

import android.animation.ObjectAnimator
import android.view.animation.DecelerateInterpolator
import com.misavan.pdf.reader.NewPDFReader
import com.misavan.pdf.reader.shell.toolbar.ToolBarFragment
import com.misavan.pdf.reader.shell.toolbar.bottombar.settings.SettingDialog

class ToolBarAction(val fragment: ToolBarFragment, val action: Int) : Runnable {
    override fun run() {
        when (action) {
            0 -> {
                SettingDialog(fragment.requireContext()).show()
            }

            1 -> {
                val scrollView = fragment.binding!!.scrollView
                // The target scrollX is the content width minus the visible width, which is the
                // largest possible offset; for example, 1200 px of content in a 400 px view
                // scrolls to 800.
                val scrollAnim = ObjectAnimator.ofInt(
                    scrollView,
                    "scrollX",
                    scrollView.getChildAt(0).measuredWidth - scrollView.measuredWidth
                )
                scrollAnim.setDuration(300)
                scrollAnim.interpolator = DecelerateInterpolator()
                scrollAnim.start()
            }

            2 -> {
                val scrollView = fragment.binding!!.scrollView
                val scrollAnim = ObjectAnimator.ofInt(
                    scrollView, "scrollX", 0
                )
                scrollAnim.duration = 500
                scrollAnim.setInterpolator(DecelerateInterpolator())
                scrollAnim.start()
            }
            else -> {
                (fragment.activity as? NewPDFReader)?.setupSystemBars()
            }
        }
    }

}
