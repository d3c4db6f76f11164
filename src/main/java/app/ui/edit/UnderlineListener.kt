/*
 * Turns a click on the text edit panel into an editor state change. Mode 0 flips the clicked
 * ImageView's selected flag, tints or clears the icon to match, and stores the flag in the shared
 * TextEditorLogicManager under the UNDERLINE index. Other modes pass the panel and view to
 * EditPanel.toggleBold.
 */
package app.ui.edit

import android.view.View
import android.widget.ImageView
import com.misavan.pdf.reader.shell.edit.text.EditPanel
import com.misavan.pdf.reader.shell.edit.text.TextEditorLogicManager
import com.misavan.pdf.reader.shell.edit.text.TextProperty

/**
 * Click handler of the text edit panel.
 * mode 0 -> toggle underline with visual feedback (ColorFilter),
 * any other mode -> EditPanel.toggleBold.
 */
class UnderlineListener(val panel: EditPanel, val mode: Int) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (mode) {
            0 -> {
                val imageView = view as ImageView
                // The flip comes first, so the tint and the stored flag both use the new value: an
                // unselected icon becomes selected, tinted, and recorded as true.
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
                manager.setEditorState(
                    TextProperty.Name.UNDERLINE.ordinal,
                    imageView.isSelected
                )
            }
            else -> EditPanel.toggleBold(panel, view!!)
        }
    }
}
