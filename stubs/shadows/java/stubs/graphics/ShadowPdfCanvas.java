/*
 * Stand-in for the native part of android.graphics.pdf.PdfDocument (see ShadowPdfDocument): the canvas of
 * a PDF page, in Robolectric's legacy graphics mode, which writes what is drawn on it into the PDFBox page
 * (ShadowPdfDocument.Doc). Only the drawing calls that the program makes: fill with a paint or a colour,
 * draw a bitmap into a rectangle. In the native graphics mode the page canvas is a host canvas whose
 * drawing calls ShadowPdfNativeCanvas catches. Test class path only.
 */
package stubs.graphics;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.GraphicsShadowPicker;
import org.robolectric.shadows.ShadowLegacyCanvas;

@Implements(className = "android.graphics.pdf.PdfDocument$PdfCanvas", shadowPicker = ShadowPdfCanvas.Picker.class)
public class ShadowPdfCanvas extends ShadowLegacyCanvas {

    /** Only in the legacy graphics mode: in the native one the page canvas keeps the host canvas's shadow. */
    public static final class Picker extends GraphicsShadowPicker<Object> {
        public Picker() {
            super(ShadowPdfCanvas.class, null);
        }
    }

    @Override
    @Implementation
    protected void drawPaint(Paint paint) {
        ShadowPdfDocument.page(realCanvas).fill(paint.getColor());
    }

    @Override
    @Implementation
    protected void drawColor(int color) {
        ShadowPdfDocument.page(realCanvas).fill(color);
    }

    @Override
    @Implementation
    protected void drawBitmap(Bitmap bitmap, Rect src, RectF dst, Paint paint) {
        ShadowPdfDocument.page(realCanvas).drawBitmap(bitmap, src, dst);
    }
}
