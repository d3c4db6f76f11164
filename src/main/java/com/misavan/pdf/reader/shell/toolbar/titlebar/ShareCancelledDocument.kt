/*
 * Shares the document's file through ShareMgr without touching undo history; a null document is
 * ignored, and the context must be an Activity or the cast throws.
 */
package com.misavan.pdf.reader.shell.toolbar.titlebar

import android.app.Activity
import android.content.Context
import com.pelveno.core.std.PDFDocument
import com.pelveno.tool.util.ShareMgr
import java.io.File

fun shareCancelledDocument(doc: PDFDocument?, context: Context) {
    if (doc != null) {
        val destFile = File(doc.getFilePath())
        ShareMgr.shareFile(context as Activity, destFile)
    }
}
