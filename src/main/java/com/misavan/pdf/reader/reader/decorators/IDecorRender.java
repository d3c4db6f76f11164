package com.misavan.pdf.reader.reader.decorators;

import android.graphics.Canvas;
import android.graphics.Rect;

import com.misavan.pdf.reader.reader.render.RenderBase;

/**
 * A decoration drawn over the pages by a render, after the page bitmaps.
 */
public interface IDecorRender {

    /** decor_view draws in view coordinates, decor_page per (reflow) page. */
    enum DecorType {
        decor_view,
        decor_page
    }

    void doDraw(Canvas canvas, Rect dirtyRect);

    void onAttachedToView(RenderBase base);

    void onDetachedFormView(RenderBase base);
}
