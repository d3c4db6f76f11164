package com.misavan.pdf.reader.reader.decorators.batterytimetips;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import com.misavan.pdf.reader.reader.PDFRenderViewLogic;
import com.misavan.pdf.reader.reader.decorators.IPageDecorRender;
import com.misavan.pdf.reader.reader.render.RenderBase;
import com.pelveno.core.reflow.PDFSubPageIndex;
import com.pelveno.tool.util.PDFENV;

/**
 * The time and the battery level shown in the bottom margin of every reflow screen, kept current
 * by a BatteryAndTimeMonitor while the decor is attached.
 */
public final class BatteryAndTimeDecor implements IPageDecorRender {

    private final PDFRenderViewLogic mRenderView;
    private final BatteryAndTimeMonitor mMonitor;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BatteryAndTimeDecor(PDFRenderViewLogic renderView) {
        mRenderView = renderView;
        mMonitor = new BatteryAndTimeMonitor(renderView);
        mPaint.setTextSize(12 * Math.max(PDFENV.getDip(), 1f));
        mPaint.setColor(0xFF888888);
    }

    /** A reflow decor draws per screen only. */
    @Override
    public void doDraw(Canvas canvas, Rect dirtyRect) {
    }

    @Override
    public void drawSubPage(PDFSubPageIndex index, Canvas canvas, Rect rect) {
        float dip = Math.max(PDFENV.getDip(), 1f);
        float baseline = mRenderView.getHeight() - 8 * dip;
        float margin = 16 * dip;
        canvas.drawText(mMonitor.getTimeStr(), margin, baseline, mPaint);
        // A battery outline filled by tenths of charge, at the right.
        float right = mRenderView.getWidth() - margin;
        RectF body = new RectF(right - 20 * dip, baseline - 9 * dip, right, baseline);
        mPaint.setStyle(Paint.Style.STROKE);
        canvas.drawRect(body, mPaint);
        mPaint.setStyle(Paint.Style.FILL);
        canvas.drawRect(body.left, body.top, body.left + body.width() * mMonitor.getBatteryLevel() / 10f, body.bottom, mPaint);
    }

    @Override
    public void onAttachedToView(RenderBase base) {
        mMonitor.start();
    }

    @Override
    public void onDetachedFormView(RenderBase base) {
        mMonitor.stop();
    }
}
