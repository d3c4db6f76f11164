/*
 * Highlights a search hit in continuous page mode. setResult checks whether the hit page has a
 * cache entry. If it has one and the page is not wholly inside the layout rect, the hit rects are
 * mapped to screen space, unioned, and scrolled so they sit at least RANGE_MARGIN inside the
 * layout edges; otherwise the view is simply redrawn. If the page has no cache entry, the method
 * jumps to it and runs again. doDraw maps each hit rect onto the matching cached page and fills
 * the part that falls within that page.
 */
package com.misavan.pdf.reader.reader.decorators.search;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;

import com.misavan.pdf.reader.reader.PDFRenderViewLogic;
import com.misavan.pdf.reader.reader.PDFRenderViewSurface;
import com.misavan.pdf.reader.reader.baseframe.page.PageCache;
import com.misavan.pdf.reader.reader.baseframe.page.PagesMgr;
import com.misavan.pdf.reader.reader.baseframe.page.PagesMgrBase;
import com.misavan.pdf.reader.reader.controller.readparams.JumpParams;
import com.misavan.pdf.reader.reader.controller.readparams.PageJumpParams;
import com.pelveno.core.reflow.PDFSubPageIndex;
import com.pelveno.core.search.SearchResult;
import com.pelveno.tool.util.DisplayUtil;

import java.util.ArrayList;

/** 搜索装饰器-页显 **/
public final class SearchDecorPage extends SearchDecorBase {
    private final PagesMgr mBaseLogic;
    private final Matrix mMatrix = new Matrix();
    private final RectF mTempRect = new RectF();
    /**
     * The 100 dp screen margin that a scrolled-to hit is kept inside.
     */
    private final int RANGE_MARGIN;

    public SearchDecorPage(PDFRenderViewLogic rv) {
        super(rv);
        mBaseLogic = (PagesMgr) rv.getBaseLogic();
        RANGE_MARGIN = DisplayUtil.dp2px(rv.getContext(), 100);
    }
    
    @Override
    public void setResult(SearchResult result) {
        super.setResult(result);
        int n = rangePageNum;
        PagesMgr logic = mBaseLogic;
        // A null entry means the page is not currently laid out, and the else branch handles it
        // with a jump.
        PageCache cache = logic.getPageCache(n);
        if (cache != null) {
            // A page that lies wholly inside the layout rect is already visible, so a redraw is
            // enough.
            if (!logic.getLayoutRect().contains(cache.rect)) {//跨页
                ArrayList<RectF> rangePos = rangePositions;
                RectF client = logic.getLayoutRect();
                float margin = RANGE_MARGIN;
                float topBound = client.top + margin;
                float leftBound = client.left + margin;
                float rightBound = client.right - margin;
                int[] pos = new int[2];
                // pos is freshly zeroed, so pos[1] is 0 and the lower bound is the layout bottom
                // minus the margin.
                float lowerBound = pos[1] == 0 ? logic.getLayoutRect().bottom - margin : pos[1] - margin;
                float dx = 0f, dy = 0f;
                Matrix matrix = new Matrix();
                // Replacing the translation with the page's offset makes the matrix map this
                // page's coordinates to the screen.
                float[] v = logic.getMatrixValues();
                v[2] = cache.offsetX;
                v[5] = cache.offsetY;
                matrix.setValues(v);
                ArrayList<RectF> rects = new ArrayList<>();
                RectF tempRect;
                for (RectF each : rangePos) {
                    tempRect = new RectF();
                    matrix.mapRect(tempRect, each);
                    rects.add(tempRect);
                }
                // RectF.union on an empty rect takes the other rect, so starting from an empty
                // RectF yields the exact bounding box of the hits.
                RectF realRangeRect = new RectF();
                for (RectF each : rects) {
                    realRangeRect.union(each);
                }
                // Example: with a left bound of 300 and a union left of 120, dx is 180 and the
                // content shifts right; the left edge is checked before the right, so a hit wider
                // than the bounds keeps its left edge visible.
                if (realRangeRect.left < leftBound) {
                    
                    dx = leftBound - realRangeRect.left;
                } else if (realRangeRect.right > rightBound) {
                    dx = rightBound - realRangeRect.right;
                }
                //判断 Top
                if (realRangeRect.top < topBound) {
                    dy = topBound - realRangeRect.top;
                } else if (realRangeRect.bottom > lowerBound) {
                    dy = lowerBound - realRangeRect.bottom;
                }
                // When scrollBy returns false, the code requests an explicit redraw so the new
                // highlight is still painted.
                if (!logic.scrollBy(dx, dy)) {
                    PDFRenderViewSurface.requestRender(mRenderView);
                }
            } else {
                PDFRenderViewSurface.requestRender(mRenderView);
            }
        } else {
            PageJumpParams.Builder builder = new PageJumpParams.Builder();
            builder.setPageNum(rangePageNum).setTranslateType(3);
            mRenderView.getReadManager().startJump(builder.build(), null);
            // The second pass depends on the jump having given the page a cache entry, so that it
            // takes the cached branch.
            setResult(result);
        }
    }

    @Override
    public void doDraw(Canvas canvas, Rect r) {
        // Nothing is drawn before the first result arrives.
        if (rangePositions == null) {
            return;
        }
        PagesMgrBase logic = mBaseLogic;
        // Only the first cached page whose number equals the hit page is drawn, and the loop stops
        // there.
        for (PageCache each : logic.getPageList()) {
            if (each.pageNum == rangePageNum) {
                Matrix matrix = mMatrix;
                matrix.reset();
                float[] v = logic.getMatrixValues();
                v[Matrix.MTRANS_Y] = each.offsetY;
                v[Matrix.MTRANS_X] = each.offsetX;
                matrix.setValues(v);
                RectF pageRect = each.rect;
                for (RectF rangePos : rangePositions) {
                    RectF tempRect = mTempRect;
                    // mTempRect is reused so drawing allocates nothing, and intersect both clips
                    // the rect to the page and skips any hit that does not overlap it.
                    matrix.mapRect(tempRect, rangePos);
                    if (tempRect.intersect(pageRect)) {
                        drawHighlight(canvas, tempRect);
                    }
                }
                break;
            }
        }
    }
    
    /**
     * Page mode draws highlights only in doDraw.
     */
    @Override
    public void drawSubPage(PDFSubPageIndex pageIndex, Canvas canvas, Rect rect) {
    
    }
}
