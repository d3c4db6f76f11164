/*
 * Passes a PDF file unchanged to the Android print framework. The companion's print stores the
 * password on the document manager, then starts a colour, marginless print job, giving an adapter
 * the open source file's name and path. The framework then calls onLayout, which reports the page
 * count taken from the document manager, and onWrite, which copies the file's bytes to the print
 * output and reports all pages as written.
 */
package com.misavan.pdf.reader.shell.print

import android.content.Context
import android.os.Bundle
import android.os.CancellationSignal
import android.os.ParcelFileDescriptor
import android.print.PageRange
import android.print.PrintAttributes
import android.print.PrintDocumentAdapter
import android.print.PrintDocumentInfo
import android.print.PrintManager
import com.misavan.pdf.reader.controller.docmanager.DocumentMgr
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException

/**
 * Hands a PDF file to the print framework: the layout reports its pages, and the write copies the
 * file, all its pages, to the print output.
 */
class PdfPrintDocumentAdapter(private val name: String, private val path: String) : PrintDocumentAdapter() {

    override fun onLayout(
        oldAttributes: PrintAttributes?, newAttributes: PrintAttributes?, cancellationSignal: CancellationSignal?,
        callback: LayoutResultCallback, extras: Bundle?
    ) {
        // A cancelled layout reports cancellation and builds no document info.
        if (cancellationSignal?.isCanceled == true) {
            callback.onLayoutCancelled()
            return
        }
        val info = PrintDocumentInfo.Builder(name)
            .setContentType(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT)
            .setPageCount(DocumentMgr.getInstance().getPageCount())
            .build()
        // The layout counts as changed whenever the two attribute sets differ, including when only
        // one of them is null.
        callback.onLayoutFinished(info, oldAttributes != newAttributes)
    }

    override fun onWrite(
        pages: Array<out PageRange>?, destination: ParcelFileDescriptor, cancellationSignal: CancellationSignal?,
        callback: WriteResultCallback
    ) {
        try {
            // The requested page ranges are not consulted: the whole file is copied, and use
            // closes both streams even when the copy throws.
            FileInputStream(File(path)).use { input ->
                FileOutputStream(destination.fileDescriptor).use { output -> input.copyTo(output) }
            }
            // Cancellation is checked only after the copy has finished.
            if (cancellationSignal?.isCanceled == true) {
                callback.onWriteCancelled()
            } else {
                callback.onWriteFinished(arrayOf(PageRange.ALL_PAGES))
            }
        } catch (e: IOException) {
            // An IOException from opening or copying reports the write as failed with its message.
            callback.onWriteFailed(e.message)
        }
    }

    companion object {
        /**
         * Prints the open document once its print permission is confirmed; the confirmed password
         * is stored on the document first. Without a print service nothing happens.
         */
        @JvmStatic
        fun print(context: Context, password: String?) {
            DocumentMgr.getInstance().updateEncryptPwd(password, true)
            // With no source file open, the call ends before any print service is looked up.
            val pdfFile = DocumentMgr.getInstance().sourceFile ?: return
            val printManager = context.getSystemService(Context.PRINT_SERVICE) as PrintManager?
            if (printManager != null) {
                val attributes = PrintAttributes.Builder()
                    .setColorMode(PrintAttributes.COLOR_MODE_COLOR)
                    .setMinMargins(PrintAttributes.Margins.NO_MARGINS)
                    .build()
                // "PDFPrint" is the job name handed to the print manager.
                printManager.print("PDFPrint", PdfPrintDocumentAdapter(pdfFile.name, pdfFile.path), attributes)
            }
        }
    }
}
