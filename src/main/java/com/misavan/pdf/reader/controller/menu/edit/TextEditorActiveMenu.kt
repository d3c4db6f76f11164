/*
 * Builds a two-item menu for the text editor and runs the picked item on the editor that the base
 * class resolves. When no editor is active, the base class drops the action.
 */
package com.misavan.pdf.reader.controller.menu.edit

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import com.misavan.pdf.reader.R
import com.misavan.pdf.reader.editor.IPDFEditor
import com.misavan.pdf.reader.menu.MenuPanel
import com.misavan.pdf.reader.reader.PDFRenderView

/**
 * The menu of a whole text box: copy its text or delete the box.
 */
class TextEditorActiveMenu(view: PDFRenderView) : AbsTextEditorMenu(view) {

    override fun onCreateMenu(builder: MenuPanel.MenuBuilder) {
        builder.addItem(COPY, R.string.menu_copy).addItem(DELETE, R.string.delete)
    }

    override fun handleAction(action: Int, editor: IPDFEditor) {
        when (action) {
            COPY -> {
                val clipboard = renderView.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                // The clip label is only a description; the content on the clipboard is the
                // editor's text.
                clipboard.setPrimaryClip(ClipData.newPlainText("PDF EDITOR", editor.text))
            }
            DELETE -> editor.delete()
        }
        // Either item, or an unknown action, ends with the menu closed.
        hideMenu()
    }

    companion object {
        const val COPY = -966
        const val DELETE = -965
    }
}
