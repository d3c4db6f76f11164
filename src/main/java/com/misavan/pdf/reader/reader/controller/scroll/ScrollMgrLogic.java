/*
 * Adds screen-rectangle tracking on top of ScrollMgrBase. The constructor registers a listener
 * with the ViewRectService singleton that forwards each change to the overridable
 * onScreenRectChanged, and dispose unregisters it before the base teardown, so the service holds
 * no reference to a disposed manager.
 */
package com.misavan.pdf.reader.reader.controller.scroll;

import android.graphics.RectF;

import com.misavan.pdf.reader.reader.PDFRenderView;
import com.misavan.pdf.reader.reader.RectListeners.OnScreenRectChangeListener;
import com.misavan.pdf.reader.reader.ViewRectService;

public abstract class ScrollMgrLogic extends ScrollMgrBase {
    private final OnScreenRectChangeListener mScreenRectChangeListener;

    public ScrollMgrLogic(final PDFRenderView renderView) {
        super(renderView);
        this.mScreenRectChangeListener = new OnScreenRectChangeListener() {
            @Override
            public final void onScreenRectChanged(final RectF rectF, final RectF rectF2) {
                ScrollMgrLogic.this.onScreenRectChanged(rectF, rectF2);
            }
        };
        ViewRectService.getInstance().addScreenRectChangeListener(this.mScreenRectChangeListener);
    }

    @Override
    public void dispose() {
        ViewRectService.getInstance().removeScreenRectChangeListener(this.mScreenRectChangeListener);
        super.dispose();
    }

    /**
     * No-op hook; subclasses override it to react to screen rectangle changes.
     */
    public void onScreenRectChanged(final RectF rectF, final RectF rectF2) {
    }
}
