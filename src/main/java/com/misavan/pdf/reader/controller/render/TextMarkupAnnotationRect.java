/*
 * Page decorator whose only effect comes on detach, when it asks PDFRenderViewSurface to re-render
 * the view given at construction. Attaching, whole-view drawing and sub-page drawing are all
 * empty, so it paints nothing itself.
 */
package com.misavan.pdf.reader.controller.render;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;

import com.misavan.pdf.reader.reader.PDFRenderViewLogic;
import com.misavan.pdf.reader.reader.PDFRenderViewSurface;
import com.misavan.pdf.reader.reader.decorators.IPageDecorRender;
import com.misavan.pdf.reader.reader.render.RenderBase;
import com.pelveno.core.reflow.PDFSubPageIndex;

import com.misavan.pdf.reader.reader.controller.select.SelectionUtil;

public final class TextMarkupAnnotationRect implements IPageDecorRender {
    /**
     * The view that is re-rendered on detach; it is fixed at construction.
     */
    private final PDFRenderViewLogic mRenderView;

    public TextMarkupAnnotationRect(PDFRenderViewLogic context) {
        mRenderView = context;
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(SelectionUtil.highlightColor(0.3f));
        new Path();
    }

    @Override
    public final void onDetachedFormView(RenderBase renderBase) {
        // Calling getClass() throws NullPointerException if mRenderView is null, before the view
        // is redrawn.
        mRenderView.getClass();
        PDFRenderViewSurface.requestRender(mRenderView);
    }

    /**
     * Nothing happens on attach, so only detach reaches the render view.
     */
    @Override
    public final void onAttachedToView(RenderBase preview) {
    }

    /**
     * Draws nothing here, and drawSubPage below is empty too, for either full pages or reflowed
     * sub-pages.
     */
    @Override
    public final void doDraw(Canvas canvas, Rect rect) {
    }

    @Override
    public final void drawSubPage(PDFSubPageIndex subPageIndex, Canvas canvas, Rect rect) {
    }
}
