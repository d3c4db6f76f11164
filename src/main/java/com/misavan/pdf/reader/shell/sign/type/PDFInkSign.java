/*
 * A PDF signature made from a handwritten ink trace, drawn by an InkPainter into a bitmap sized
 * from the base rect times mScaleBitmap. The brush is scaled up for the render and then scaled
 * back, so the painter keeps its on-screen width. With a null ink there is no painter and
 * getBitmap returns null.
 */
package com.misavan.pdf.reader.shell.sign.type;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;

import com.misavan.pdf.reader.sign.Ink;
import com.misavan.pdf.reader.sign.braush.InkPainter;
import com.pelveno.core.sign.PDFSign;

public class PDFInkSign extends PDFSign {

    private Ink mInk;
    private InkPainter mInkPainter;

    public PDFInkSign(Ink ink, RectF rect, float scale, int rotate) {
        super(rect, scale, rotate);
        mInk = ink;
        if(ink != null)
            mInkPainter = new InkPainter(ink);
    }


    @Override
    public void display(Canvas canvas, RectF rect) {
    }

    @Override
    public Bitmap getBitmap() {
        Bitmap bitmap = null;
        if (mInkPainter == null) return null;
        // This scaling must stay paired with the reverse scale below; it runs even when drawing
        // fails, so the brush width is restored.
        mInkPainter.scaleTraceBursh(mScaleBitmap  / 2f);
        try {
            RectF re = ((AtomData) rawData()).mRect;
            int w = (int) (re.width() * mScaleBitmap);
            int h = (int) (re.height() * mScaleBitmap);

            // The padding p is added on every side, and the canvas is shifted by p, so strokes at
            // the trace's edges stay inside the bitmap.
            int p = (int) Math.ceil(mInkPainter.getBurshWidth() / 26.458334f);
            bitmap = Bitmap.createBitmap(w + p *2, h + p *2, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            canvas.translate(p, p);
            mInkPainter.draw(canvas,   w, h, false);
        } catch (Throwable t) {
        }
        mInkPainter.scaleTraceBursh(1f / (mScaleBitmap / 2f));
        return bitmap;
    }

    @Override
    public String getDocID() {
        // The document id comes from the ink itself.
        return mInk.getDocID();
    }

    public InkPainter getInkPainter() {
        return mInkPainter;
    }
}
