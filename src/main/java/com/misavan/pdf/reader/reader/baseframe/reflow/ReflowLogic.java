/*
 * Drives reflowed reading on top of a BitmapDataLoader. It builds the loader with line spacing
 * from the read options and, when saved read memory has one, a restored font factor, then receives
 * the loader's callbacks. A page turn whose neighbour slot is still unloaded sets a waiting flag
 * and is completed in resumeWaiting once that slot loads or fails; scrolling is ignored while
 * waiting. The scroll offset resets whenever a page is shown or turned. Layout changes resize the
 * loader at once, or after a 500 ms debounce in multi-window mode or while the loader is busy.
 */
package com.misavan.pdf.reader.reader.baseframe.reflow;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;

import com.misavan.pdf.reader.controller.load.reflow.ReflowBitmap;
import com.misavan.pdf.reader.controller.docmanager.DocumentMgr;
import com.misavan.pdf.reader.controller.load.reflow.ReflowLoadService;
import com.misavan.pdf.reader.controller.readmemory.model.ReadMemory;
import com.misavan.pdf.reader.datacenter.DataStates;
import com.misavan.pdf.reader.reader.baseframe.IBaseLogic;
import com.misavan.pdf.reader.reader.readoptions.ReadOptions;
import com.misavan.pdf.reader.reader.render.reflow.ReflowRender;
import com.pelveno.core.common.RenderSpaceMode;
import com.pelveno.core.common.imageloader.utils.HandlerUtil;
import com.pelveno.core.reflow.PDFPageReflow;
import com.pelveno.core.reflow.PDFReflowViewLogic;
import com.pelveno.core.reflow.PDFSubPageIndex;
import com.pelveno.tool.util.DisplayUtil;
import com.pelveno.tool.util.PDFENV;

public final class ReflowLogic extends IBaseLogic implements BitmapLoadListener {

    private final RectF mLayoutRectF;
    private final BitmapDataLoader mBitmapDataLoader;
    private RectF mRequestRect;

    /**
     * Set when a turn is asked before the neighbour slot has any result; resumeWaiting clears it
     * as it performs the turn.
     */
    private boolean isWaitingNext;
    private boolean isWaitingPre;

    /**
     * Scroll distance gathered since the last page was shown or turned.
     */
    private float mOffset;
    /**
     * Always cast to ReflowRender, so only that type can be registered.
     */
    private IReflowObserver mObserver;

    private Context mContext;

    public ReflowLogic(final Context context) {

        float width = PDFENV.getDisplayWidth();
        float height = PDFENV.getDisplayHeight();
        mLayoutRectF = new RectF(0, 0, width, height);

        mContext = context;

        ReadOptions readOptions = ReadOptions.getInstance();
        readOptions.load();
        int spaceMode = readOptions.getSpaceMode();

        RenderSpaceMode.RenderSpaceBuilder builder = new RenderSpaceMode.RenderSpaceBuilder(spaceMode);

        float space = builder.build().getSizeSpace();

        // Saved read memory is used once: its font factor applies if present, and the memory is
        // cleared either way; without it the loader keeps the shared curScale.
        if (DataStates.getInstance().hasReadMemory()) {

            ReadMemory readMemory = DataStates.getInstance().getReadMemory();

            if (readMemory == null || readMemory.mReflowMemoryData == null) {
                mBitmapDataLoader = new BitmapDataLoader(context, DocumentMgr.getInstance().getPdfDocument(), DataStates.isNightMode(), space);
            } else {
                mBitmapDataLoader = new BitmapDataLoader(context, DocumentMgr.getInstance().getPdfDocument(), DataStates.isNightMode(), readMemory.mReflowMemoryData.font, space);
            }

            DataStates.getInstance().clearReadMemory();

        } else {
            mBitmapDataLoader = new BitmapDataLoader(context, DocumentMgr.getInstance().getPdfDocument(), DataStates.isNightMode(), space);
        }

        mBitmapDataLoader.setListener(ReflowLogic.this);
    }

    public BitmapDataLoader getBitmapDataLoader() {
        return mBitmapDataLoader;
    }

    /**
     * The pending debounced resize is removed before the loader is released, so it cannot run
     * resize on released buffers.
     */
    @Override
    public void dispose() {
        super.dispose();

        HandlerUtil.getInstance().removeCallbacks(mMultiWindowRequestReflowRunnable);

        mBitmapDataLoader.release();

        mContext = null;
    }

    @Override
    public int getDrawWinType() {
        return 2;
    }

    /**
     * Zero steps and steps during a pending turn are ignored; otherwise the offset grows and the
     * observer, assumed set, redraws.
     */
    public void scrollBy(float offsetY) {
        if (offsetY == 0) {
            return;
        }

        if (isWaiting()) {
            return;
        }

        mOffset = (mOffset + offsetY);

        ((ReflowRender) mObserver).refreshPageView();
    }

    public void resetOffset() {
        mOffset = 0;

        if (mObserver != null) {
            ((ReflowRender) mObserver).refreshPageView();
        }
    }

    @Override
    public void onDrawWinRectChanged(RectF newRect) {

    }

    @Override
    public void onPageRectChanged(RectF newRect) {

    }

    public float getOffset() {
        return mOffset;
    }

    public boolean canScroll(boolean isPrev) {
        if (isPrev) {
            return mBitmapDataLoader.hasPrev();
        } else {
            return mBitmapDataLoader.hasNext();
        }
    }

    public boolean isWaiting() {
        return this.isWaitingNext || this.isWaitingPre;
    }

    /**
     * Defers the turn only if slot 2 has no result yet; a failed slot (status 2) does not defer,
     * so the turn goes ahead.
     */
    public void requestPageNext() {
        if (this.mBitmapDataLoader.isNotLoaded(2)) {
            this.isWaitingNext = true;
        } else {
            this.mBitmapDataLoader.requestPageNext();
        }
    }

    public void requestPagePrev() {
        if (this.mBitmapDataLoader.isNotLoaded(0)) {
            this.isWaitingPre = true;
        } else {
            this.mBitmapDataLoader.requestPagePrev();
        }
    }

    public RectF getRequestRect() {
        return this.mRequestRect;
    }

    public RectF getLayoutRect() {
        return this.mLayoutRectF;
    }

    /**
     * Compares the loader's current buffer (height, width) with the new layout; a loader without a
     * current buffer reports 0x0 and always differs. A mismatch resizes at once only outside
     * multi-window mode while the loader is idle.
     */
    public void setLayoutRect(RectF windowRect) {
        this.mLayoutRectF.set(windowRect);

        int[] size = new int[2];
        this.mBitmapDataLoader.getBitmapSize(size);
        if (size[0] != (int) mLayoutRectF.height() || size[1] != (int) mLayoutRectF.width()) {

            if (DisplayUtil.isInMultiWindowMode((Activity) mContext)) {
                this.requestReflow(windowRect);
            } else {
                if (this.mBitmapDataLoader.isIdle()) {
                    this.mBitmapDataLoader.resize((int) mLayoutRectF.width(), (int) mLayoutRectF.height());
                } else {
                    this.requestReflow(windowRect);
                }
            }
        }
    }

    /**
     * Each call restarts the 500 ms timer, so a burst of layout changes ends in one resize;
     * mRequestRect holds the latest rect until the runnable runs.
     */
    public void requestReflow(RectF requestRect) {
        this.mRequestRect = new RectF(requestRect);

        HandlerUtil.getInstance().removeCallbacks(mMultiWindowRequestReflowRunnable);
        HandlerUtil.getInstance().postDelayed(mMultiWindowRequestReflowRunnable, 500L);

    }

    /**
     * Checks the size against mLayoutRectF as it is at run time, since setLayoutRect may have
     * changed it during the delay.
     */
    private final Runnable mMultiWindowRequestReflowRunnable = new Runnable() {
        @Override
        public void run() {

            int[] size = new int[2];
            mBitmapDataLoader.getBitmapSize(size);

            if (size[0] != (int) mLayoutRectF.height() || size[1] != (int) mLayoutRectF.width()) {
                mBitmapDataLoader.resize((int) mLayoutRectF.width(), (int) mLayoutRectF.height());
            }

            mRequestRect = null;
        }
    };


    /**
     * Passes the page number and bitmap to the renderer only when both are present, and sets the
     * first-render flag once; the offset is reset even without an observer.
     */
    public void showBitmap(ReflowBitmap item) {

        if (mObserver != null) {

            PDFSubPageIndex mBasePageIndex = item.getIndex();
            Bitmap bmp = item.getBitmap();
            ReflowRender render = (ReflowRender) mObserver;

            if (mBasePageIndex != null && bmp != null) {
                render.setCurrentPage(mBasePageIndex.getPageNum());
                render.setPageContent(mBasePageIndex.getPageNum(), bmp, null);
                if (!DataStates.getInstance().isFirstPageRenderFinished()) {
                    DataStates.getInstance().setFirstPageRenderFinish();
                }
            }
        }

        resetOffset();
    }

    /**
     * Skips a recycled buffer, such as one freed by a resize; otherwise completes a waiting
     * forward turn or just redraws.
     */
    public void onNextLoaded(ReflowBitmap item) {

        if (item.isRecycled()) {
            return;
        }

        resumeWaiting(2);

    }

    public void onPrevLoaded(ReflowBitmap item) {

        if (item.isRecycled()) {
            return;
        }

        resumeWaiting(0);

    }

    /**
     * Only the neighbour slots are handled; a failure of slot 1 takes no branch.
     */
    public void onLoadFailed(int reqResult) {

        if (reqResult == 0) {

            resumeWaiting(0);

        } else if (reqResult == 2) {

            resumeWaiting(2);
        }
    }

    /**
     * The waiting flag is cleared before the loader turn, so a later callback for the same slot
     * does not turn twice; with no flag set the view only redraws.
     */
    public void resumeWaiting(int resumePageNo) {

        if (resumePageNo == 0) {

            if (this.isWaitingPre) {
                this.isWaitingPre = false;
                this.mBitmapDataLoader.requestPagePrev();
                resetOffset();
            } else {
                if (this.mObserver != null) {
                    ((ReflowRender) this.mObserver).refreshPageView();
                }
            }
        } else if (resumePageNo == 2) {

            if (this.isWaitingNext) {
                this.isWaitingNext = false;
                this.mBitmapDataLoader.requestPageNext();
                resetOffset();
            } else {
                if (this.mObserver != null) {
                    ((ReflowRender) this.mObserver).refreshPageView();
                }
            }
        }
    }

    public void reflowAt(int itemShowindex, int offset) {

        //位置记录
        this.mBitmapDataLoader.reflowAt(itemShowindex, offset);
    }

    /**
     * Wraps the page number in a sub-page index and asks the loader to reflow there.
     */
    public void reflowToPage(int progress) {
        PDFSubPageIndex pageIndex = new PDFSubPageIndex(progress);
        this.mBitmapDataLoader.reflowToPage(pageIndex);
    }

    public ReflowLoadService getLoadService() {
        return mBitmapDataLoader.getLoadService();
    }

    public void setObserver(IReflowObserver observer) {
        mObserver = observer;
    }

    public PDFSubPageIndex getSubPageIndex() {
        return mBitmapDataLoader.getSubPageIndex();
    }

    public void reload() {
        this.mBitmapDataLoader.reload();
    }

    public int getCurrentPageIndex() {
        return mBitmapDataLoader.getCurrentPageIndex();
    }

    /**
     * Selects text on the given page at bPos[0], bPos[1]; the current sub-page is used only when
     * that page is the one on screen, otherwise sub-page 0.
     */
    public boolean reflowPageText(PDFPageReflow reflow, float[] bPos, String selection) {
        final PDFReflowViewLogic reflowLogic = mBitmapDataLoader.getLoadService().getReflow();

        int pageIndex = (reflowLogic.getCurrentIndex().getPageNum() == reflow.pageNum) ? reflowLogic.getCurrentIndex().getSubPageNum() : 0;

        return reflow.selectText(pageIndex, selection, bPos[0], bPos[1]);
    }

    public void notifyObserverChanged() {
        if (mObserver != null) {
            ((ReflowRender) mObserver).refreshPageView();
        }
    }

    /**
     * Clears the observer only if it is the registered one, so a stale observer cannot unset a
     * newer one.
     */
    public void removeObserver(IReflowObserver observer) {
        if (mObserver == observer) {
            mObserver = null;
        }
    }
}
