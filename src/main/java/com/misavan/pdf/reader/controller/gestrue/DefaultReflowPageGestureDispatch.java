/*
 * Handles reflow-mode taps by screen region instead of zooming; double taps do nothing. A single
 * tap is mapped to display coordinates and sorted into bottom, middle, left or right. The regions
 * toggle full screen, turn the page, or toggle the battery and time decoration. The returned flag
 * also decides whether full screen is forced on at the end.
 */
package com.misavan.pdf.reader.controller.gestrue;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.MotionEvent;

import com.misavan.pdf.reader.datacenter.DataStates;
import com.misavan.pdf.reader.reader.PDFRenderView;
import com.misavan.pdf.reader.reader.decorators.DecorName;
import com.misavan.pdf.reader.reader.decorators.IDecorRender;
import com.pelveno.tool.util.DisplayUtil;
import com.pelveno.tool.util.PDFENV;

public final class DefaultReflowPageGestureDispatch extends BaseGestureDispatch{
    public DefaultReflowPageGestureDispatch(PDFRenderView renderView)
    {
        super(renderView);
    }

    @Override
    public final void handleDoubleTap(MotionEvent e) {
    }

    @Override
    public final boolean handleSingleTap(MotionEvent event) {
        PDFRenderView renderView = getRenderView();

        if (renderView == null) {
            return false;
        }

        renderView.interceptSingleTap();

        boolean isFullScreen = DataStates.getInstance().isFullScreen();

        Context context = renderView.getContext();
        float clickX = event.getX();
        float clickY = event.getY();
        int displayWidth = PDFENV.getDisplayWidth();
        int displayHeight = PDFENV.getDisplayHeight();
        int[] loc = new int[2];
        // Adds the view's offset, within the window in multi-window mode and on the screen
        // otherwise, so the tap can be compared with the display size.
        if ((context instanceof Activity)
                && DisplayUtil.isInMultiWindow((Activity) context)) {
            renderView.getLocationInWindow(loc);
        } else {
            renderView.getLocationOnScreen(loc);
        }
        float realX = clickX + loc[0];
        float realY = clickY + loc[1];

        Resources resources = context.getResources();

        float baseDistance = resources
                .getDimensionPixelSize(2131167669);
        // 底部区域上边界，额外留出12dp
        float bottomEdge = displayHeight - (DisplayUtil.getDensity(context) * 12 + baseDistance);

        int clickLoc;// 点击区域：0 中间，1 左侧，2 右侧，3 底部
        // The bottom check wins over horizontal position. Middle lies strictly between 25% and 75%
        // of the width, and of the rest, left means under half. With width 1080, x=500 is middle,
        // x=270 is left because it is not above 270, and x=900 is right.
        if (realY >= bottomEdge) {
            clickLoc = 3;
        } else if ((realX > displayWidth * 0.25f)
                && (realX < displayWidth * 0.75)) {
            clickLoc = 0;
        } else if (realX < displayWidth / 2) {
            clickLoc = 1;
        } else {
            clickLoc = 2;
        }

        // 处理的事件
        switch (clickLoc) {
            case 0:
                // 切换全屏
                DataStates.getInstance().enterFullScreen(!isFullScreen);
                isFullScreen = true;
                break;
            case 1:
                boolean retry = renderView.getScrollManager().pageScroll(true);
                // The flag stays true only if the reader was already full screen and pageScroll
                // returned true; otherwise full screen is entered below and false is returned.
                isFullScreen &= retry;
                break;
            case 2:
                boolean continueBack = renderView.getScrollManager().pageScroll(false);
                isFullScreen &= continueBack;
                break;
            case 3:
                // 切换电量和时间提示
                if (renderView.getRenderBase().getDecor(DecorName.BATTERYANDTIMETIPS) == null) {
                    renderView.getRenderBase().attachDecor(DecorName.BATTERYANDTIMETIPS, IDecorRender.DecorType.decor_page);
                } else {
                    renderView.getRenderBase().detachDecor(DecorName.BATTERYANDTIMETIPS, IDecorRender.DecorType.decor_page);
                }
                isFullScreen = true;

        }

        // Middle and bottom taps set the flag to true, so they never reach this call and always
        // return true.
        if (!isFullScreen) {
            DataStates.getInstance().enterFullScreen(true);
        }
        return isFullScreen;
    }
}
