package com.misavan.pdf.reader.controller.menu.edit

import android.content.ClipboardManager
import android.content.Context
import android.graphics.Point
import android.graphics.Rect
import com.misavan.pdf.reader.editor.IPDFEditor
import com.misavan.pdf.reader.menu.AbsContextMenu
import com.misavan.pdf.reader.reader.PDFRenderView
import com.misavan.pdf.reader.shell.edit.text.TextEditorLogicManager

/**
 * A menu of the text editor, over the text box being edited; its actions go to that editor.
 */
abstract class AbsTextEditorMenu(view: PDFRenderView) : AbsContextMenu(view) {

    abstract fun handleAction(action: Int, editor: IPDFEditor)

    override fun handleAction(action: Int) {
        val editor = TextEditorLogicManager.instance.getEditor() ?: return
        handleAction(action, editor)
    }

    /** The text on the clipboard, which the menu offers to paste. */
    fun getOcrContent(): String? {
        val clipboard = renderView.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        return clipboard.primaryClip?.takeIf { it.itemCount > 0 }?.getItemAt(0)?.text?.toString()
    }

    /** Above the text box. */
    override fun computeMenuPosition(rect: Rect?, point: Point?): Boolean {
        val bounds = TextEditorLogicManager.instance.getEditor()?.selectionQuadrangle?.quadrangle?.bounds ?: return false
        point?.set(bounds.centerX().toInt(), bounds.top.toInt())
        return true
    }
}
