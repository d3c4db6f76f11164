/*
 * Turns a click on the text edit panel into an editor state change. In mode 0 the clicked
 * ImageView's selected flag is flipped and the icon is tinted or cleared to match. The new flag is
 * then stored in the shared TextEditorLogicManager under the ITALIC index. Other modes hand the
 * click to the panel's font size display.
 */
package app.ui.edit

import android.view.View
import android.widget.ImageView
import com.misavan.pdf.reader.shell.edit.text.EditPanel
import com.misavan.pdf.reader.shell.edit.text.TextEditorLogicManager
import com.misavan.pdf.reader.shell.edit.text.TextProperty

/**
 * Click handler of the text edit panel.
 * mode 0 -> toggle italic with visual feedback (ColorFilter),
 * any other mode -> EditPanel.showCurrentFontSize.
 */
class ItalicListener(val panel: EditPanel, val mode: Int) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (mode) {
            0 -> {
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
                        // Checking again under the class lock means two concurrent first clicks
                        // cannot each create and install their own manager.
                        TextEditorLogicManager.getInstance()
                            ?: TextEditorLogicManager().also { TextEditorLogicManager.setInstance(it) }
                    }
                manager.setEditorState(
                    TextProperty.Name.ITALIC.ordinal,
                    imageView.isSelected
                )
            }
            else -> EditPanel.showCurrentFontSize(panel)
        }
    }
}
