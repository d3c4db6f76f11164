/*
 * Holds shared state for search-hit decorators: the hit rectangles and page number from the latest
 * SearchResult, a highlight fill, and attach/detach handling. Subclasses override setResult to
 * bring the hit into view, and they draw rangePositions in their own coordinate space. Detaching
 * clears the hit and requests a redraw so the highlight disappears.
 */
package com.misavan.pdf.reader.reader.decorators.search;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.misavan.pdf.reader.reader.PDFRenderViewLogic;
import com.misavan.pdf.reader.reader.PDFRenderViewSurface;
import com.misavan.pdf.reader.reader.decorators.IPageDecorRender;
import com.misavan.pdf.reader.reader.render.RenderBase;
import com.pelveno.core.search.SearchResult;

import java.util.ArrayList;

import com.misavan.pdf.reader.reader.controller.select.SelectionUtil;

/** 搜索装饰器基类 **/
public abstract class SearchDecorBase implements IPageDecorRender {
    /**
     * Static, so all search decorators share one Paint, and its color is set again before every
     * rectangle is filled.
     */
    private static final Paint fillPaint = new Paint();
    protected final PDFRenderViewLogic mRenderView;
    protected ArrayList<RectF> rangePositions;
    /** 搜索上来的页码 **/
    protected int rangePageNum;
    
    public SearchDecorBase(PDFRenderViewLogic rv){
        mRenderView = rv;
    }

    /**
     * 绘制高亮
     */
    public static void drawHighlight(Canvas canvas, RectF rectF) {
        if (canvas == null || rectF == null) {
            return;
        }
        int fillColor = SelectionUtil.highlightColor(0.3f);
        fillPaint.setColor(fillColor);
        canvas.drawRect(rectF.left, rectF.top, rectF.right, rectF.bottom, fillPaint);
    }

    /** 清除搜索数据 **/
    public final void clearRange() {
        // The list is emptied rather than nulled, so doDraw in page mode passes its null check but
        // draws nothing.
        rangePageNum = 0;
        if (rangePositions != null) {
            rangePositions.clear();
        }
    }

    /** 设置搜索结果 **/
    public void setResult(SearchResult result) {
        rangePositions = result.getRects();
        rangePageNum = result.getPageNum();
    }
    
    @Override
    public final void onAttachedToView(RenderBase baseLogic) {
        // Attaching only notifies the view, and no hit is shown until setResult is called.
        mRenderView.onDecorAttached();
    }
    
    @Override
    public void onDetachedFormView(RenderBase baseLogic) {
        clearRange();
        PDFRenderViewSurface.requestRender(mRenderView);
    }
}
