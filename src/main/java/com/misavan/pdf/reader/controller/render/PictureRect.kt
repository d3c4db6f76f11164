/*
 * Draws a one-dip stroked outline around a rectangle on a PDF page, as a decoration of the render
 * view. The rectangle and its page cache are set together through setRectAndCache and cleared by
 * reset or detachment. doDraw draws only while both are present, and it maps the rectangle into
 * view space according to the current read mode.
 */
package com.misavan.pdf.reader.controller.render

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import com.misavan.pdf.reader.controller.mode.ReadModeStateMgr
import com.misavan.pdf.reader.reader.PDFRenderViewLogic
import com.misavan.pdf.reader.reader.PDFRenderViewSurface
import com.misavan.pdf.reader.reader.baseframe.page.PagesMgr
import com.misavan.pdf.reader.reader.baseframe.singlepagenew.SglPageCache
import com.misavan.pdf.reader.reader.baseframe.singlepagenew.SglPagesMgr
import com.misavan.pdf.reader.reader.decorators.IPageDecorRender
import com.misavan.pdf.reader.reader.render.RenderBase
import com.pelveno.core.common.BasePageCache
import com.pelveno.core.reflow.PDFSubPageIndex
import com.pelveno.tool.util.PDFENV

class PictureRect(private val mRenderView: PDFRenderViewLogic) : IPageDecorRender {
    private var mCache: BasePageCache? = null
    private var mRectF: RectF? = null
    private val paint: Paint

    init {
        paint = Paint(1)
        paint.color = -10592674
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = PDFENV.getDip() * 1
        paint.isAntiAlias = true
    }

    fun reset() {
        mRectF = null
        mCache = null
    }

    /**
     * Either argument may be null, and doDraw then skips drawing until both are set again.
     */
    fun setRectAndCache(rectF: RectF?, basePageCache: BasePageCache?) {
        mRectF = rectF
        mCache = basePageCache
    }

    override fun onAttachedToView(render: RenderBase) {
    }

    /**
     * Clearing first and then requesting a render makes the next frame repaint without the
     * outline.
     */
    override fun onDetachedFormView(render: RenderBase) {
        reset()
        PDFRenderViewSurface.requestRender(mRenderView)
    }

    override fun doDraw(canvas: Canvas, clipRect: Rect) {
        val rectF = mRectF
        val basePageCache = mCache ?: return
        if (rectF == null) return
        // Page mode maps through PagesMgr and scroll mode through SglPagesMgr with an
        // SglPageCache, and either cast throws if baseLogic or the cache is of another type.
        // Reflow mode draws the rectangle unmapped, and any other mode yields null, so nothing is
        // drawn.
        val drawRect = if (ReadModeStateMgr.getInstance().isPageMode()) {
            (mRenderView.baseLogic as PagesMgr).mapRectOnPage(rectF, basePageCache.pageNum)
        } else if (ReadModeStateMgr.getInstance().isScrollMode()) {
            (mRenderView.baseLogic as SglPagesMgr).mapRectForPage(rectF, (basePageCache as SglPageCache).pageNum)
        } else if (ReadModeStateMgr.getInstance().isReflowMode()) {
            rectF
        } else null

        if (drawRect != null) {
            canvas.drawRect(drawRect, paint)
        }
    }

    /**
     * Sub-pages get no outline; only doDraw draws it.
     */
    override fun drawSubPage(subPageIndex: PDFSubPageIndex, canvas: Canvas, clipRect: Rect) {
    }
}
