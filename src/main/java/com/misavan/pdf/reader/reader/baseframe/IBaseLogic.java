/*
 * Base for logic objects that follow the draw window's size: construction registers a listener
 * under the type from getDrawWinType, and each size change forwards the new draw-window rect to
 * onDrawWinRectChanged. dispose removes it under the same type, so that value must stay stable.
 */
package com.misavan.pdf.reader.reader.baseframe;

import android.graphics.RectF;

import com.misavan.pdf.reader.common.IDisposable;
import com.misavan.pdf.reader.reader.controller.drawwindow.DrawWindow;
import com.misavan.pdf.reader.reader.controller.drawwindow.OnDrawWinSizeChangedListener;

public abstract class IBaseLogic implements IDisposable {
    
    public IBaseLogic() {
        // getDrawWinType runs here before any subclass constructor body, so its implementation
        // must not rely on subclass fields.
        DrawWindow.getInstance().addListener(getDrawWinType(), defaultDrawWinSizeChangedListener);
    }

    public abstract void onDrawWinRectChanged(RectF rectF);

    public abstract int getDrawWinType();

    public abstract void onPageRectChanged(RectF rectF);

    @Override
    public void dispose() {
        DrawWindow.getInstance().removeListener(getDrawWinType(), defaultDrawWinSizeChangedListener);
    }

    private final OnDrawWinSizeChangedListener defaultDrawWinSizeChangedListener = new OnDrawWinSizeChangedListener() {
        @Override
        public void onSizeChanged(int drawType, RectF drawWinRect, RectF spareRect) {
            onDrawWinRectChanged(drawWinRect);
        }
    };

}
