/*
 * Keeps three page buffers for reflowed text (slot 0 for the previous screen, slot 1 for the
 * current, slot 2 for the next) and asks a background load thread to render into them by posting
 * Handler messages. Results come back through onRenderResult, which records a per-slot status in
 * marks and calls the ReflowLogic listener. A loaded current slot triggers loading of the next,
 * and the next in turn triggers the previous. Page turns rotate buffers and statuses so only one
 * slot needs rendering. A reflow, resize or jump sets isReflowing, which blocks turns and results
 * until onRenderStart clears it.
 */
package com.misavan.pdf.reader.reader.baseframe.reflow;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.os.Message;

import com.misavan.pdf.reader.controller.load.reflow.ReflowBitmap;
import com.misavan.pdf.reader.common.CircleProgressController;
import com.misavan.pdf.reader.controller.load.reflow.ReflowListener;
import com.misavan.pdf.reader.controller.load.reflow.ReflowLoadService;
import com.misavan.pdf.reader.controller.load.reflow.ReflowLoadThread;
import com.misavan.pdf.reader.controller.load.reflow.ReflowParams;
import com.pelveno.core.common.RenderColorMode;
import com.pelveno.core.reflow.PDFReflowViewLogic;
import com.pelveno.core.reflow.PDFSubPageIndex;
import com.pelveno.core.std.PDFDocument;
import com.pelveno.tool.util.DisplayUtil;
import com.pelveno.tool.util.PDFENV;

/**
 * Description:图片加载
 */
public final class BitmapDataLoader implements ReflowListener {

    /**
     * Every callback casts this to ReflowLogic without a null check, so setListener has to be
     * called before the thread reports a result.
     */
    private BitmapLoadListener listener;

    /**
     * Line spacing kept so resize can rebuild the render parameters with the same value.
     */
    private final float curSpace;

    /**
     * Buffer size in pixels: starts at the display size and changes only through resize.
     */
    private int width;
    private int height;
    /**
     * Left, top, right and bottom margins: 6% of the width at the sides and 5% of the height at
     * top and bottom, e.g. 64.8 and 96 on a 1080x1920 display.
     */
    private final float[] margins;

    private PDFDocument mPDFFile;
    private ReflowParams mReflowParams;

    private final ReflowLoadService mLoadService;
    private final ReflowLoadThread mLoadthread;

    /**
     * True from reflowAt, reflowToPage or resize until the thread calls onRenderStart; while set,
     * page turns, color changes, resizes and render results are ignored.
     */
    private boolean isReflowing;

    /** The font factor of the last loader made, which the next one starts from. */
    public static float curScale = 10.0f;

    private Context mContext;

    //持有的内存
    private final ReflowBitmap[] bitmaps = new ReflowBitmap[]{null, null, null};

    /**
     * Entry i is the status of bitmaps[i], and page turns shift it together with the buffers.
     */
    private final int[] marks = new int[]{0, 0, 0};//0: initState 1: OK 2: Error

    //背景色
    private RenderColorMode BGcolor;
    /**
     * A 50x50 tile made only when the color mode has a positive bmpId; setColorMode recycles it,
     * and obtainPageBitmap makes a new one once it sees it recycled.
     */
    private android.graphics.Bitmap BGBitmap;

    private final RectF BGdestrect = new RectF();

    /**
     * Guards the rotation of bitmaps and marks in the two page-turn methods.
     */
    private final Object bitmapsLock = new Object();

    /**
     * This takes the shared curScale as it stands, so a factor set by an earlier loader
     * carries over.
     */
    public BitmapDataLoader(final Context context, PDFDocument pdfFile, boolean isNightMode, float space) {
        this(context, pdfFile, isNightMode, curScale, space);
    }

    /**
     * Stores initFactor into the shared curScale, builds the render parameters from the display
     * size, then starts the load thread with this object as its listener.
     */
    public BitmapDataLoader(final Context context, PDFDocument pdfFile, boolean isNightMode, float initFactor, float space) {
        RenderColorMode colorMode = isNightMode ? RenderColorMode.NIGHT : RenderColorMode.DEFAULT;

        mContext = context;
        mPDFFile = pdfFile;
        BGcolor = colorMode;
        curSpace = space;

        curScale = initFactor;

        width = PDFENV.getDisplayWidth();
        height = PDFENV.getDisplayHeight();

        margins = new float[4];
        margins[0] = width * 0.06F;
        margins[1] = height * 0.05F;
        margins[2] = width * 0.06F;
        margins[3] = height * 0.05F;

        //多窗口的情况下窗口可能是缩在屏幕上半的窗口
        adjustMarginsForMultiWindow();

        // Font argument is density * 16.666666 / curScale, so a larger factor gives a smaller
        // value: density 3 and factor 10 give 5.0; with no context it is 0.
        mReflowParams = ReflowParams.create(mPDFFile, width, height, margins, context != null ? (DisplayUtil.getDensity(context) * 16.666666F / curScale) : 0, space);

        mLoadService = new ReflowLoadService();

        // The service receives its parameters before the thread that uses it is created.
        mLoadService.reset(mReflowParams);

        mLoadthread = new ReflowLoadThread(mLoadService);
        mLoadthread.setListener(BitmapDataLoader.this);
        mLoadthread.start();
    }

    /**
     * Forward turn: the old previous buffer is reused as the new next slot, current becomes
     * previous and next becomes current, and the freed slot 2 is marked unloaded and posted to the
     * thread with code 5.
     */
    public void requestPageNext() {
        if (this.isReflowing) {
            return;
        }

        synchronized (bitmapsLock) {
            ReflowBitmap temp = bitmaps[0];
            bitmaps[0] = bitmaps[1];
            bitmaps[1] = bitmaps[2];
            bitmaps[2] = temp;

            marks[0] = marks[1];
            marks[1] = marks[2];
            marks[2] = 0;
        }

        // obtainPageBitmap returns null when memory runs out, and the message then carries null.
        Message.obtain(mLoadthread.getThreadHandler(), 5, obtainPageBitmap(2)).sendToTarget();
    }

    /**
     * Backward turn, the mirror of requestPageNext: the old next buffer becomes the new previous
     * slot and is posted with code 4.
     */
    public void requestPagePrev() {

        if (this.isReflowing) {
            return;
        }

        // isFirst turns false only when the previous slot, read before the rotation, holds page 1
        // sub-page 0 and the reflow offset is negative; the thread is then told it reached the
        // first page after the load request.
        boolean isFirst = true;

        PDFSubPageIndex subPageIndex = bitmaps[0] != null ? bitmaps[0].getIndex() : null;

        if (subPageIndex != null) {
            if (subPageIndex.getPageNum() == 1 && subPageIndex.getSubPageNum() == 0 && mLoadService.getReflow().getOffset() < 0) {
                isFirst = false;
            }
        }

        synchronized (bitmapsLock) {
            ReflowBitmap temp = bitmaps[2];
            bitmaps[2] = bitmaps[1];
            bitmaps[1] = bitmaps[0];
            bitmaps[0] = temp;

            marks[2] = marks[1];
            marks[1] = marks[0];
            marks[0] = 0;
        }

        Message.obtain(mLoadthread.getThreadHandler(), 4, obtainPageBitmap(0)).sendToTarget();

        if (!isFirst) {
            mLoadthread.notifyReachFirstPage();
        }
    }

    /**
     * The slot may be null before obtainPageBitmap first runs for it.
     */
    public ReflowBitmap getLoadedRes(final int marksIndex) {
        return bitmaps[marksIndex];
    }

    /**
     * Called by the load thread with the buffer it rendered and the slot it was asked for. A
     * result is dropped while a reflow is pending, or when the slot now holds a different buffer
     * because a page turn rotated it away. On success, slot 1 is shown and then slot 2 is loaded.
     * Slot 2 is accepted only once slot 1 has a result, and then loads slot 0 if that is still
     * unloaded. Slot 0 waits on slot 1 in the same way. Neighbour results that arrive earlier are
     * discarded and keep status 0.
     */
    @Override
    public void onRenderResult(ReflowBitmap res, PDFReflowViewLogic.RenderResult renderResult, int reqResult) {

        if (isReflowing) {
            return;
        }

        ReflowBitmap old = bitmaps[reqResult];
        if (old != res) {
            return;
        }

        if (renderResult == PDFReflowViewLogic.RenderResult.RR_OK) {

            switch (reqResult) {
                case 0:
                    if (!isNotLoaded(1)) {
                        marks[reqResult] = 1;
                        ((ReflowLogic) listener).onPrevLoaded(res);
                    }
                    break;
                case 1:
                    marks[reqResult] = 1;
                    CircleProgressController.dismissNormalCircleBar();
                    ((ReflowLogic) listener).showBitmap(res);
                    requestLoad(2);
                    break;
                case 2:
                    if (!isNotLoaded(1)) {
                        marks[reqResult] = 1;
                        ((ReflowLogic) listener).onNextLoaded(res);
                        if (marks[0] == 0) {
                            requestLoad(0);
                        }
                    }
                    break;
            }
        } else {

            // A failed current page is still shown, marked 2, and the next page is still
            // requested.
            if (reqResult == 1) {  //加载当前页失败

                marks[reqResult] = 2;

                ((ReflowLogic) listener).showBitmap(res);

                requestLoad(2);
            } else {
                // A neighbour failure that comes before the current page has a result is dropped
                // without calling onLoadFailed.
                if (isNotLoaded(1)) {
                    return;
                }

                marks[reqResult] = 2;

                if (reqResult == 2 && marks[0] == 0) {
                    requestLoad(0);
                }
            }

            ((ReflowLogic) listener).onLoadFailed(reqResult);
        }
    }

    /**
     * Clears the reflow block and starts the load chain with slot 1.
     */
    @Override
    public void onRenderStart() {
        this.isReflowing = false;

        requestLoad(1);
    }

    /**
     * Marks slot 2 unloaded and asks for it again.
     */
    @Override
    public void onRenderEnd() {
        this.marks[2] = 0;

        requestLoad(2);
    }

    /**
     * In multi-window mode the top margin grows by the part of the display height the window does
     * not cover; display 1920 and window 1000 add 920. mContext is cast to Activity here.
     */
    public void adjustMarginsForMultiWindow() {
        if (DisplayUtil.isInMultiWindowMode((Activity) mContext)) {
            margins[1] += PDFENV.getDisplayHeight() - DisplayUtil.getWindowHeight(mContext);
        }
    }

    public boolean isIdle() {
        return !this.isReflowing;
    }

    /**
     * Lazily allocates an RGB_565 buffer of the current width and height for the slot, and wraps
     * it with the color mode and the background tile for the thread. Returns null if either
     * allocation throws OutOfMemoryError; a slot buffer made before the failure stays in the
     * array.
     */
    public ReflowLoadThread.PageBitmap obtainPageBitmap(int reqResult) {

        ReflowLoadThread.PageBitmap pageBitmap = null;

        try {
            android.graphics.Bitmap bitmap;

            if (bitmaps[reqResult] == null) {

                bitmap = android.graphics.Bitmap.createBitmap(width, height, android.graphics.Bitmap.Config.RGB_565);

                bitmaps[reqResult] = new ReflowBitmap(bitmap);
            }

            if (BGBitmap == null || BGBitmap.isRecycled()) {
                if (BGcolor.bmpId > 0) {
                    int originSize = 50;
                    BGBitmap = android.graphics.Bitmap.createBitmap(originSize, originSize, android.graphics.Bitmap.Config.ARGB_8888);
                    BGdestrect.set(0, 0, width, height);
                }
            }

            pageBitmap = new ReflowLoadThread.PageBitmap(bitmaps[reqResult], BGcolor, BGBitmap);
        } catch (OutOfMemoryError e) {
            // not enough memory: no page bitmap is handed out
        }

        return pageBitmap;
    }

    /**
     * Drops queued work first, hands the service to the thread with code 6, then recycles the
     * buffers.
     */
    public void release() {
        this.mLoadthread.cancelPending();

        Message.obtain(mLoadthread.getThreadHandler(), 6, mLoadService).sendToTarget();

        recycleBitmaps();

        mContext = null;

        mPDFFile = null;
    }

    /**
     * Slot 1's wrapper is used only to get the background tile, which is allocated here if needed.
     */
    public void drawBackground(Canvas canvas) {
        ReflowLoadThread.PageBitmap pageBitmap = obtainPageBitmap(1);

        mLoadService.drawBackground(canvas, BGcolor, pageBitmap != null ? pageBitmap.mBGBitmap : null);
    }

    public RenderColorMode getColorMode() {
        return BGcolor;
    }

    /**
     * Writes the height into size[0] and the width into size[1]; leaves the array untouched when
     * slot 1 has no buffer, so a fresh int[2] reads as 0x0.
     */
    public void getBitmapSize(int[] size) {
        if (bitmaps[1] != null) {
            size[0] = bitmaps[1].getBitmap().getHeight();
            size[1] = bitmaps[1].getBitmap().getWidth();
        }
    }

    public ReflowLoadService getLoadService() {
        return mLoadService;
    }

    public ReflowParams getReflowParams() {
        return mReflowParams;
    }

    public PDFSubPageIndex getSubPageIndex() {
        return mLoadService.getCurrentIndex();
    }

    /**
     * True only for status 2; an unloaded slot does not count as failed.
     */
    public boolean isLoadFailed(int reqResult) {
        return marks[reqResult] == 2;
    }

    public boolean hasNext() {
        return !mLoadService.getReflow().isLastPage();
    }

    public boolean hasPrev() {
        return !mLoadService.getReflow().isFirstPage();
    }

    /**
     * Only status 0; a failed slot counts as loaded here.
     */
    public boolean isNotLoaded(int reqResult) {
        return marks[reqResult] == 0;
    }

    /**
     * Clears the statuses and blocks turns, then posts code 3 with the page index and the y
     * offset; onRenderStart lifts the block.
     */
    public void reflowAt(int reqPageIndex, int offsetY) {

        this.resetMarks();
        this.isReflowing = true;

        Message.obtain(mLoadthread.getThreadHandler(), 3, reqPageIndex, offsetY).sendToTarget();
    }

    public void reflowToPage(PDFSubPageIndex subPageIndex) {

        this.resetMarks();
        this.isReflowing = true;

        Message.obtain(mLoadthread.getThreadHandler(), 2, subPageIndex).sendToTarget();
    }

    /**
     * Posts code 0 with the slot in arg1; values outside 0 to 2 post nothing. Synchronized on the
     * loader itself, not on bitmapsLock.
     */
    public synchronized void requestLoad(int reqResult) {
        switch (reqResult) {
            case 0:
                Message.obtain(mLoadthread.getThreadHandler(), 0, 0, 0, obtainPageBitmap(0)).sendToTarget();
                break;
            case 1:
                Message.obtain(mLoadthread.getThreadHandler(), 0, 1, 0, obtainPageBitmap(1)).sendToTarget();
                break;
            case 2:
                Message.obtain(mLoadthread.getThreadHandler(), 0, 2, 0, obtainPageBitmap(2)).sendToTarget();
                break;

        }
    }

    /**
     * Recycles and clears each slot that has a bitmap, so obtainPageBitmap reallocates at the
     * current size; a wrapper without a bitmap is left in place.
     */
    public void recycleBitmaps() {
        for (int i = 0; i < bitmaps.length; i++) {
            if (bitmaps[i] != null && bitmaps[i].getBitmap() != null) {
                bitmaps[i].getBitmap().recycle();
                bitmaps[i] = null;
            }
        }

        if (BGBitmap != null) {
            BGBitmap.recycle();
            BGBitmap = null;
        }
    }

    /**
     * Does nothing for an unchanged size or while a reflow runs. Otherwise recomputes the margins,
     * drops all buffers, and rebuilds the params with the stored spacing and the current curScale.
     * It then posts code 1 with the current page number.
     */
    public void resize(int pageWidth, int pageHeight) {

        if (width == pageWidth && height == pageHeight) {
            return;
        }

        if (isReflowing) {
            return;
        }

        width = pageWidth;
        height = pageHeight;

        margins[0] = width * 0.06F;
        margins[1] = height * 0.05F;
        margins[2] = width * 0.06F;
        margins[3] = height * 0.05F;

        adjustMarginsForMultiWindow();

        recycleBitmaps();

        mReflowParams = ReflowParams.create(mPDFFile, width, height, margins, mContext != null ? (DisplayUtil.getDensity(mContext) * 16.666666F / curScale) : 0, curSpace);

        if (!this.isReflowing) {
            this.isReflowing = true;

            this.resetMarks();

            int progress = mLoadService.getCurrentIndex().getPageNum();
            Message.obtain(mLoadthread.getThreadHandler(), 1, progress, 0, mReflowParams).sendToTarget();
        }
    }

    public void resetMarks() {
        this.marks[0] = 0;
        this.marks[1] = 0;
        this.marks[2] = 0;

        if (listener != null) {
            ((ReflowLogic) listener).notifyObserverChanged();
        }
    }

    public void setListener(BitmapLoadListener listener) {
        this.listener = listener;
    }

    /**
     * Ignored during a reflow or for the same mode. The tile is recycled but stays in the field,
     * and obtainPageBitmap replaces it because it is recycled.
     */
    public void setColorMode(RenderColorMode newColor) {
        if (this.isReflowing) {
            return;
        }
        if (this.BGcolor != newColor) {
            this.BGcolor = newColor;

            if (BGBitmap != null) {
                BGBitmap.recycle();

            }

            reload();
        }
    }

    public int getCurrentPageIndex() {
        return mLoadService.getReflow().getCurrentPageNum();
    }

    /**
     * Cancels queued work, clears the statuses and restarts the chain from slot 1, which loads
     * slot 2 and then slot 0.
     */
    public void reload() {

        this.mLoadthread.cancelPending();

        this.resetMarks();

        requestLoad(1);
    }
}
