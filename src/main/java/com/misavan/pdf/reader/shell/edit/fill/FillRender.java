/*
 * A decoration of the render base that draws the fill mark's frame on every pass through the
 * FillFormController singleton, and redraws the view when it is detached.
 */
package com.misavan.pdf.reader.shell.edit.fill;

import android.graphics.Canvas;
import android.graphics.Rect;

import com.misavan.pdf.reader.reader.PDFRenderView;
import com.misavan.pdf.reader.reader.decorators.IDecorRender;
import com.misavan.pdf.reader.reader.render.RenderBase;

/**
 * Draws, over the pages, the frame of the fill mark being edited.
 */
public final class FillRender implements IDecorRender {

    private final PDFRenderView mRenderView;

    public FillRender(PDFRenderView renderView) {
        mRenderView = renderView;
    }

    @Override
    public void doDraw(Canvas canvas, Rect dirtyRect) {
        FillFormController.getInstance().drawShape(canvas);
    }

    @Override
    public void onAttachedToView(RenderBase base) {
    }

    @Override
    public void onDetachedFormView(RenderBase base) {
        // Redrawing here removes the last frame drawn from the screen.
        mRenderView.invalidate();
    }
}
