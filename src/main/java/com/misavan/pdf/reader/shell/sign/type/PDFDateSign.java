/*
 * A PDF signature that renders a text string into a bitmap. The size comes from the base rect
 * scaled by SIGN_SCALE_BITMAP, and the text is centred in the bitmap. display draws nothing, and
 * getDocID returns the id passed to the constructor.
 */
package com.misavan.pdf.reader.shell.sign.type;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextPaint;

import com.pelveno.core.sign.PDFSign;

public class PDFDateSign extends PDFSign {

    private String text;
    private String id;
    private Paint mPaint;
    public final static float SIGN_SCALE_BITMAP = 3.5f;

    public PDFDateSign(String text, String id, RectF rect, float scale, int rotate) {
        super(rect, scale, rotate);
        this.text = text;
        this.id = id;
        this.mPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    }

    @Override
    public void display(Canvas canvas, RectF rect) {

    }


    @Override
    public Bitmap getBitmap() {

        Bitmap bitmap = null;
        if (mPaint == null) return null;
        // The rect comes from the raw data kept by the superclass and fixes the bitmap's size.
        RectF re = ((AtomData) rawData()).mRect;
        try {
            // For a 230x30 rect this gives a bitmap of 805x105.
            int w = (int) ((re.width()) * SIGN_SCALE_BITMAP);
            int h = (int) ((re.height()) * SIGN_SCALE_BITMAP);
            bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);


            Canvas canvas = new Canvas(bitmap);
            // The text height is 85% of the bitmap height, and y is the baseline that centres the
            // glyph box vertically, since fm.top is negative.
            mPaint.setTextSize(h * 0.85f);
            Paint.FontMetricsInt fm = mPaint.getFontMetricsInt();
            int y = (h - fm.bottom - fm.top) / 2;
            mPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(text, w / 2, y, mPaint);

        } catch (Throwable t) {
        }


        return bitmap;


    }

    @Override
    public String getDocID() {
        return id;
    }
}
