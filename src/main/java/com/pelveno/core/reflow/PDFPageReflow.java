package com.pelveno.core.reflow;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;

import com.pelveno.core.common.BasePageCache;
import com.pelveno.core.search.PDFPageReflowSearch;
import com.pelveno.core.select.PDFReflowTextPage;
import com.pelveno.core.shared.pagecache.PDFPageService;
import com.pelveno.core.std.PDFPage;

/**
 * The text of one page laid out again for the screen: lines wrapped to the content width and cut
 * into sub-pages of the content height. The engine keeps the layout in page space, a strip of the
 * content width in which sub-page n covers [n, n + 1) content heights; getDisplayMatrix places a
 * sub-page into the content rect of the screen. A reflow keeps only text, and every page starts on
 * a new screen.
 */
public class PDFPageReflow extends BasePageCache {

    private long mHandle;
    private final PDFReflowParams mParams;
    private final RectF mContentRect;
    private PDFPageReflowSearch mSearch;
    private PDFReflowTextPage mTextPage;

    private PDFPageReflow(int pageNum, long handle, PDFReflowParams params) {
        this.pageNum = pageNum;
        mHandle = handle;
        mParams = params;
        PDFMargin margin = params.margin;
        mContentRect = new RectF(margin.left, margin.top, params.width - margin.right, params.height - margin.bottom);
        pageWidth = mContentRect.width();
        pageHeight = mContentRect.height();
    }

    /**
     * A reflow of page pageNum (1-based) of the page service's document, or null when the page
     * can't be had.
     */
    public static PDFPageReflow create(int pageNum, PDFReflowParams params) {
        PDFPage page = PDFPageService.getInstance().getPage(pageNum);
        if (page == null || params == null) {
            return null;
        }
        page.parsePage(true);
        PDFMargin margin = params.margin;
        long handle = native_create(page.getHandle(), params.width, params.height, margin.left, margin.top,
                margin.right, margin.bottom, params.fontScale, params.lineSpace);
        return handle == 0 ? null : new PDFPageReflow(pageNum, handle, params);
    }

    /**
     * Lays the text out. startIndent is the height already used at the top of the first sub-page,
     * endIndent the height to keep free at the bottom of the last one; reverse lays out from the
     * end of the page.
     */
    public final synchronized void reflow(float startIndent, float endIndent, boolean reverse) {
        native_reflow(mHandle, startIndent, endIndent, reverse);
    }

    public final synchronized void close() {
        if (mTextPage != null) {
            mTextPage.release();
            mTextPage = null;
        }
        if (mHandle != 0) {
            native_close(mHandle);
            mHandle = 0;
        }
    }

    public final long getNativeHandle() {
        return mHandle;
    }

    public final int getSubPageCount() {
        return native_getSubPageCount(mHandle);
    }

    public final RectF getContentRect() {
        return new RectF(mContentRect);
    }

    public final float getPageWidth() {
        return mContentRect.width();
    }

    /** From page space to the screen, for sub-page num shown in contentRect. */
    public final Matrix getDisplayMatrix(int num, RectF contentRect) {
        Matrix matrix = new Matrix();
        matrix.setTranslate(contentRect.left, contentRect.top - num * contentRect.height());
        return matrix;
    }

    public final float getTopRemainHeight() {
        return native_getTopRemainHeight(mHandle);
    }

    public final float getBottomRemainHeight() {
        return native_getBottomRemainHeight(mHandle);
    }

    /** A reflow keeps no images, so none is found. */
    public final boolean detectImage(float x, float y, int shiftY, RectF rect) {
        return false;
    }

    public final synchronized PDFPageReflowSearch getSearch() {
        if (mSearch == null) {
            mSearch = new PDFPageReflowSearch(native_getSearch(mHandle), this);
        }
        return mSearch;
    }

    public final synchronized PDFReflowTextPage getTextPage() {
        if (mTextPage == null) {
            mTextPage = new PDFReflowTextPage(this);
        }
        return mTextPage;
    }

    /** Whether the word at the screen point of sub-page num reads selection. */
    public final boolean selectText(int num, String selection, float x, float y) {
        PDFReflowTextPage textPage = getTextPage();
        float[] point = {x, y};
        textPage.getDeviceToPageMatrix(num).mapPoints(point);
        int[] range = textPage.getCharRangeAtPoint(point[0], point[1], false);
        return range != null && selection != null && selection.equals(textPage.getText(range[0], range[1] - 1));
    }

    /** Draws the characters of sub-page num into the canvas in color. */
    public final synchronized void render(Canvas canvas, int num, int color) {
        PDFReflowTextPage textPage = getTextPage();
        int start = textPage.getStartCPAtSubpage(num);
        int end = textPage.getEndCPAtSubpage(num);
        Matrix matrix = textPage.getDisplayMatrix(num);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        for (int i = start; i >= 0 && i <= end; i++) {
            RectF[] rects = textPage.getRects(i, i);
            String text = textPage.getText(i, i);
            if (rects.length == 0 || text == null || text.trim().isEmpty()) {
                continue;
            }
            RectF rect = rects[0];
            matrix.mapRect(rect);
            paint.setTextSize(rect.height());
            canvas.drawText(text, rect.left, rect.bottom - rect.height() * 0.2f, paint);
        }
    }

    private static native long native_create(long pageHandle, int width, int height, float marginLeft, float marginTop,
                                             float marginRight, float marginBottom, float fontScale, float lineSpace);

    private native int native_reflow(long handle, float startIndent, float endIndent, boolean reverse);

    private native void native_close(long handle);

    private native int native_getSubPageCount(long handle);

    private native float native_getTopRemainHeight(long handle);

    private native float native_getBottomRemainHeight(long handle);

    private native long native_getSearch(long handle);
}
