package com.pelveno.core.select;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;

import com.pelveno.core.exception.PDFReflowException;
import com.pelveno.core.reflow.PDFPageReflow;
import com.pelveno.core.reflow.PDFReflowViewLogic;
import com.pelveno.core.reflow.PDFSubPageIndex;

import java.util.ArrayList;

/**
 * Picks characters of the reflowed screen that the reflow view shows. Points and rects are in
 * screen pixels; a CharPosition's block is the sub-page and its index is inclusive.
 */
public final class PDFReflowSelector extends PDFSelector {

    private final PDFReflowViewLogic mViewLogic;
    private final Paint mSelectionPaint = new Paint();

    public PDFReflowSelector(PDFReflowViewLogic viewLogic) {
        mViewLogic = viewLogic;
        mSelectionPaint.setColor(0x4D2F6BFF);
    }

    private PDFReflowTextPage textPage(int pageNum) {
        try {
            PDFPageReflow reflow = mViewLogic.getReflowContext().getPageReflow(false, 0, 0, pageNum);
            return reflow.getTextPage();
        } catch (PDFReflowException e) {
            return null;
        }
    }

    /** Nothing to free: the text layers belong to the reflowed pages. */
    public final void release() {
    }

    /**
     * With wordRange, the word under the screen point as first and last character; otherwise the
     * one character there. adjust takes the nearest character of the line when none lies under
     * the point.
     */
    public final CharPosition[] getCharPositionsAt(float x, float y, boolean adjust, boolean wordRange) {
        PDFSubPageIndex screen = mViewLogic.getCurrentIndex();
        int pageNum = screen.getPageNum();
        int sub = screen.getSubPageNum();
        PDFReflowTextPage textPage = textPage(pageNum);
        if (textPage == null) {
            return null;
        }
        float[] point = {x, y};
        textPage.getDeviceToPageMatrix(sub).mapPoints(point);
        if (wordRange) {
            int[] range = textPage.getCharRangeAtPoint(point[0], point[1], adjust);
            if (range == null) {
                return null;
            }
            return new CharPosition[]{new CharPosition(pageNum, sub, range[0]), new CharPosition(pageNum, sub, range[1] - 1)};
        }
        int index = textPage.getCharPosAtPoint(point[0], point[1], adjust);
        return index < 0 ? null : new CharPosition[]{new CharPosition(pageNum, sub, index)};
    }

    /** The rects, one per line, of the characters from start to end that the screen shows. */
    public final ArrayList<RectF> getSelectionRects(CharPosition start, CharPosition end) {
        ArrayList<RectF> rects = new ArrayList<>();
        PDFSubPageIndex screen = mViewLogic.getCurrentIndex();
        int pageNum = screen.getPageNum();
        PDFReflowTextPage textPage = textPage(pageNum);
        if (textPage == null || start.getPageNum() > pageNum || end.getPageNum() < pageNum) {
            return rects;
        }
        int from = start.getPageNum() < pageNum ? 0 : start.getCharIndex();
        int to = end.getPageNum() > pageNum ? Integer.MAX_VALUE : end.getCharIndex();
        Matrix matrix = textPage.getDisplayMatrix(screen.getSubPageNum());
        RectF content = textPage.getParent().getContentRect();
        for (RectF rect : textPage.getRects(from, to)) {
            matrix.mapRect(rect);
            if (RectF.intersects(rect, content)) {
                ensureMinSize(rect);
                rects.add(rect);
            }
        }
        mergeRects(rects);
        return rects;
    }

    public final String getSelectedText(CharPosition start, CharPosition end) {
        StringBuilder text = new StringBuilder();
        for (int page = start.getPageNum(); page <= end.getPageNum(); page++) {
            PDFReflowTextPage textPage = textPage(page);
            if (textPage == null) {
                continue;
            }
            int from = page == start.getPageNum() ? start.getCharIndex() : 0;
            int to = page == end.getPageNum() ? end.getCharIndex() : Integer.MAX_VALUE;
            String part = textPage.getText(from, to);
            if (part != null) {
                text.append(part);
            }
        }
        return text.toString();
    }

    /** Draws the screen's bitmap around point, magnified by factor, with the selection shaded. */
    public final void drawMagnifier(Canvas canvas, Bitmap screen, float factor, PointF point,
                                    CharPosition selStart, CharPosition selEnd) {
        canvas.save();
        canvas.translate(canvas.getWidth() / 2f - point.x * factor, canvas.getHeight() / 2f - point.y * factor);
        canvas.scale(factor, factor);
        if (screen != null && !screen.isRecycled()) {
            canvas.drawBitmap(screen, 0, 0, null);
        }
        if (selStart != null && selEnd != null) {
            for (RectF rect : getSelectionRects(selStart, selEnd)) {
                canvas.drawRect(rect, mSelectionPaint);
            }
        }
        canvas.restore();
    }
}
