/*
 * Renders preview bitmaps of pages through the page service and delivers the results to a listener
 * on the main thread. renderBitmap submits a render whose RenderState callbacks turn progress and
 * completion into messages for NotifyHandler, which decodes them into onUpdate and
 * onBitmapRendered calls. ReadBitmapTask instead fills a preview bitmap from a cached file and
 * falls back to renderBitmap when the read reports status 1. The listener is held weakly, and
 * release clears queued reads and pending messages.
 */
package com.misavan.pdf.reader.reader.render.page.pv;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.pelveno.core.shared.pagecache.PDFPageService;
import com.pelveno.core.std.IRenderState;
import com.pelveno.core.std.PDFRenderIntent;

import java.io.File;
import java.lang.ref.WeakReference;

public final class LoadPVBitmapService {
    /**
     * Bound to the main looper, so listener calls happen on the UI thread whatever thread the
     * render callbacks arrive on.
     */
    private final NotifyHandler notifyHandler = new NotifyHandler(Looper.getMainLooper());
    private boolean isFirstLoadPVBitmap = true;

    /**
     * Cancels pending cache reads and pending notifications
     */
    public final void release() {
        PvBitmapCache.cancelReads();
        // Passing null removes every pending message and callback of this handler.
        notifyHandler.removeCallbacksAndMessages(null);
    }

    public final void renderBitmap(UIPVBitmap pvBitmap, boolean updateView) {
        try {
            Matrix matrix = new Matrix();
            // The page is scaled by compress first and then shifted down by bitmapRect.top; with
            // compress 0.5 and top 200, page point (100, 100) lands at (50, 250) in the bitmap.
            if (pvBitmap.bitmapRect.top != 0) {
                matrix.setTranslate(0, pvBitmap.bitmapRect.top);
            }
            matrix.preScale(pvBitmap.compress, pvBitmap.compress);
            // The intent is kept on the bitmap object, and its RenderState carries updateView
            // through to the completion message.
            pvBitmap.renderKey = PDFRenderIntent.create(2, pvBitmap.bitmap, matrix, null, false, new RenderState(pvBitmap, updateView), pvBitmap.isNightMode);
            PDFPageService.getInstance().submitRender(pvBitmap.pageNum, pvBitmap.renderKey);
        } catch (Exception e) {
        }
    }

    public final void setListener(OnPvBitmapListener listener) {
        notifyHandler.setListener(listener);
    }

    /**
     * Removes the listener if it is the given one.
     */
    public final void removeListener(PVBitmapMgr listener) {
        // The weakly held listener is compared by identity, so only the listener currently set is
        // removed.
        if (this.notifyHandler.mListener != null && this.notifyHandler.mListener.get() == listener) {
            this.notifyHandler.mListener = null;
        }
    }

    public interface OnPvBitmapListener {
        void onBitmapRendered(UIPVBitmap pvBitmap, boolean isRenderCompleted, boolean refreshView);//Notified when loading or rendering finishes

        void onUpdate(UIPVBitmap uiPvBitmap, RectF updateRect);//Update notification
    }

    /**
     * Pairs a preview bitmap with the area that changed in it, and travels as the object of
     * message 0.
     */
    public static final class PVUpdateCache {
        public UIPVBitmap bitmap;
        public final RectF updateRect = new RectF();


        @Override
        public final String toString() {
            return bitmap.pageNum + ":" + updateRect;
        }
    }

    public final class RenderState implements IRenderState {
        private final UIPVBitmap bitmap;
        private final boolean refreshView;
        private final PVUpdateCache updatecache;

        public RenderState(UIPVBitmap bitmap, boolean refreshView) {
            this.bitmap = bitmap;
            this.refreshView = refreshView;
            this.updatecache = new PVUpdateCache();
            this.updatecache.bitmap = bitmap;
        }

        @Override
        public final void onRenderFinished(boolean isRenderCompleted) {
            if (isFirstLoadPVBitmap) {
                isFirstLoadPVBitmap = false;
            }

            // Two flags are packed into one message code: completed with refresh is 1, completed
            // without refresh is 2, incomplete with refresh is 3 and incomplete without refresh is
            // 4.
            Message.obtain(notifyHandler, isRenderCompleted ? refreshView ? 1 : 2 : refreshView ? 3 : 4, bitmap).sendToTarget();
        }

        @Override
        public final void onAreaUpdated(float left, float top, float right, float bottom) {
            // Partial updates are only reported when the view is to be refreshed.
            if (!refreshView)
                return;
            PVUpdateCache areaCache = new PVUpdateCache();
            areaCache.bitmap = updatecache.bitmap;
            areaCache.updateRect.set(left, top, right, bottom);
            // Each message carries its own PVUpdateCache, so a queued message keeps its own rect.
            Message.obtain(notifyHandler, 0, areaCache).sendToTarget();
        }
    }

    public static final class NotifyHandler extends Handler {
        /**
         * Held weakly, so this service does not keep the listener alive; once the listener is
         * collected, notifications are dropped.
         */
        private WeakReference<OnPvBitmapListener> mListener;

        public NotifyHandler(Looper looper) {
            super(looper);
        }

        public final void setListener(OnPvBitmapListener listener) {
            mListener = new WeakReference<>(listener);
        }

        @Override
        public final void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    PVUpdateCache updateCache = (PVUpdateCache) msg.obj;
                    if (mListener != null && mListener.get() != null && updateCache != null) {
                        mListener.get().onUpdate(updateCache.bitmap, updateCache.updateRect);
                    }
                    break;
                case 1:
                case 2:
                case 3:
                case 4:
                    UIPVBitmap pvBitmap = (UIPVBitmap) msg.obj;
                    // Codes 1 and 2 mean completed and codes 1 and 3 mean refresh, which reverses
                    // the packing done in onRenderFinished.
                    boolean isRenderCompleted = msg.what == 1 || msg.what == 2;
                    boolean updateView = msg.what == 1 || msg.what == 3;

                    if (mListener != null && mListener.get() != null) {
                        mListener.get().onBitmapRendered(pvBitmap, isRenderCompleted, updateView);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Reads a cached page file into the preview bitmap off the main thread; only the first file
     * passed to execute is used.
     */
    public final class ReadBitmapTask extends AsyncTask<File, Void, Integer> {
        private final UIPVBitmap pvBitmap;

        public ReadBitmapTask(UIPVBitmap pvBitmap) {
            this.pvBitmap = pvBitmap;
        }

        @Override
        protected final Integer doInBackground(File... params) {
            return PvBitmapCache.readPageFile(params[0], pvBitmap.bitmap, pvBitmap.bitmapRect);

        }

        @Override
        protected final void onPostExecute(Integer status) {
            // onPostExecute runs on the main thread: status 0 reports a completed, refreshing
            // result directly, status 1 starts a fresh render with refresh, and any other status
            // does nothing.
            switch (status) {
                case 0:
                    if (notifyHandler.mListener != null && notifyHandler.mListener.get() != null) {
                        notifyHandler.mListener.get().onBitmapRendered(pvBitmap, true, true);
                    }
                    break;
                case 1:
                    //Render the page again
                    renderBitmap(pvBitmap, true);
                    break;
                default:
                    break;
            }
        }
    }
}
