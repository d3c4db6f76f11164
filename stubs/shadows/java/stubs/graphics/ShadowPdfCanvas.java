/*
 * Stand-in for the native part of android.graphics.pdf.PdfDocument (see ShadowPdfDocument): the canvas of
 * a PDF page, which writes what is drawn on it into the PDFBox page, in the page's points (PDF's y axis
 * points up, the canvas's down). Only the drawing calls that the program makes: fill with a paint, draw a
 * bitmap into a rectangle (stored losslessly, as Skia does). Test class path only.
 */
package stubs.graphics;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.graphics.image.LosslessFactory;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLegacyCanvas;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.io.IOException;

@Implements(className = "android.graphics.pdf.PdfDocument$PdfCanvas")
public class ShadowPdfCanvas extends ShadowLegacyCanvas {

    private ShadowPdfDocument.Doc page() {
        Object document = ReflectionHelpers.getField(realCanvas, "this$0");
        long handle = ReflectionHelpers.getField(document, "mNativeDocument");
        return ShadowPdfDocument.doc(handle);
    }

    @Override
    @Implementation
    protected void drawPaint(Paint paint) {
        ShadowPdfDocument.Doc d = page();
        try {
            setColor(d.content, paint.getColor());
            d.content.addRect(-1, -1, 1e5f, 1e5f);
            d.content.fill();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    @Implementation
    protected void drawBitmap(Bitmap bitmap, Rect src, RectF dst, Paint paint) {
        ShadowPdfDocument.Doc d = page();
        Rect from = src != null ? src : new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        int[] pixels = new int[from.width() * from.height()];
        bitmap.getPixels(pixels, 0, from.width(), from.left, from.top, from.width(), from.height());
        BufferedImage image = new BufferedImage(from.width(), from.height(),
                bitmap.hasAlpha() ? BufferedImage.TYPE_INT_ARGB : BufferedImage.TYPE_INT_RGB);
        image.setRGB(0, 0, from.width(), from.height(), pixels, 0, from.width());
        try {
            d.content.drawImage(LosslessFactory.createFromImage(d.pdf, image),
                    d.left + dst.left, d.pageHeight - d.top - dst.bottom, dst.width(), dst.height());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The page canvas has no object of the host's canvas to free. */
    @Override
    @Implementation
    protected void release() {
    }

    private static void setColor(PDPageContentStream content, int color) throws IOException {
        content.setNonStrokingColor(new java.awt.Color(Color.red(color), Color.green(color), Color.blue(color)));
    }
}
