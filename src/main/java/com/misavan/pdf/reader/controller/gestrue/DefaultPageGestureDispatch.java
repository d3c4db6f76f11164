/*
 * Double-tap zoom for page mode, with separate rules for tablets and phones; single taps use the
 * shared page tap handling. Each double tap builds a ScaleParams from the current zoom, the page
 * fit scale or rectangle and the tap point, then hands it to the scroll manager's applyScale.
 */
package com.misavan.pdf.reader.controller.gestrue;

import android.graphics.RectF;
import android.view.MotionEvent;

import com.misavan.pdf.reader.reader.PDFRenderView;
import com.misavan.pdf.reader.reader.ViewRectService;
import com.misavan.pdf.reader.reader.controller.scroll.ScaleParams;
import com.misavan.pdf.reader.reader.controller.scroll.page.PageScrollMgr;
import com.misavan.pdf.reader.utils.MathUtil;
import com.pelveno.tool.util.PDFENV;

/**
 * eg: 默认分页手势分发类
 */
public final class DefaultPageGestureDispatch extends BaseGestureDispatch {
    public DefaultPageGestureDispatch(PDFRenderView renderView)
    {
        super(renderView);
    }

    @Override
    public final void handleDoubleTap(MotionEvent e)
    {
        float focusX = e.getX();
        float focusY = e.getY();
        if (PDFENV.isPad())
        {
            RectF renderRect = ViewRectService.getInstance().getRenderRect();
            RectF fitRectF = getRenderView().getReadManagerExpand().getPageFit()
                    .getFitRect();
            // The cast requires the scroll manager to be a PageScrollMgr; any other type throws
            // ClassCastException.
            PageScrollMgr pageScrollManager = (PageScrollMgr) getScrollManager();

            float scrollX = pageScrollManager.getScrollX();
            float zoomFactor = scrollX;

            float[] fittedCenter;
            float targetScale;
            ScaleParams scaleParams = new ScaleParams();
            // In fit-width mode the target is the ratio of the two scroll manager values, and both
            // are passed as the range. Otherwise the scale makes the fit rectangle's width fill
            // the render width, centred through getFittedCenter: a render width of 1600 over a fit
            // width of 800 gives 2.0.
            if (pageScrollManager.isPageFitWidth())
            {
                float scrollY = pageScrollManager.getScrollY();
                targetScale = scrollY / scrollX;
                fittedCenter = MathUtil.getFittedCenter(fitRectF, renderRect, targetScale, focusX, focusY);
                float centerX = fittedCenter[0];
                float centerY = fittedCenter[1];
                scaleParams.setScaleRange(scrollX, scrollY, zoomFactor, scrollY, centerX, centerY);
            } else
            {
                float valueX = renderRect.width();
                float pageValueX = fitRectF
                        .width();
                targetScale = valueX / pageValueX;
                fittedCenter = MathUtil.getFittedCenter(fitRectF, renderRect, targetScale, focusX, focusY);
                scaleParams.setScale(targetScale,targetScale,fittedCenter[0],fittedCenter[1]);
            }
            pageScrollManager.applyScale(scaleParams);

            MathUtil.isNearlyEqual(targetScale, 1);
        }
        // 手机
        else
        {
            ScaleParams scaleParams = new ScaleParams();
            float scrollY = getScrollManager().getScrollX();
            float score = getRenderView().getReadManagerExpand().getPageFit()
                    .getFitScale();
            RectF readerRect = getRenderView().getReadManagerExpand().getPageFit()
                    .getFitRect();
            RectF renderRect = ViewRectService.getInstance().getRenderRect();

            float targetScale;
            float[] fittedCenter;
            // The value from getScrollX is compared with the fit scale as the current zoom, and
            // the 1e-3 tolerance lets a value a hair below fit count as fit. From fit up to just
            // under twice fit, the tap zooms to 3.5 times fit around the tap point: fit 1.0 and
            // current 1.0 give 3.5. Any other zoom returns to fit: current 3.5 gives about 0.29,
            // and current 0.8 gives 1.25.
            if ((Math.abs(scrollY - score) <= 1e-3 || scrollY > score)
                    && scrollY < 2.0f * score)
            {
                float maxScale = 3.5f * score;
                targetScale = maxScale / scrollY;
                scaleParams.setScaleRange(scrollY,maxScale,scrollY,maxScale,focusX,focusY);
            } else
            {
                targetScale = score / scrollY;
                fittedCenter = MathUtil.getFittedCenter(readerRect, renderRect, targetScale,
                        focusX, focusY);
                scaleParams.setScale(targetScale,targetScale,fittedCenter[0],fittedCenter[1]);
            }

            getScrollManager().applyScale(scaleParams);

            MathUtil.isNearlyEqual(targetScale, 1);
        }
    }

    @Override
    public final boolean handleSingleTap(MotionEvent event) {
        return handlePageSingleTap(event);
    }
}
