/*
 * Highlights a search hit in single-page mode, where only the current page cache is consulted.
 * setResult treats the hit as reachable only when it lies on the current page. In that case, if
 * the page bitmap extends beyond the layout rect, the hit rects are unioned, scaled by the page
 * scale, offset by the bitmap origin, and scrolled to stay RANGE_MARGIN inside the edges.
 * Otherwise the method jumps to the hit page and runs again. doDraw applies the same
 * scale-then-translate mapping and fills each hit clipped to the bitmap rect.
 */
package com.misavan.pdf.reader.reader.decorators.search;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;

import com.misavan.pdf.reader.reader.PDFRenderViewLogic;
import com.misavan.pdf.reader.reader.PDFRenderViewSurface;
import com.misavan.pdf.reader.reader.baseframe.singlepagenew.SglPageCache;
import com.misavan.pdf.reader.reader.baseframe.singlepagenew.SglPagesMgr;
import com.misavan.pdf.reader.reader.controller.readparams.JumpParams;
import com.misavan.pdf.reader.reader.controller.readparams.SinglePageJumpParams;
import com.pelveno.core.reflow.PDFSubPageIndex;
import com.pelveno.core.search.SearchResult;
import com.pelveno.tool.util.DisplayUtil;

import java.util.ArrayList;

/** 搜索装饰器-页显 **/
public final class SearchDecorSglPage extends SearchDecorBase {
    private final SglPagesMgr mBaseLogic;
    private final Matrix mMatrix = new Matrix();
    private final RectF mTempRect = new RectF();
    private final int RANGE_MARGIN;

    public SearchDecorSglPage(PDFRenderViewLogic rv) {
        super(rv);
        mBaseLogic = (SglPagesMgr) rv.getBaseLogic();
        RANGE_MARGIN = DisplayUtil.dp2px(rv.getContext(), 100);
    }
    
    @Override
    public void setResult(SearchResult result) {
        super.setResult(result);
        SglPagesMgr logic = mBaseLogic;
        SglPageCache cSglPage = null;
        // The current page cache is dereferenced without a null check, so one must exist.
        if (logic.getCurrentPageCache().pageNum == rangePageNum) {
            cSglPage = logic.getCurrentPageCache();
        }
        if (cSglPage != null) {
            // A bitmap that lies wholly inside the layout rect is fully visible, so a redraw is
            // enough.
            if (!logic.getLayoutRect().contains(cSglPage.bitmapRect)) {//跨页
                ArrayList<RectF> rangePos = rangePositions;
                RectF client = logic.getLayoutRect();
                // The hits are unioned in page coordinates and mapped once; because scaling and
                // translating keep rects axis-aligned, this gives the same box as mapping each hit
                // first.
                RectF rangeRect = new RectF();
                for (RectF each : rangePos) {
                    rangeRect.union(each);
                }
                float margin = RANGE_MARGIN;
                float topBound = client.top + margin;
                float leftBound = client.left + margin;
                float rightBound = client.right - margin;
                int[] pos = new int[2];
                // pos is freshly zeroed, so the lower bound is the layout bottom minus the margin.
                float lowerBound = pos[1] == 0 ? logic.getLayoutRect().bottom - margin : pos[1] - margin;
                float dx = 0f, dy = 0f;
                Matrix matrix = new Matrix();
                // Example: with scale 2 and a bitmap left of 30, a page x of 10 becomes 20 and
                // then screen x 50.
                matrix.postScale(cSglPage.scale, cSglPage.scale);
                matrix.postTranslate(cSglPage.bitmapRect.left, cSglPage.bitmapRect.top);
                matrix.mapRect(rangeRect);
                // Example: a client right of 1080 and a margin of 300 give a right bound of 780,
                // so a union right of 900 gives dx −120; the left edge is checked first.
                if (rangeRect.left < leftBound) {
                    dx = leftBound - rangeRect.left;
                } else if (rangeRect.right > rightBound) {
                    dx = rightBound - rangeRect.right;
                }
                //判断 Top
                if (rangeRect.top < topBound) {
                    dy = topBound - rangeRect.top;
                } else if (rangeRect.bottom > lowerBound) {
                    dy = lowerBound - rangeRect.bottom;
                }
                // When scrollBy returns false, the code requests an explicit redraw so the
                // highlight still appears.
                if (!logic.scrollBy(dx, dy)) {
                    PDFRenderViewSurface.requestRender(mRenderView);
                }
            } else {
                PDFRenderViewSurface.requestRender(mRenderView);
            }
        } else {
            SinglePageJumpParams.Builder builder = new SinglePageJumpParams.Builder();
            builder.setPageNum(rangePageNum).setTranslateType(0);
            mRenderView.getReadManager().startJump(builder.build(), null);
            // The second pass depends on the jump having made the hit page the current page, so
            // that it takes the first branch.
            setResult(result);
        }
    }

    @Override
    public void doDraw(Canvas canvas, Rect r) {
        SglPagesMgr logic = mBaseLogic;
        SglPageCache cache = logic.getCurrentPageCache();
        // Draws only while the current page is the hit page.
        if (cache.pageNum == rangePageNum) {
            Matrix matrix = mMatrix;
            matrix.reset();
            matrix.postScale(cache.scale, cache.scale);
            RectF bitmapRect = cache.bitmapRect;
            matrix.postTranslate(bitmapRect.left, bitmapRect.top);
            for (RectF each : rangePositions) {
                RectF tempRect = mTempRect;
                matrix.mapRect(tempRect, each);
                // intersect clips each hit to the bitmap and skips any hit that lies entirely
                // outside it.
                if (tempRect.intersect(bitmapRect)) {
                    drawHighlight(canvas, tempRect);
                }
            }
        }
    }
    
    @Override
    public void drawSubPage(PDFSubPageIndex pageIndex, Canvas canvas, Rect rect) {
    
    }
}
