/*
 * Wraps one PDFReflowViewLogic instance that lays out a PDF as reflowed text, renders its
 * previous, current or next sub-page into bitmaps, and notifies observers when the logic is
 * rebuilt. updateParams or reset must create the logic first, because the getters and render calls
 * use it without a null check and throw NullPointerException until then. release frees it and
 * returns the service to that state. Each rebuild posts one coalesced notification through a
 * Handler, and renderPage paints the background before drawing the page.
 */
package com.misavan.pdf.reader.controller.load.reflow;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.os.Handler;

import com.pelveno.core.common.RenderColorMode;
import com.pelveno.core.exception.PDFReflowException;
import com.pelveno.core.reflow.PDFReflowViewLogic;
import com.pelveno.core.reflow.PDFSubPageIndex;
import com.pelveno.core.reflow.ReflowCanvas;

import java.util.ArrayList;

/**
 * Reflow library load data service
 */
public final class ReflowLoadService {
    /** Reflow data logic class */
    private PDFReflowViewLogic mPDFReflow;
    /** Paint class */
    private Paint mPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    /** Handler class */
    private final Handler mHandler = new Handler();
    /** Reflow Observers list */
    private final ArrayList<Runnable> mPDFReflowObList = new ArrayList<>();
    /** Notifies all Reflow observers */
    private final Runnable mPDFReflowChangedRunable = new Runnable() {
        // Posted through mHandler, which binds to the looper of the thread that constructed this
        // service, so observers run on that thread. An observer that adds or removes observers
        // inside run makes this for-each throw ConcurrentModificationException.
        @Override
        public final void run() {
            for (Runnable runnable : mPDFReflowObList) {
                runnable.run();
            }
        }
    };

    /** Add Reflow observer */
    public final void addObserver(Runnable observer) {
        ArrayList<Runnable> observerList = mPDFReflowObList;
        // Duplicates, compared by equals, are skipped, so an observer runs once per notification.
        if (!observerList.contains(observer)) {
            observerList.add(observer);
        }
    }

    /*
        Release Reflow's resources
     */
    public final void release() {
        if(mPDFReflow != null) {
            mPDFReflow.release();
        }
        // The paint is dropped too; drawBackground makes a new one when it is next needed.
        mPaint = null;
        mPDFReflow = null;
    }

    /*
        Render reflow document's ReflowCanvas
    */
    public final synchronized PDFReflowViewLogic.RenderResult renderPage(ReflowBitmap bitmap,
                                                                         RenderColorMode mode,
                                                                         Bitmap bgInfo,
                                                                         int type) {
        PDFReflowViewLogic.RenderResult rr;
        // Locks on the current logic as well as on this service; the lock throws
        // NullPointerException if no logic has been built yet.
        synchronized (mPDFReflow) {
            Bitmap b = bitmap.getBitmap();
            // A missing or recycled target bitmap yields RR_ERROR without drawing.
            if (b == null || b.isRecycled()) {
                rr = PDFReflowViewLogic.RenderResult.RR_ERROR;
            } else {
                ReflowCanvas canvas = new ReflowCanvas(b);
                canvas.setBgBitmap(bgInfo);
                // The background is painted first so that page content is drawn over it.
                this.drawBackground(canvas, mode, bgInfo);

                // RR_ERROR stays the result for a type outside 0 to 2, or when the render call
                // throws, since exceptions are swallowed.
                rr = PDFReflowViewLogic.RenderResult.RR_ERROR;

                RenderColorMode tempMode = mode;

                // type 0 renders the previous sub-page, 1 the current one and 2 the next one.
                switch (type) {
                    case 0:
                        try {
                            rr = mPDFReflow.renderPrevPage(canvas, tempMode);
                        } catch (Exception ignore) {
                        }
                        break;
                    case 1:
                        try {
                            rr = mPDFReflow.renderCurrentPage(canvas, tempMode);
                        } catch (Exception ignore) {
                        }
                        break;
                    case 2:
                        try {
                            rr = mPDFReflow.renderNextPage(canvas, tempMode);
                        } catch (Exception ignore) {
                        }
                        break;
                    default:
                        break;
                }
            }

            // The sub-page index is recorded only on success, so a failed render leaves the
            // bitmap's earlier index in place.
            if (rr != PDFReflowViewLogic.RenderResult.RR_ERROR) {
                PDFSubPageIndex index = null;
                switch (type) {
                    case 0:
                        index = mPDFReflow.getPrevIndex();
                        break;
                    case 1:
                        index = mPDFReflow.getCurrentIndex();
                        break;
                    case 2:
                        index = mPDFReflow.getNextIndex();
                        break;
                }

                bitmap.setIndex(index);
            }
        }

        return rr;
    }

    /*
        render use BackGroundColor or BackGroundBitmap
    */
    public final void drawBackground(Canvas canvas, RenderColorMode mode, Bitmap bgInfo) {
        if (mPaint == null) {
            mPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
        }
        mPaint.setShader(null);
        // reset returns the paint to defaults, so the color or shader of a previous call never
        // carries over.
        mPaint.reset();

        // Example: bmpId 0 with a valid bitmap still fills with the mode's back color; only a
        // positive bmpId with a live bitmap tiles it.
        if (mode.bmpId <= 0 || bgInfo == null || bgInfo.isRecycled()) {
            mPaint.setColor(mode.getBackColor());
            canvas.drawPaint(mPaint);

        } else {
            // REPEAT in both directions tiles the bitmap across the whole canvas.
            BitmapShader shader = new BitmapShader(bgInfo, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
            mPaint.setShader(shader);
            canvas.drawPaint(mPaint);

        }
    }

    /** return Reflow PDFDoc is loaded */
    public final boolean isLoaded() {
        return mPDFReflow.isLoaded();
    }

    /** return Reflow Logic instance */
    public final PDFReflowViewLogic getReflow() {
        return mPDFReflow;
    }

    /** return Reflow pageCount */
    public final int getPageCount() {
        return mPDFReflow.getPageCount();
    }

    /** return Reflow current Index */
    public final PDFSubPageIndex getCurrentIndex() {
        return mPDFReflow.getCurrentIndex();
    }

    /** return PDFDoc is Reflowable */
    public final boolean isReflowable() {
        return mPDFReflow.isReflowable();
    }

    /** return Reflow data load Finished */
    public final boolean isFinished() {
        return mPDFReflow.isFinished();
    }

    /** set Reflow data loader's Size */
    public final void setViewSize(int width, int height) {
        mPDFReflow.setViewSize(width, height);
    }

    /** scroll the PDF to the specified page index */
    public final void scrollTo(PDFSubPageIndex index) {
        mPDFReflow.scrollTo(index.getPageNum(), index.getSubPageNum());
    }

    /** update Reflow data load Params */
    public final void updateParams(ReflowParams params, int pageNo) {
        // Does nothing when both are null. With params, the old reflow is released, a new one is
        // built and observers are notified; either way reading goes on at page pageNo.
        if (params != null || mPDFReflow != null) {
            // The old logic is released only when a replacement is about to be built; with null
            // params it is kept and just scrolled.
            if (params != null && mPDFReflow != null) {
                mPDFReflow.release();
            }

            if (params != null) {
                mPDFReflow = new PDFReflowViewLogic(params.getPdfFile(), params.getWidth(),
                        params.getHeight(), params.getMargins(), params.getScale(),
                        params.getLineSpaceLines());
                Handler h = mHandler;
                // Removing before posting keeps at most one pending notification, so several
                // rebuilds in a row notify observers once.
                h.removeCallbacks(mPDFReflowChangedRunable);
                h.post(mPDFReflowChangedRunable);
            }

            // With new logic, this scroll runs before the queued notification reaches observers,
            // because the post is delivered later.
            mPDFReflow.scrollTo(pageNo, 0);
        }
    }

    /** Relayout Reflow data load */
    public final void relayout() {
        mPDFReflow.relayout();
    }

    /** remove Reflow data load observer */
    public final void removeObserver(Runnable observer) {
        mPDFReflowObList.remove(observer);
    }

    /** Reset Reflow data load params */
    public final void reset(ReflowParams params) {
        // Unlike updateParams, builds new logic whatever the current state, without releasing the
        // old one or scrolling.
        mPDFReflow = new PDFReflowViewLogic(params.getPdfFile(), params.getWidth(),
                params.getHeight(), params.getMargins(), params.getScale(),
                params.getLineSpaceLines());
        Handler h = mHandler;
        h.removeCallbacks(mPDFReflowChangedRunable);
        h.post(mPDFReflowChangedRunable);
    }

    /** Save Reflow position */
    public final void savePosition() {
        // saveState runs first, then the index and offset are stored in the reflow context; a
        // PDFReflowException there is ignored, so a failed save goes unreported.
        mPDFReflow.saveState();

        try {
            mPDFReflow.getReflowContext().savePosition(mPDFReflow.getCurrentIndex(),
                    mPDFReflow.getOffset());
        } catch (PDFReflowException ignore) {
        }
    }

    /** return PDF total page num */
    public final int getTotalPages() {
        return mPDFReflow.getTotalPages();
    }

    /** close Reflow data load Context */
    public final void closeContext() {
        mPDFReflow.close();
        mPDFReflow.getReflowContext();
        mPDFReflow.getCurrentIndex();
    }

}
