/*
 * Highlights a search hit in reflow mode. setResult stores the hit's sub-page index and reloads
 * the reflow logic. Highlights come only from drawSubPage, and only for a sub-page whose start or
 * end matches the stored index. rangePositions are drawn as given, with no transformation, and
 * doDraw is empty.
 */
package com.misavan.pdf.reader.reader.decorators.search;

import android.graphics.Canvas;
import android.graphics.Rect;

import com.misavan.pdf.reader.reader.PDFRenderViewLogic;
import com.misavan.pdf.reader.reader.baseframe.reflow.ReflowLogic;
import com.misavan.pdf.reader.reader.render.RenderBase;
import com.pelveno.core.reflow.PDFSubPageIndex;
import com.pelveno.core.search.SearchResult;

/** 搜索装饰器-流式 **/
public final class SearchDecorReflow extends SearchDecorBase {
    private final ReflowLogic mBaseLogic;
    private PDFSubPageIndex mRectScreen;

    public SearchDecorReflow(PDFRenderViewLogic rv) {
        super(rv);
        mBaseLogic = (ReflowLogic) rv.getBaseLogic();
    }

    @Override
    public void setResult(SearchResult result) {
        super.setResult(result);
        mRectScreen = result.getSubPageIndex();
        mBaseLogic.reload();
    }

    @Override
    public void doDraw(Canvas canvas, Rect r) {
    }
    
    @Override
    public void drawSubPage(PDFSubPageIndex pageIndex, Canvas canvas, Rect rect) {
        if (mRectScreen != null) {
            // A match on the start or on the end is enough to draw, and the rects are used
            // directly in the canvas coordinates that the caller provides.
            if (pageIndex.equalsStart(mRectScreen) || pageIndex.hasSameEnd(mRectScreen)) {
                int count = rangePositions.size();
                for (int i = 0; i < count; i++) {
                    drawHighlight(canvas, rangePositions.get(i));
                }
            }
        }
    }

    @Override
    public void onDetachedFormView(RenderBase baseLogic) {
        // The index is cleared before the base class requests its redraw, so that redraw no longer
        // draws the highlight.
        mRectScreen = null;
        super.onDetachedFormView(baseLogic);
    }
}
