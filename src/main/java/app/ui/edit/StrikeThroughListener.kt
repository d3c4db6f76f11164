/*
 * Turns a click on the text edit panel into an action. Mode 0 hides the panel. Other modes flip
 * the clicked ImageView's selected flag and tint or clear the icon to match. The flag is then
 * stored in the shared TextEditorLogicManager under the DEL_LINE index.
 */
package app.ui.edit

import android.view.View
import android.widget.ImageView
import com.misavan.pdf.reader.shell.edit.text.EditPanel
import com.misavan.pdf.reader.shell.edit.text.TextEditorLogicManager
import com.misavan.pdf.reader.shell.edit.text.TextProperty

/**
 * Click handler of the text edit panel.
 * mode 0 -> EditPanel.hidePanel, any other mode -> toggle the strike-through (DEL_LINE) state
 * with visual feedback (ColorFilter).
 */
class StrikeThroughListener(val panel: EditPanel, val mode: Int) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (mode) {
            0 -> EditPanel.hidePanel(panel)
            else -> {
                // The clicked view must be an ImageView, because a null or other view makes this
                // cast throw.
                val imageView = view as ImageView
                imageView.isSelected = !imageView.isSelected
                if (imageView.isSelected) {
                    EditPanel.applyActiveFilter(imageView)
                } else {
                    imageView.clearColorFilter()
                }
                // Lazily creates the shared manager
                val manager = TextEditorLogicManager.getInstance()
                    ?: synchronized(TextEditorLogicManager::class.java) {
                        TextEditorLogicManager.getInstance()
                            ?: TextEditorLogicManager().also { TextEditorLogicManager.setInstance(it) }
                    }
                // The state is keyed by the enum's ordinal, so reordering TextProperty.Name
                // changes which slot is written.
                manager.setEditorState(
                    TextProperty.Name.DEL_LINE.ordinal,
                    imageView.isSelected
                )
            }
        }
    }
}
