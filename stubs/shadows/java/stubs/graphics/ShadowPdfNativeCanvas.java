/*
 * Stand-in for the native part of android.graphics.pdf.PdfDocument (see ShadowPdfDocument), in Robolectric's
 * native graphics mode: the host's canvas shadow, which hands the drawing calls of a PDF page's canvas that
 * the program makes (fill with a paint or a colour, draw a bitmap into a rectangle) to the PDFBox page, and
 * those of every other canvas to the host as before. Test class path only.
 */
package stubs.graphics;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.GraphicsShadowPicker;
import org.robolectric.shadows.ShadowLegacyCanvas;
import org.robolectric.shadows.ShadowNativeCanvas;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

@Implements(value = Canvas.class, shadowPicker = ShadowPdfNativeCanvas.Picker.class, isInAndroidSdk = false,
        callNativeMethodsByDefault = true)
public class ShadowPdfNativeCanvas extends ShadowNativeCanvas {
    private static final String PDF_CANVAS = "android.graphics.pdf.PdfDocument$PdfCanvas";

    @RealObject
    private Canvas canvas;

    /** The host's own shadows of Canvas in the legacy mode; this one in the native mode. */
    public static final class Picker extends GraphicsShadowPicker<Object> {
        public Picker() {
            super(ShadowLegacyCanvas.class, ShadowPdfNativeCanvas.class);
        }
    }

    private boolean onPdfPage() {
        return canvas.getClass().getName().equals(PDF_CANVAS);
    }

    @Implementation
    protected void drawPaint(Paint paint) {
        if (onPdfPage()) {
            ShadowPdfDocument.page(canvas).fill(paint.getColor());
        } else {
            reflector(CanvasReflector.class, canvas).drawPaint(paint);
        }
    }

    @Implementation
    protected void drawColor(int color) {
        if (onPdfPage()) {
            ShadowPdfDocument.page(canvas).fill(color);
        } else {
            reflector(CanvasReflector.class, canvas).drawColor(color);
        }
    }

    @Implementation
    protected void drawBitmap(Bitmap bitmap, Rect src, RectF dst, Paint paint) {
        if (onPdfPage()) {
            ShadowPdfDocument.page(canvas).drawBitmap(bitmap, src, dst);
        } else {
            reflector(CanvasReflector.class, canvas).drawBitmap(bitmap, src, dst, paint);
        }
    }

    @ForType(Canvas.class)
    interface CanvasReflector {
        @Direct
        void drawPaint(Paint paint);

        @Direct
        void drawColor(int color);

        @Direct
        void drawBitmap(Bitmap bitmap, Rect src, RectF dst, Paint paint);
    }
}
