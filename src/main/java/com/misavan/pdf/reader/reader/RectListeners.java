/*
 * Declares three callback interfaces that each receive a rect's old and new value, so listeners
 * can compare them; the screen and render rects are float RectF, the view rect an integer Rect.
 */
package com.misavan.pdf.reader.reader;

import android.graphics.Rect;
import android.graphics.RectF;

/**
 * Listeners of the rects ViewRectService keeps: screen, view and render rect.
 */
public final class RectListeners {

    /**
     * Private constructor, since the class only holds nested interfaces.
     */
    private RectListeners() {
    }

    public interface OnScreenRectChangeListener {

        public void onScreenRectChanged(RectF oldScreenRect, RectF newScreenRect);

    }

    public interface OnRenderRectChangeListener {

        public abstract void onRenderRectChanged(RectF oldRenderRect, RectF newRenderRect);

    }

    public interface OnViewRectChangeListener {

        public void onViewRectChanged(Rect oldViewRect, Rect newViewRect);

    }
}
