/*
 * Stand-in for the native part of android.graphics.pdf.PdfDocument (the host has none; on a device Skia
 * writes the PDF): a Robolectric shadow that keeps each document by handle as an Apache PDFBox document,
 * one PDFBox page a started page; what the program draws on a page's canvas is written into it by
 * ShadowPdfCanvas (legacy graphics mode) or ShadowPdfNativeCanvas (native graphics mode). Test class path only.
 */
package stubs.graphics;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.pdf.PdfDocument;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.graphics.image.LosslessFactory;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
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

        /** Fills the page with a colour. */
        void fill(int color) {
            try {
                content.setNonStrokingColor(new java.awt.Color(Color.red(color), Color.green(color), Color.blue(color)));
                content.addRect(-1, -1, 1e5f, 1e5f);
                content.fill();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }

        /** Draws the part [src] (all when null) of a bitmap into [dst], in the canvas's pixels, stored losslessly as Skia does. */
        void drawBitmap(Bitmap bitmap, Rect src, RectF dst) {
            Rect from = src != null ? src : new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
            int[] pixels = new int[from.width() * from.height()];
            bitmap.getPixels(pixels, 0, from.width(), from.left, from.top, from.width(), from.height());
            BufferedImage image = new BufferedImage(from.width(), from.height(),
                    bitmap.hasAlpha() ? BufferedImage.TYPE_INT_ARGB : BufferedImage.TYPE_INT_RGB);
            image.setRGB(0, 0, from.width(), from.height(), pixels, 0, from.width());
            try {
                content.drawImage(LosslessFactory.createFromImage(pdf, image),
                        left + dst.left, pageHeight - top - dst.bottom, dst.width(), dst.height());
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    static synchronized Doc doc(long handle) {
        return DOCS.get(handle);
    }

    /** The document of a page's canvas (a PdfDocument.PdfCanvas). */
    static Doc page(Canvas canvas) {
        Object document = ReflectionHelpers.getField(canvas, "this$0");
        long handle = ReflectionHelpers.getField(document, "mNativeDocument");
        return doc(handle);
    }

    @Implementation
    protected long nativeCreateDocument() {
        synchronized (ShadowPdfDocument.class) {
            DOCS.put(nextHandle, new Doc());
            return nextHandle++;
        }
    }

    /**
     * One page is drawn at a time. The page's canvas is a host canvas without a bitmap, which the page frees as
     * the host frees its canvases; the page canvas's drawing calls go to the document (ShadowPdfCanvas,
     * ShadowPdfNativeCanvas).
     */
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
        return ReflectionHelpers.callStaticMethod(Canvas.class, "nInitRaster", ReflectionHelpers.ClassParameter.from(long.class, 0L));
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
