/*
 * Draws the reading view's pages on each frame: a black backdrop, each visible page's preview
 * bitmap scaled into its page rectangle, the HD front buffer on top, page numbers and finally a
 * multiply-blended color tint. Bitmaps come from a BitmapLoader whose preview and HD managers call
 * back into this class when their work finishes. Those callbacks, scrolls and visible-rect changes
 * ask the surface to render again. Two flags carry state between calls: the first preview callback
 * triggers an HD reset, and a night-mode refresh hides HD output until the next HD bitmap arrives.
 * After dispose the loader is null, so the public request methods check for it.
 */
package com.misavan.pdf.reader.reader.render.page;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

import com.misavan.pdf.reader.controller.mode.ReadModeStateMgr;
import com.misavan.pdf.reader.datacenter.DataStates;
import com.misavan.pdf.reader.reader.PDFRenderView;
import com.misavan.pdf.reader.reader.PDFRenderViewSurface;
import com.misavan.pdf.reader.reader.baseframe.page.IPagesObserver;
import com.misavan.pdf.reader.reader.baseframe.page.PageCache;
import com.misavan.pdf.reader.reader.baseframe.page.PagesMgr;
import com.misavan.pdf.reader.reader.decorators.DecorName;
import com.misavan.pdf.reader.reader.decorators.IDecorRender;
import com.misavan.pdf.reader.reader.render.RenderBase;
import com.misavan.pdf.reader.reader.render.page.hd.HDBitmapMgr;
import com.misavan.pdf.reader.reader.render.page.hd.LoadHDBitmapService;
import com.misavan.pdf.reader.reader.render.page.hd.RenderHdInfo;
import com.misavan.pdf.reader.reader.render.page.pv.LoadPVBitmapService;
import com.misavan.pdf.reader.reader.render.page.pv.PvBitmapCache;
import com.misavan.pdf.reader.reader.render.page.pv.UIPVBitmap;
import com.misavan.pdf.reader.utils.MathUtil;
import com.pelveno.core.common.RenderColorMode;
import com.pelveno.core.common.thread.SignExecutors;

import java.util.concurrent.Future;

/**
 * Functional Description: Render the page content,
 * including rendering the preview image (PV) and high-definition image (HD)
 */
public final class PageRender extends RenderBase implements
        LoadPVBitmapService.OnPvBitmapListener, LoadHDBitmapService.OnHDBitmapListener, IPagesObserver {

    /**
     * The paint, temporary rectangle and matrix are reused on every frame instead of being
     * allocated inside drawPage.
     */
    private final Paint mPaint = new Paint();
    private final RectF drawTempRectF = new RectF();
    private final Matrix matrix = new Matrix();
    //Whether this is the first time the page drawing is completed
    private boolean isFirstPageRenderFinish = true;
    private PagesMgr mPagesMgr;
    private BitmapLoader mBitmapLoader;
    private final RectF mDrawRect;

    //Do not trigger drawing when refreshing night mode
    private boolean mIsRefreshNightMode = false;
    private Future mSaveBitmapTask;
    private final Paint mMultiplyPaint;

    /**
     * Registers this object as a listener with both bitmap managers and with the page manager, and
     * passes the current color mode to the loader before any bitmap is drawn.
     */
    public PageRender(PDFRenderView pdfReaderView, int type) {
        super(pdfReaderView, type);
        mPagesMgr = (PagesMgr) pdfReaderView.getBaseLogic();
        mBitmapLoader = new BitmapLoader(pdfReaderView);
        mBitmapLoader.getPVBitmapMgr().addPvStateListener(this);
        mBitmapLoader.getHDBitmapMgr().addHDListener(this);
        mBitmapLoader.setRenderColorMode(mReadBG);
        mPagesMgr.addObserver(this);

        initSelection(IDecorRender.DecorType.decor_view);
        attachDecor(DecorName.ANNOTATIONFRAME, IDecorRender.DecorType.decor_view);
        mDrawRect = new RectF();
        mMultiplyPaint = new Paint();
        // MULTIPLY makes the tint rectangle drawn at the end of drawPage darken the pages beneath
        // it rather than cover them.
        mMultiplyPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.MULTIPLY));
    }

    @Override
    public final void onPageShown(PageCache pvPageItem) {
    }

    @Override
    public final void onUpdate(UIPVBitmap uipvBitmap, RectF invalidateRect) {
        notifyPageChanged(uipvBitmap.pageNum);
        PDFRenderViewSurface.requestRender(mReadingView);
    }

    @Override
    public final void drawPage(Canvas canvas, Rect vpRect) {
        RectF drawRect = mDrawRect;
        // drawRect is a copy of mViewRect; nothing is drawn when there is no view rect.
        if (mViewRect == null) {
            return;
        } else {
            if (drawRect == null) {
                drawRect = new RectF();
            }
            drawRect.set(mViewRect.left, mViewRect.top, mViewRect.right, mViewRect.bottom);
        }

        if (ReadModeStateMgr.getInstance().isStateReady()) {
            canvas.save();
            canvas.clipRect(drawRect);

            //背景填充默认黑色
            drawRect = mPagesMgr.getLayoutRect();
            MathUtil.clipRectExcludingInset(canvas, drawRect, 0, 0);

            canvas.drawColor(Color.BLACK);
            canvas.restore();
        }

        canvas.save();
        canvas.clipRect(drawRect);

        canvas.save();
        boolean isHdShow = this.mBitmapLoader.getHDBitmapMgr().isHdShowing();
        // When HD output is showing, the front buffer's valid area is mapped into view coordinates
        // by its matrix and passed to clipRectExcludingInset with an inset of 1 before the preview
        // pass.
        if (isHdShow) {
            HDBitmapMgr.DoubleBuffering buffering = this.mBitmapLoader.getHDBitmapMgr().getFrontBuffer();
            buffering.mtx.mapRect(drawTempRectF, buffering.validPosition);
            MathUtil.clipRectExcludingInset(canvas, drawTempRectF, 1, 1);
        }
        // Emptying the temp rect skips the clip step for the first page. After that it holds the
        // previous page's rectangle, which is applied before the next page and once more after the
        // loop.
        drawTempRectF.setEmpty();
        for (PageCache item : mPagesMgr.getPageList()) {
            UIPVBitmap bitmapItem = this.mBitmapLoader.getPvBitmap(item.pageNum);
            RectF targetRect = item.rect;
            Paint p = mPaint;
            //未渲染
            if (bitmapItem == null) {
                // A page with no preview bitmap gets the night back color in night mode, otherwise
                // the default back color. This runs before the visibility test, so off-screen
                // pages are also filled.
                if (mReadBG != null) {
                    p.setColor(mReadBG.isNightMode() ? mReadBG.getBackColor() : RenderColorMode.DEFAULT.getBackColor());
                    canvas.drawRect(targetRect, p);
                }
                continue;
            }
            // Pages wholly above or below the draw area are skipped. A page whose edge only
            // touches the area counts as outside because the tests use <= and >=.
            if (targetRect.bottom <= drawRect.top ||
                    targetRect.top >= drawRect.bottom)
                continue;
            if (!drawTempRectF.isEmpty()) {
                MathUtil.clipRectExcludingInset(canvas, drawTempRectF, 0, 0);
            }
            drawTempRectF.set(targetRect);
            //画主图
            if (bitmapItem.bitmap == null ||
                    bitmapItem.bitmap.isRecycled() ||
                    !bitmapItem.isHasContent) {
                // An empty or recycled bitmap is filled with the current mode's back color, even
                // outside night mode.
                if (mReadBG != null) {
                    p.setColor(mReadBG.getBackColor());
                    canvas.drawRect(targetRect, p);
                }
                continue;
            }
            // The matrix maps bitmapRect onto targetRect. For bitmapRect (0,0,500,700) and
            // targetRect (100,50,1100,1450), both ratios are 2, so the corner (500,700) becomes
            // (1000,1400) and then (1100,1450).
            float xRatio = targetRect.width() / bitmapItem.bitmapRect.width();
            float yRatio = targetRect.height() / bitmapItem.bitmapRect.height();
            Matrix matrix = this.matrix;
            matrix.reset();
            matrix.postTranslate(-bitmapItem.bitmapRect.left, -bitmapItem.bitmapRect.top);
            matrix.postScale(xRatio, yRatio);
            matrix.postTranslate(targetRect.left, targetRect.top);
            canvas.save();
            canvas.clipRect(targetRect.left, targetRect.top,
                    targetRect.right, targetRect.bottom);
            canvas.drawBitmap(bitmapItem.bitmap, matrix, null);
            canvas.restore();
        }
        if (!drawTempRectF.isEmpty()) {
            MathUtil.clipRectExcludingInset(canvas, drawTempRectF, 0, 0);
        }
        canvas.restore();

        //画HD的图
        if (this.mBitmapLoader.getHDBitmapMgr().isHdShowing())
            if (!mIsRefreshNightMode) {
                HDBitmapMgr.DoubleBuffering normal = this.mBitmapLoader.getHDBitmapMgr().getFrontBuffer();
                drawTempRectF.set(normal.validPosition);
                //hd rect
                normal.mtx.mapRect(drawTempRectF);
                canvas.save();
                canvas.clipRect(drawTempRectF);
                //hd bitmap always draw after pv bitmap
                canvas.drawBitmap(normal.hdBitmap, normal.mtx, null);
                canvas.restore();
            }

        //画页面数
        for (PageCache item : mPagesMgr.getPageList()) {
            RectF targetRect = item.rect;
            if (targetRect.bottom <= drawRect.top ||
                    targetRect.top >= drawRect.bottom)
                continue;
            int mPageNumY = (int) targetRect.bottom;
            drawPageNum(canvas, (int) targetRect.left, mPageNumY, item.pageNum - 1);
        }

        //色温处理
        int mode = this.mReadBGMode;
        // For any mode other than 1 or 16, the mode's back color is multiplied over the whole draw
        // area, tinting everything drawn above.
        if (mode != 1 &&
                mode != 16) {
            Paint paint = mMultiplyPaint;
            paint.setColor(RenderColorMode.getBGFromMode(mode).getBackColor());
            canvas.drawRect(drawRect, paint);
        }

        // Matches the save made before clipping to drawRect.
        canvas.restore();
    }

    @Override
    public final void onScrolled(float dx, float dy) {
        //刷新阅读界面
        PDFRenderViewSurface.requestRender(mReadingView);
    }

    @Override
    public final void onVisibleRectChanged(float top, float bottom, float left, float right) {
        //刷新阅读界面
        PDFRenderViewSurface.requestRender(mReadingView);
    }

    @Override
    public final void dispose() {
        // The pending save task is cancelled before the bitmaps are released. The loader and page
        // manager are then nulled, which the null checks in the request methods rely on.
        super.dispose();
        if (mSaveBitmapTask != null) {
            mSaveBitmapTask.cancel(true);
            mSaveBitmapTask = null;
        }
        this.mBitmapLoader.releaseBitmaps();
        this.mBitmapLoader = null;
        this.mPagesMgr = null;
    }

    @Override
    public final void setReadBGMode(int readBGMode) {
        int oldMode = mReadBGMode;
        // Setting the same mode again does nothing.
        if (oldMode == readBGMode) return;
        super.setReadBGMode(readBGMode);
        this.mBitmapLoader.setRenderColorMode(mReadBG);
        // When the previous mode is -1, the loader only receives the new mode; nothing is reloaded
        // or redrawn.
        if (oldMode == -1) return;
        // Entering night mode or leaving mode 16 sets the refresh flag, which keeps HD drawing off
        // until onHdBitmapReady clears it. Other changes just redraw.
        if (mReadBG.isNightMode() || oldMode == 16) {
            mIsRefreshNightMode = true;
            this.mBitmapLoader.reloadNightBitmaps();
            return;
        }
        PDFRenderViewSurface.requestRender(mReadingView);
    }

    @Override
    public final void onPageHidden(PageCache pvPageItem) {
    }

    public final void releasePvBitmap(int page) {
        if (mBitmapLoader == null) return;
        mBitmapLoader.releasePvBitmap(page);
    }

    /**
     * Functional Description: request hd bitmap
     * 需要重绘的区域
     */
    public final void requestHdBitmap(RectF requestedPageRectF, int pageIndex) {
        if (this.mBitmapLoader == null) return;
        this.mBitmapLoader.requestHdBitmap(requestedPageRectF, pageIndex);
    }

    public final void refreshHdBitmaps() {
        if (this.mBitmapLoader == null) return;
        this.mBitmapLoader.refreshHdBitmaps();
    }

    @Override
    public final void onBitmapRendered(UIPVBitmap uipvBitmap, boolean isRerender, boolean refreshView) {
        // Any preview callback marks the page changed. Only re-renders notify listeners with the
        // bitmap and, if refreshView is set, redraw.
        notifyPageChanged(uipvBitmap.pageNum);
        if (isRerender) {
            notifyPageRendered(uipvBitmap.pageNum, uipvBitmap.bitmap, uipvBitmap.bitmapRect);
            if (refreshView) {
                PDFRenderViewSurface.requestRender(mReadingView);
            }
        }
        // The first preview callback resets the HD bitmaps once and never again.
        if (isFirstPageRenderFinish) {
            isFirstPageRenderFinish = false;
            this.mBitmapLoader.resetHdBitmaps();
        }
        if (isRerender) {
            // Only the newest save task is tracked. An earlier unfinished one is cancelled before
            // the new one goes to the computation pool.
            if (mSaveBitmapTask != null) {
                mSaveBitmapTask.cancel(true);
                mSaveBitmapTask = null;
            }
            SaveBitmapTask task = new SaveBitmapTask(uipvBitmap);
            mSaveBitmapTask = SignExecutors.getComputationPool().submit(task);
        }
    }

    /**
     * Writes a preview bitmap to its page file through PvBitmapCache off the drawing thread.
     */
    public final class SaveBitmapTask implements Runnable {
        private final UIPVBitmap mBitmap;

        public SaveBitmapTask(UIPVBitmap bitmap) {
            mBitmap = bitmap;
        }

        @Override
        public final void run() {
            PvBitmapCache.writePageFile(mBitmap);
        }
    }

    @Override
    public final void onHdBitmapReady(RenderHdInfo renderInfo) {
        // A finished HD bitmap ends any night-mode refresh, so the next frame draws HD output
        // again. The first-page-render flag in DataStates is set only if it is not already set.
        if (mIsRefreshNightMode)
            mIsRefreshNightMode = false;
        PDFRenderViewSurface.requestRender(mReadingView);
        if (!DataStates.getInstance().isFirstPageRenderFinished()) {
            DataStates.getInstance().setFirstPageRenderFinish();
        }
    }
}
