package com.misavan.pdf.reader;

import com.misavan.pdf.reader.controller.load.PDFDocumentCallback;
import com.pelveno.core.std.PDFDocument;

/**
 * What the reader is told when it (re)opens a file: the document, or isError with null.
 */
public abstract class ReLoadFileCallback implements PDFDocumentCallback {

    /** The file is missing, so no load is started. */
    public final void onResult(boolean isError, PDFDocument doc) {
        onDocumentResult(isError, doc);
    }
}
