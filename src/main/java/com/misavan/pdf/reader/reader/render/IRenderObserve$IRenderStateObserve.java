package com.misavan.pdf.reader.reader.render;

import android.graphics.Canvas;

public interface IRenderObserve$IRenderStateObserve{
    /**
     * Called once per frame, after the page, decorations and controller views are drawn.
     */
    void onDraw(final Canvas canvas);
}
