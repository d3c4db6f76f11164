/*
 * A mutable record for one page bitmap. width and height give the page size that RenderPvInfo
 * scales to its bitmapWidth, and isFat sends the page to a shared multi-page bitmap.
 */
package com.misavan.pdf.reader.reader.render.page.pv;

import android.graphics.Bitmap;
import android.graphics.Rect;

import com.pelveno.core.std.PDFRenderIntent;

public final class UIPVBitmap {
    public Bitmap bitmap;
    public Rect bitmapRect;
    public PDFRenderIntent renderKey;
    public int pageNum;
    public float width;
    public float height;
    public int loadPvTime;
    public float compress;
    public boolean isHasContent;
    public boolean isNightMode;
    public boolean isRendering;
    public boolean isFat;//a fat bitmap contains more than one page.

    @Override
    public final String toString() {
        return String.valueOf(this.pageNum);
    }
}
