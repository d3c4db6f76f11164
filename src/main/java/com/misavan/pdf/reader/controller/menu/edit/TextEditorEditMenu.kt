/*
 * Builds a caret menu that offers the paste item only when the clipboard's first item has text.
 * The chosen action runs on the active editor, which the base class resolves.
 */
package com.misavan.pdf.reader.controller.menu.edit

import android.text.TextUtils
import com.misavan.pdf.reader.R
import com.misavan.pdf.reader.editor.IPDFEditor
import com.misavan.pdf.reader.menu.MenuPanel
import com.misavan.pdf.reader.reader.PDFRenderView

/**
 * The menu at the caret: select all the box's text, or paste the clipboard's text there.
 */
class TextEditorEditMenu(view: PDFRenderView) : AbsTextEditorMenu(view) {

    override fun onCreateMenu(builder: MenuPanel.MenuBuilder) {
        builder.addItem(SELECT_ALL, R.string.menu_select_all)
        if (!TextUtils.isEmpty(getOcrContent())) {
            builder.addItem(PASTE, R.string.text_ocr_paste)
        }
    }

    override fun handleAction(action: Int, editor: IPDFEditor) {
        when (action) {
            SELECT_ALL -> editor.recycle()
            PASTE -> {
                // The clipboard is read again here, so the pasted text is what it holds at the
                // click. The editor is then told of the change through notifyChanged.
                editor.insertText(getOcrContent())
                editor.notifyChanged()
            }
        }
        hideMenu()
    }

    companion object {
        const val SELECT_ALL = -964
        const val PASTE = -963
    }
}
