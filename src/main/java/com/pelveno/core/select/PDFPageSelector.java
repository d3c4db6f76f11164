package com.pelveno.core.select;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.SparseArray;

import com.pelveno.core.shared.pagecache.PDFPageService;
import com.pelveno.core.std.PDFPage;
import com.pelveno.core.std.PDFRenderIntent;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks characters of the standard pages. Points and rects are in a page's display space at scale
 * 1 (the page cache's page coordinates); a CharPosition's index is inclusive. Each page's text
 * layer is opened on first use and kept until release.
 */
public final class PDFPageSelector extends PDFSelector {

    private final SparseArray<PDFTextPage> mTextPages = new SparseArray<>();
    private final Paint mSelectionPaint = new Paint();

    public PDFPageSelector() {
        mSelectionPaint.setColor(0x4D2F6BFF);
    }

    public final synchronized PDFTextPage getTextPage(int pageNum) {
        PDFTextPage textPage = mTextPages.get(pageNum);
        if (textPage == null) {
            PDFPage page = PDFPageService.getInstance().getPage(pageNum);
            if (page == null) {
                return null;
            }
            textPage = new PDFTextPage(page);
            mTextPages.put(pageNum, textPage);
        }
        return textPage;
    }

    public final synchronized void release() {
        for (int i = 0; i < mTextPages.size(); i++) {
            mTextPages.valueAt(i).release();
        }
        mTextPages.clear();
    }

    /**
     * With wordRange, the word under the point as its first and last character; otherwise the one
     * character there. adjust takes the nearest character when none lies under the point. Null
     * when there is none.
     */
    public final CharPosition[] getCharPositions(int pageNum, float x, float y, boolean adjust, boolean wordRange) {
        PDFTextPage textPage = getTextPage(pageNum);
        if (textPage == null) {
            return null;
        }
        if (wordRange) {
            int[] range = textPage.getCharRangeAtPoint(x, y, adjust);
            if (range == null) {
                return null;
            }
            return new CharPosition[]{new CharPosition(pageNum, 0, range[0]), new CharPosition(pageNum, 0, range[1] - 1)};
        }
        int index = textPage.getCharPosAtPoint(x, y, adjust);
        return index < 0 ? null : new CharPosition[]{new CharPosition(pageNum, 0, index)};
    }

    /** The characters that the rects (display space) cover, as first and last. */
    public final CharPosition[] getCharPositionsForRects(int pageNum, List<RectF> rects) {
        PDFTextPage textPage = getTextPage(pageNum);
        if (textPage == null || rects == null) {
            return null;
        }
        Matrix toPage = textPage.getPage().getDeviceToPageMatrix();
        int first = -1;
        int last = -1;
        int[] range = new int[2];
        for (RectF rect : rects) {
            RectF pageRect = new RectF();
            toPage.mapRect(pageRect, rect);
            if (textPage.getCharRangeIndex(pageRect.left, pageRect.top, pageRect.right, pageRect.bottom, range) > 0) {
                first = first < 0 ? range[0] : Math.min(first, range[0]);
                last = Math.max(last, range[1]);
            }
        }
        return first < 0 ? null : new CharPosition[]{new CharPosition(pageNum, 0, first), new CharPosition(pageNum, 0, last)};
    }

    /** The rects of the characters from start to end, one per line, in display space. */
    public final ArrayList<RectF> getSelectionRects(CharPosition start, CharPosition end) {
        PDFTextPage textPage = getTextPage(start.getPageNum());
        if (textPage == null) {
            return null;
        }
        ArrayList<RectF> rects = new ArrayList<>();
        for (RectF rect : textPage.getRects(start.getCharIndex(), end.getCharIndex())) {
            ensureMinSize(rect);
            rects.add(rect);
        }
        mergeRects(rects);
        return rects;
    }

    public final String getSelectedText(CharPosition start, CharPosition end) {
        PDFTextPage textPage = getTextPage(start.getPageNum());
        return textPage == null ? null : textPage.getText(start.getCharIndex(), end.getCharIndex());
    }

    /**
     * Draws the page around point (display space), scaled, centred on the canvas, with the
     * selection from selStart to selEnd shaded; path receives the shaded area.
     */
    public final void drawMagnifier(int pageNum, Canvas canvas, float scale, PointF point, boolean nightMode,
                                    CharPosition selStart, CharPosition selEnd, Path path) {
        PDFPage page = PDFPageService.getInstance().getPage(pageNum);
        if (page == null) {
            return;
        }
        int width = canvas.getWidth();
        int height = canvas.getHeight();
        Matrix matrix = page.getDisplayMatrix(new RectF(0, 0, page.getWidth() * scale, page.getHeight() * scale), 0);
        if (matrix == null) {
            return;
        }
        float dx = width / 2f - point.x * scale;
        float dy = height / 2f - point.y * scale;
        matrix.postTranslate(dx, dy);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        page.renderImage(PDFRenderIntent.createForRender(bitmap, matrix, null, nightMode));
        canvas.drawBitmap(bitmap, 0, 0, null);
        bitmap.recycle();
        if (selStart != null && selEnd != null && selStart.getPageNum() == pageNum) {
            Matrix toCanvas = new Matrix();
            toCanvas.setScale(scale, scale);
            toCanvas.postTranslate(dx, dy);
            ArrayList<RectF> rects = getSelectionRects(selStart, selEnd);
            if (rects != null) {
                for (RectF rect : rects) {
                    toCanvas.mapRect(rect);
                    path.addRect(rect, Path.Direction.CW);
                }
                canvas.drawPath(path, mSelectionPaint);
            }
        }
    }
}
