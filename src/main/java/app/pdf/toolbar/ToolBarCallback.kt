package app.pdf.toolbar

import com.misavan.pdf.reader.NewPDFReader
import com.misavan.pdf.reader.shell.toolbar.ToolBarFragment
import com.pelveno.core.std.PDFDocument

/**
 * Runs the first requested action: leave the reader, show the document again or restore the toolbar.
 */
class ToolBarCallback(val fragment: ToolBarFragment, val document: PDFDocument?, val exitReader: Boolean, val reopenDocument: Boolean, val resetToolBar: Boolean) : kotlin.jvm.functions.Function0<kotlin.Unit?> {
    /**
     * The flags are checked in order and only the first true one runs; with none set, nothing
     * happens.
     */
    override fun invoke(): kotlin.Unit? {
        if (exitReader) {
            val pdfReader = fragment.p() as NewPDFReader
            pdfReader.handleBackPress()
        } else if (reopenDocument) {
            // document must be non-null whenever reopenDocument is the first true flag, or !!
            // throws.
            fragment.showDocument(document!!)
        } else if (resetToolBar) {
            ToolBarFragment.restoreToolBar()
        }
        return kotlin.Unit
    }
}
