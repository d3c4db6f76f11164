/*
 * Clears the global undo/redo history, then shares the open document's file through ShareMgr; it
 * does nothing for a null document, and the context must be an Activity or the cast throws.
 */
package com.misavan.pdf.reader.shell.toolbar.titlebar

import android.app.Activity
import android.content.Context
import com.misavan.pdf.reader.shell.edit.undo.GlobalUndoRedoManager
import com.pelveno.core.std.PDFDocument
import com.pelveno.tool.util.ShareMgr
import java.io.File

fun clearUndoAndShareDocument(doc: PDFDocument?, context: Context) {
    if (doc != null) {
        val mgr = GlobalUndoRedoManager.instance
        mgr.clear()

        val destFile = File(doc.getFilePath())
        ShareMgr.shareFile(context as Activity, destFile)
    }
}
