/*
 * Stand-in for the native part of android.graphics.pdf.PdfDocument (the host has none; on a device Skia
 * writes the PDF): a Robolectric shadow that keeps each document by handle as an Apache PDFBox document,
 * one PDFBox page a started page; what the program draws on a page's canvas is written into it by
 * ShadowPdfCanvas. Test class path only.
 */
package stubs.graphics;

import android.graphics.pdf.PdfDocument;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

@Implements(PdfDocument.class)
public class ShadowPdfDocument {
    private static final Map<Long, Doc> DOCS = new HashMap<>();
    private static long nextHandle = 1;

    /** A document being written, with the page that is being drawn. */
    static final class Doc {
        final PDDocument pdf = new PDDocument();
        PDPageContentStream content;
        float pageHeight;
        float left;
        float top;
    }

    static synchronized Doc doc(long handle) {
        return DOCS.get(handle);
    }

    @Implementation
    protected long nativeCreateDocument() {
        synchronized (ShadowPdfDocument.class) {
            DOCS.put(nextHandle, new Doc());
            return nextHandle++;
        }
    }

    /** The page's canvas handle is the document's own: one page is drawn at a time. */
    @Implementation
    protected static long nativeStartPage(long document, int width, int height, int left, int top, int right, int bottom)
            throws IOException {
        Doc d = doc(document);
        PDPage page = new PDPage(new PDRectangle(width, height));
        d.pdf.addPage(page);
        d.content = new PDPageContentStream(d.pdf, page);
        d.content.addRect(left, height - bottom, right - left, bottom - top);
        d.content.clip();
        d.pageHeight = height;
        d.left = left;
        d.top = top;
        return document;
    }

    @Implementation
    protected void nativeFinishPage(long document) throws IOException {
        Doc d = doc(document);
        d.content.close();
        d.content = null;
    }

    @Implementation
    protected void nativeWriteTo(long document, OutputStream out, byte[] chunk) throws IOException {
        doc(document).pdf.save(out);
    }

    @Implementation
    protected void nativeClose(long document) throws IOException {
        Doc d;
        synchronized (ShadowPdfDocument.class) {
            d = DOCS.remove(document);
        }
        if (d != null) d.pdf.close();
    }
}
