/*
 * Canvas that remembers its target bitmap so isBitmapReleased can report when it is null or
 * recycled, and that stores an optional background bitmap.
 */
package com.pelveno.core.reflow;

import android.graphics.Bitmap;
import android.graphics.Canvas;

public class ReflowCanvas extends Canvas {
    private Bitmap bgBitmap;
    private Bitmap bitmap;

    public ReflowCanvas(Bitmap bitmap) {
        super(bitmap);
        this.bitmap = bitmap;
    }

    public final Bitmap getBgBitmap() {
        return this.bgBitmap;
    }

    public final boolean isBitmapReleased() {
        return this.bitmap == null || this.bitmap.isRecycled();
    }

    public final void setBgBitmap(Bitmap bgBitmap) {
        this.bgBitmap = bgBitmap;
    }

    /**
     * Keeps the field in step with the canvas's real target, so isBitmapReleased checks the
     * current bitmap.
     */
    @Override
    public final void setBitmap(Bitmap bitmap) {
        super.setBitmap(bitmap);
        this.bitmap = bitmap;
    }
}
