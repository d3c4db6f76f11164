/*
 * Receives the outcome of opening a PDF, or a cancel.
 */
package com.misavan.pdf.reader.controller.load;

import com.pelveno.core.std.PDFDocument;

public interface PDFDocumentCallback {
    void onCancel();

    void onDocumentResult(boolean isError, PDFDocument doc);
}
