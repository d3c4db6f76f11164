/*
 * Draws reflowed pages for a reader that turns pages by dragging sideways. It registers itself as
 * ReflowLogic's observer and reads three loaded slots from the BitmapDataLoader, with slot 1 shown
 * when the view is at rest. During a drag, the page being uncovered is drawn clipped in place, a
 * shadow strip marks the moving edge, and the sliding page is shifted by the offset. A missing or
 * failed slot falls back to LoadingPageDrawer, and read modes other than 1 and 16 tint the result
 * with a multiply overlay. dispose releases the bitmaps and nulls the collaborators, so nothing
 * may be drawn after it.
 */
package com.misavan.pdf.reader.reader.render.reflow;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ComposeShader;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;

import com.misavan.pdf.reader.controller.load.reflow.ReflowBitmap;
import com.misavan.pdf.reader.reader.PDFRenderView;
import com.misavan.pdf.reader.reader.PDFRenderViewSurface;
import com.misavan.pdf.reader.reader.baseframe.reflow.BitmapDataLoader;
import com.misavan.pdf.reader.reader.baseframe.reflow.IReflowObserver;
import com.misavan.pdf.reader.reader.baseframe.reflow.ReflowLogic;
import com.misavan.pdf.reader.reader.decorators.IDecorRender;
import com.misavan.pdf.reader.reader.decorators.IPageDecorRender;
import com.misavan.pdf.reader.reader.render.RenderBase;
import com.pelveno.core.common.RenderColorMode;
import com.pelveno.core.reflow.PDFSubPageIndex;
import com.pelveno.tool.util.DisplayUtil;
import com.pelveno.tool.util.PDFENV;

public final class ReflowRender extends RenderBase implements IReflowObserver {
    private ReflowLogic mBaseLogic;
    private final Matrix mMatrix;
    private BitmapDataLoader mBitmapDataLoader;
    private LoadingPageDrawer mLoadingTextDrawer;

    private Bitmap mShader;
    private final Rect mRect;

    //渲染遮罩
    private final Paint mMultiplyPaint;

    public ReflowRender(final PDFRenderView readingView, final int renderMode) {
        super(readingView, renderMode);
        mMatrix = new Matrix();
        mRect = new Rect();
        mBaseLogic = (ReflowLogic) readingView.getBaseLogic();
        mBitmapDataLoader = mBaseLogic.getBitmapDataLoader();
        mLoadingTextDrawer = new LoadingPageDrawer(readingView.getContext(), mBitmapDataLoader.getColorMode());
        this.mBaseLogic.setObserver(this);

        // 设置阴影
        int width = (int) (mReadingView.getContext().getResources().getDisplayMetrics().density * 25);
        Bitmap bitmap = Bitmap.createBitmap(width, 5, Bitmap.Config.ARGB_8888);
        LinearGradient shader1 = new LinearGradient(0, 0, width, 0, 0x4c000000,
                0x00000000, Shader.TileMode.CLAMP);
        LinearGradient shader2 = new LinearGradient(0, 0, width, 0, 0xFF000000,
                0x00000000, Shader.TileMode.CLAMP);
        LinearGradient shader3 = new LinearGradient(0, 0, width, 0, 0xFF000000,
                0x00000000, Shader.TileMode.CLAMP);
        ComposeShader mask_bg = new ComposeShader(shader1, shader2, PorterDuff.Mode.MULTIPLY);
        ComposeShader shader = new ComposeShader(shader3, mask_bg, PorterDuff.Mode.MULTIPLY);
        Paint paint = new Paint();
        paint.setShader(shader);

        Canvas canvas = new Canvas(bitmap);
        canvas.drawRect(0, 0, width, 5, paint);
        mShader = bitmap;

        // 初始化组件
        initSelection(IDecorRender.DecorType.decor_page);

        mMultiplyPaint = new Paint();
        // MULTIPLY darkens by the paint color, so white areas take the background color while
        // black text stays black.
        mMultiplyPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.MULTIPLY));

    }

    @Override
    public final void drawPage(Canvas canvas, Rect size) {
        final Activity activity = (Activity) mReadingView.getContext();
        // In multi-window mode the layout rect is forced to the full display size. A new reflow is
        // requested when the loader's bitmap size differs from that rect.
        if (DisplayUtil.isInMultiWindowMode(activity)) {
            mBaseLogic.getLayoutRect().left = 0;
            mBaseLogic.getLayoutRect().top = 0;
            mBaseLogic.getLayoutRect().right = PDFENV.getDisplayWidth();
            mBaseLogic.getLayoutRect().bottom = PDFENV.getDisplayHeight();
            //渲染尺寸与布局区域不一致时更新请求区域
            int[] hw = new int[2];
            mBitmapDataLoader.getBitmapSize(hw);
            // getBitmapSize fills height first, then width.
            int h = hw[0];
            int w = hw[1];
            final boolean differentOri = h != (int) mBaseLogic.getLayoutRect().height()
                    || w != (int) mBaseLogic.getLayoutRect().width();
            // The check against the request rect keeps each frame from requesting the same reflow
            // again.
            if (differentOri && !mBaseLogic.getLayoutRect().equals(mBaseLogic.getRequestRect())) {
                mBaseLogic.requestReflow(mBaseLogic.getLayoutRect());
            }
        }

        canvas.save();
        mBaseLogic.getOffset();
        canvas.drawColor(mBitmapDataLoader.getColorMode().getBackColor());
        // The offset and the three slots are read under this object's monitor, so code that holds
        // the same lock cannot change them partway through a frame.
        synchronized (ReflowRender.this) {
            float offsetX = mBaseLogic.getOffset();
            float pageWidth = mBaseLogic.getLayoutRect().width();
            // Dragging right. Example: width 1080 and offset 300 show slot 1 from 300 to 1080 with
            // the shadow at 300, while slot 0 is shifted by -780 so that it spans -780 to 300.
            if (offsetX > 0) {
                canvas.save();
                drawClippedPage(canvas, size, mBitmapDataLoader.getLoadedRes(1), 1);
                drawShadow(canvas);
                canvas.translate(offsetX - pageWidth, 0);
                drawPageContent(canvas, size, mBitmapDataLoader.getLoadedRes(0), 0);
                canvas.restore();
            } else if (offsetX < 0) {
                canvas.save();
                drawClippedPage(canvas, size, mBitmapDataLoader.getLoadedRes(2), 2);
                drawShadow(canvas);
                canvas.translate(offsetX, 0);
                drawPageContent(canvas, size, mBitmapDataLoader.getLoadedRes(1), 1);
                canvas.restore();
            } else {
                // At rest, the loading text replaces the page while the logic is waiting.
                if (mBaseLogic.isWaiting()) {
                    mLoadingTextDrawer.drawPage(canvas, true);
                } else {
                    drawPageContent(canvas, size, mBitmapDataLoader.getLoadedRes(1), 1);
                }
            }
        }

        // The overlay is drawn after the pages, so it also tints the loading placeholder.
        if (mReadBGMode != 1 && mReadBGMode != 16) {
            //用背景色正片叠底覆盖整个布局区域
            mMultiplyPaint.setColor(RenderColorMode.getBGFromMode(mReadBGMode).getBackColor());
            canvas.drawRect(mBaseLogic.getLayoutRect(), mMultiplyPaint);
        }
        canvas.restore();
    }

    @Override
    public final void dispose() {
        super.dispose();
        if (mShader != null) {
            mShader.recycle();
        }
        mBaseLogic.removeObserver(this);
        mLoadingTextDrawer.release();
        mShader = null;
        mBaseLogic = null;
        mBitmapDataLoader = null;
        mLoadingTextDrawer = null;
    }

    @Override
    public final void setReadBGMode(int mode) {
        // When the previous mode is -1, only the base class update runs.
        int oldMode = mReadBGMode;
        super.setReadBGMode(mode);
        if (oldMode == -1) {
            return;
        }
        mLoadingTextDrawer.setBackgroundMode(mReadBG);
        // The condition is true for any night mode or when leaving mode 16. In those cases the
        // loader's color mode changes; every other switch only requests a redraw, and the multiply
        // overlay in drawPage supplies the tint.
        if (mReadBG.isNightMode() || (!mReadBG.isNightMode() && oldMode == 16)) {
            mBitmapDataLoader.setColorMode(mReadBG);
        } else {
            refreshPageView();
        }
    }

    /**
     * Slots 0 and 2 show the loading text while not loaded, but slot 1 shows only the background,
     * and a failed load shows only the background. Loaded bitmaps are drawn through mMatrix, which
     * stays identity in this class, so they start at the origin.
     */
    public final void drawPageContent(Canvas canvas, final Rect size, ReflowBitmap pageBitmap, int pageIndex) {
        if (pageBitmap == null || pageBitmap.getBitmap() == null || mBitmapDataLoader.isNotLoaded(pageIndex)) {
            mLoadingTextDrawer.drawPage(canvas, pageIndex != 1);
        } else if (mBitmapDataLoader.isLoadFailed(pageIndex)) {
            mLoadingTextDrawer.drawPage(canvas, false);
        } else {
            canvas.drawBitmap(pageBitmap.getBitmap(), mMatrix, null);
            drawPageDecors(pageBitmap.getIndex(), canvas, size);
        }
    }

    public final void drawClippedPage(Canvas canvas, final Rect size, ReflowBitmap pageBitmap, int pageIndex) {
        float offsetX = mBaseLogic.getOffset();
        RectF pageRect = mBaseLogic.getLayoutRect();
        float pageWidth = pageRect.width();
        float pageHeight = pageRect.height();

        canvas.save();
        // Example: width 1080 with offset 300 clips to 300..1080, and with offset -300 clips to
        // 780..1080.
        float clipStart = offsetX > 0 ? offsetX : pageWidth + offsetX;
        canvas.clipRect((int) clipStart, 0, pageWidth, pageHeight);


        // Draw content
        if (pageBitmap == null || pageBitmap.getBitmap() == null || mBitmapDataLoader.isNotLoaded(pageIndex)) {
            // Unlike drawPageContent, this always shows the loading text for an unloaded slot,
            // whatever its index.
            mLoadingTextDrawer.drawPage(canvas, true);
        } else if (mBitmapDataLoader.isLoadFailed(pageIndex)) {
            mLoadingTextDrawer.drawPage(canvas, false);
        } else {
            canvas.drawBitmap(pageBitmap.getBitmap(), mMatrix, null);
            drawPageDecors(pageBitmap.getIndex(), canvas, size);
        }
        canvas.restore();
    }

    public final void drawShadow(Canvas canvas) {
        float offsetX = mBaseLogic.getOffset();
        RectF pageRect = mBaseLogic.getLayoutRect();
        int shaderWidth = mShader.getWidth();
        if (offsetX > 0) {
            // The strip starts at the moving edge, is one shader width wide and runs the full
            // layout height.
            mRect.set((int) offsetX, 0, (int) offsetX + shaderWidth, (int) pageRect.height());
        } else {
            mRect.set((int) (pageRect.width() + offsetX),
                    0,
                    (int) (pageRect.width() + offsetX + shaderWidth),
                    (int) pageRect.height());
        }
        canvas.drawBitmap(mShader, null, mRect, null);
    }

    /** Draws the per-page decors (selection, search hits, battery and time) over a screen. */
    public final void drawPageDecors(PDFSubPageIndex index, Canvas canvas, Rect size) {
        // A null index skips all decors.
        if (index == null) {
            return;
        }
        // Only decors that implement IPageDecorRender draw per sub-page; the others are ignored
        // here.
        for (IDecorRender decor : decorsForOnePage.values()) {
            if (decor instanceof IPageDecorRender) {
                ((IPageDecorRender) decor).drawSubPage(index, canvas, size);
            }
        }
    }

    /** The screen shown now belongs to page pageNum. */
    public final void setCurrentPage(int pageNum) {
        mReadingView.setMCurPageNum(pageNum);
        notifyPageChanged(pageNum);
    }

    /** The current screen of page pageNum is drawn into bitmap. */
    public final void setPageContent(int pageNum, Bitmap bitmap, Rect rect) {
        // Observers are notified first, then a redraw is requested so the new bitmap appears.
        notifyPageRendered(pageNum, bitmap, rect);
        refreshPageView();
    }

    // =============================
    // 对外接口
    // =============================
    public final void refreshPageView() {
        // Redraws go through the surface's requestRender rather than drawing directly.
        PDFRenderViewSurface.requestRender(mReadingView);
    }

    public final void resetPageRefresh() {
        mReadingView.setPageRefresh(false);
    }

}
