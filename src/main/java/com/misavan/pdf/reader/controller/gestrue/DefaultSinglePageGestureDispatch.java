package com.misavan.pdf.reader.controller.gestrue;

import android.view.MotionEvent;

import com.misavan.pdf.reader.reader.PDFRenderView;
import com.misavan.pdf.reader.reader.controller.scroll.ScaleParams;
import com.misavan.pdf.reader.reader.controller.scroll.singlepagenew.SglPageScrollMgr;
import com.misavan.pdf.reader.utils.MathUtil;

/**
 * eg: 单页模式手势分发类
 */
public final class DefaultSinglePageGestureDispatch extends BaseGestureDispatch {
    public DefaultSinglePageGestureDispatch(PDFRenderView renderView)
    {
        super(renderView);
    }

    /**
     * Toggles zoom around the tap point: from the fitted page (zoom 1) up to just under 2 it
     * zooms to 3.5, any other zoom returns to the fitted page.
     */
    @Override
    public final void handleDoubleTap(MotionEvent e)
    {
        SglPageScrollMgr scrollMgr = (SglPageScrollMgr) getScrollManager();
        float zoom = scrollMgr.getManagerScale();
        ScaleParams scaleParams = new ScaleParams();
        if ((MathUtil.isNearlyEqual(zoom, 1) || zoom > 1) && zoom < 2.0f)
        {
            scaleParams.setScaleRange(zoom, 3.5f, zoom, 3.5f, e.getX(), e.getY());
        } else
        {
            scaleParams.setScale(1 / zoom, 1 / zoom, e.getX(), e.getY());
        }
        scrollMgr.applyScale(scaleParams);
    }

    @Override
    public final boolean handleSingleTap(MotionEvent event) {
        return handlePageSingleTap(event);
    }
}
