/*
 * Clips its children to a rounded rectangle through the view outline. clipToOutline makes the
 * outline shape the drawing bounds.
 */
package app.pdf.common.ui.view

import android.content.Context
import android.graphics.Outline
import android.util.AttributeSet
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.FrameLayout

/** A frame whose children are clipped to a rectangle with rounded corners. */
class RoundRectLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    init {
        clipToOutline = true
        outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                // The radius is 12 dp taken from the current size, e.g. 24 px at density 2.0.
                outline.setRoundRect(0, 0, view.width, view.height, 12 * view.resources.displayMetrics.density)
            }
        }
    }
}
