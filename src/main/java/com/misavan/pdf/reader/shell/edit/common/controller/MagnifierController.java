/*
 * Draws a magnifier loupe over the render view while the editor's selection is focused.
 * drawZoomedPage renders an enlarged part of a page into an offscreen bitmap clipped to a circle,
 * overlays the selection quadrangle and the rotated rects, and records the touch point.
 * drawMagnifier then copies that bitmap and the loupe frame drawable onto the view canvas, centred
 * above that point. drawZoomedPage must run before drawMagnifier on each touch update, or the
 * loupe shows old content at an old position. The bitmap, paint, path and touch fields are shared
 * between the two calls.
 */
package com.misavan.pdf.reader.shell.edit.common.controller;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import com.misavan.pdf.reader.R;
import com.misavan.pdf.reader.datacenter.DataStates;
import com.misavan.pdf.reader.editor.EditorUtils;
import com.misavan.pdf.reader.editor.IPDFEditor;
import com.misavan.pdf.reader.editor.Quadrangle;
import com.misavan.pdf.reader.editor.RotateRectPoints;
import com.misavan.pdf.reader.reader.PDFRenderView;
import com.pelveno.core.std.PDFPage;
import com.pelveno.core.std.PDFPrinterRender;
import com.pelveno.tool.util.PDFENV;

import java.util.List;

public final class MagnifierController {
    private final RectF mDisplayRectF = new RectF();
    private final Path mDrawPath;
    private final Paint mPaint;
    private final Bitmap mBufferBit;
    private final Canvas mCanvas;
    private final Drawable mCircleDrawable;
    private final int mCircleWidth;
    private final int mCircleHeight;
    private final PDFRenderView mRenderView;
    private final Path mClipPath;
    private final IPDFEditor mEditor;

    private float mTouchX;
    private float mTouchY;

    public MagnifierController(PDFRenderView renderView, IPDFEditor editor) {
        mRenderView = renderView;
        mEditor = editor;
        mCircleDrawable = renderView.getResources().getDrawable(R.drawable.pdf_editor_magnifier_icon);
        mCircleWidth = mCircleDrawable.getIntrinsicWidth();
        mCircleHeight = mCircleDrawable.getIntrinsicHeight();
        // The buffer is exactly the size of the loupe frame drawable, so the two line up when
        // drawn at the same origin.
        mBufferBit = Bitmap.createBitmap(mCircleWidth, mCircleHeight, Bitmap.Config.ARGB_8888);
        mCanvas = new Canvas(mBufferBit);
        mClipPath = new Path();

        boolean pad = PDFENV.isPad();
        float dp = PDFENV.getDip();
        // Clip radius is half the width minus padding of 4dp on phones or 8dp on pads, plus 1px on
        // pads. For example, width 200 at 2dp/px gives 92 on a phone and 85 on a pad.
        float padding = (pad ? 8 : 4) * dp;
        float radius = mCircleWidth / 2.0F - padding;
        mClipPath.addCircle(mCircleWidth / 2.0F, mCircleHeight / 2.0F, pad ? radius + 1.0F : radius, Path.Direction.CW);

        mDrawPath = new Path();
        mPaint = new Paint();
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(renderView.getContext().getResources().getColor(R.color.pdf_edit_blue_stroke_color));
        mPaint.setAntiAlias(true);
    }

    public final void drawMagnifier(Canvas canvas) {
        // Nothing is drawn unless a selection handle is held.
        if(!mEditor.isFocused()) {
            return;
        }
        // Centres the loupe on the touch x and lifts its bottom a quarter of its height above the
        // touch. For example, height 160 and touch y 500 give dy 300, so the bottom sits at 460.
        float dx = mTouchX - mCircleWidth / 2.0F;
        float dy = mTouchY - mCircleHeight - mCircleHeight / 4.0F;
        canvas.drawBitmap(mBufferBit, dx, dy, null);
        int x = (int) dx;
        int y = (int) dy;
        Drawable drawable = mCircleDrawable;
        drawable.setBounds(x, y, mCircleWidth + x, mCircleHeight + y);
        drawable.draw(canvas);
    }

    public final void drawZoomedPage(PDFPage page, float centerX, float centerY, float topRX, float topRY) {
        mTouchX = topRX;
        mTouchY = topRY;

        final Paint paint = mPaint;
        // Restored to opaque because the rotated-rect pass below leaves the shared paint at alpha
        // 100.
        paint.setAlpha(255);

        final Canvas canvas = mCanvas;
        canvas.save();
        // Everything drawn into the buffer until the final restore stays inside the circle.
        canvas.clipPath(mClipPath);

        float pageWidthHalf = page.getWidth() / 2.0F;  //原始pdf页面各方向长度的1/2
        float pageHeightHalf = page.getHeight() / 2.0F;  

        final RectF displayRect = mDisplayRectF;
        // The rect spans half the page in each direction around the centre; for example, a 600x800
        // page centred at (300,400) gives (150,200,450,600).
        float displayRectQuaterWidth = pageWidthHalf / 2.0F;
        float displayRectQuaterHeight = pageHeightHalf / 2.0F;
        displayRect.set(
            centerX - displayRectQuaterWidth,
            centerY - displayRectQuaterHeight,
            centerX + displayRectQuaterWidth,
            centerY + displayRectQuaterHeight
        );

        // If this conversion gives null, nothing is drawn and the buffer keeps its previous
        // contents, because the erase happens only inside this branch.
        RectF newDisplayRect = EditorUtils.toPageRect(mRenderView, page.getPageNum(), displayRect);
        if(newDisplayRect != null) {
            mBufferBit.eraseColor(Color.TRANSPARENT);
            // The loupe enlarges 1.2 times beyond the current view zoom.
            float scaleSize = mRenderView.getScrollManager().getZoom() * 1.2F;
            // Offsets move the rect's centre to the bitmap centre; for example, centre x 300,
            // scale 2.4 and width 200 give offX 620, so the page starts at x -620.
            float offX = newDisplayRect.centerX() * scaleSize - canvas.getWidth() * 0.5F;
            float offY = newDisplayRect.centerY() * scaleSize - canvas.getHeight() * 0.5F;
            float left = -offX;
            float top = -offY;
            float right = page.getWidth() * scaleSize - offX;
            float bottom = page.getHeight() * scaleSize - offY;
            RectF renderRect = new RectF(left, top, right, bottom);  //新创建的displayRect
            boolean isReflowMode = DataStates.getInstance().isReflowMode();
            PDFPrinterRender printRender = new PDFPrinterRender(page, canvas, renderRect, isReflowMode);
            printRender.run();

            IPDFEditor editor = mEditor;
            if(editor.isFocused()) {
                final Path drawPath = mDrawPath;
                drawPath.reset();
                canvas.save();

                // Drops any earlier matrix so that the translate and scale below map page units
                // onto the same bitmap pixels as renderRect.
                canvas.setMatrix(null);
                canvas.translate(left, top);
                canvas.scale(scaleSize, scaleSize);
                Quadrangle q = editor.getSelectionQuadrangle().getQuadrangle();
                float[] lt = EditorUtils.toPagePoints(mRenderView, page.getPageNum(), q.lt.x, q.lt.y);
                float[] rt = EditorUtils.toPagePoints(mRenderView, page.getPageNum(), q.rt.x, q.rt.y);
                float[] rb = EditorUtils.toPagePoints(mRenderView, page.getPageNum(), q.rb.x, q.rb.y);
                float[] lb = EditorUtils.toPagePoints(mRenderView, page.getPageNum(), q.lb.x, q.lb.y);
                // The selection is drawn only when all four corners convert to page points.
                if(lt != null && rt != null && rb != null && lb != null) {
                    drawPath.moveTo(lt[0], lt[1]);
                    drawPath.lineTo(rt[0], rt[1]);
                    drawPath.lineTo(rb[0], rb[1]);
                    drawPath.lineTo(lb[0], lb[1]);
                    drawPath.close();
                    canvas.drawPath(drawPath, paint);
                }
                canvas.restore();
            } 

            if(!editor.getRotatedRects().isEmpty()) {
                List<RotateRectPoints> quadrangles = editor.getRotatedRects();
                // Rotated rects are drawn at alpha 100 of 255, so the page shows through them.
                paint.setAlpha(100);
                canvas.save();
                canvas.setMatrix(null);

                canvas.translate(left, top);
                canvas.scale(scaleSize, scaleSize);
                int count = quadrangles.size();
                for(int i = 0; i < count; ++i) {
                    RotateRectPoints rp = quadrangles.get(i);
                    mDrawPath.reset();
                    // These points are drawn under the same page-to-bitmap transform, so they are
                    // treated as page units.
                    float[] points = rp.getOriginalPoints();
                    mDrawPath.moveTo(points[0], points[1]);
                    mDrawPath.lineTo(points[2], points[3]);
                    mDrawPath.lineTo(points[4], points[5]);
                    mDrawPath.lineTo(points[6], points[7]);
                    mDrawPath.close();
                    canvas.drawPath(mDrawPath, paint);
                }
                canvas.restore();
            }
        }
        // Pairs with the save before clipPath, removing the circular clip for the next call.
        canvas.restore();  // clipPath()
    }
}
