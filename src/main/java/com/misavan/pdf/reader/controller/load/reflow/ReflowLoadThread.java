/*
 * Runs reflow layout and rendering on its own looper thread and reports back to the main thread.
 * Callers post messages to the thread handler, and handleMessage turns each what code into calls
 * on ReflowLoadService. renderPage draws into a reusable back buffer, then swaps it into the
 * caller's bitmap. Progress goes out through MainHandler as start (0), result (1) and end (2)
 * messages to a weakly held ReflowListener. setListener must run before any message that posts
 * back, because those posts target handler. cancelPending drops queued work whenever params,
 * position or view size change.
 */
package com.misavan.pdf.reader.controller.load.reflow;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.pelveno.core.common.RenderColorMode;
import com.pelveno.core.reflow.PDFReflowViewLogic;
import com.pelveno.core.reflow.PDFSubPageIndex;
import com.pelveno.core.reflow.ReflowUtil;

import java.lang.ref.WeakReference;

public final class ReflowLoadThread extends HandlerThread implements Handler.Callback {

    /**
     * Receives every layout, scroll and render call; case 6 instead releases the service carried
     * in the message.
     */
    private final ReflowLoadService renderService;

    /**
     * Main-thread handler built by setListener; it is null until then.
     */
    private Handler handler;

    /**
     * Created in onLooperPrepared with this class as callback. The getThreadHandler fallback uses
     * the same callback, so its messages also reach handleMessage below.
     */
    private Handler threadHandler;

    /**
     * Back buffer owned by this thread. It is allocated on demand at the page bitmap's size as
     * RGB_565, exchanged with the page bitmap after each successful render, and recycled under
     * ReflowUtil.BITMAP_LOCK on release (-1).
     */
    private ReflowBitmap bitmap_back = null;

    /**
     * Travels as msg.obj from the caller to this thread, and then back to the main thread with
     * mRenderResult filled in.
     */
    public final static class PageBitmap {
        public final ReflowBitmap mReflowBitmap;
        public final Bitmap mBGBitmap;
        private final RenderColorMode mBGColor;
        public PDFReflowViewLogic.RenderResult mRenderResult;

        public PageBitmap(ReflowBitmap reflowBitmap, RenderColorMode bgColor, Bitmap bgBitmap) {
            mReflowBitmap = reflowBitmap;
            mBGColor = bgColor;
            mBGBitmap = bgBitmap;
        }

        public static RenderColorMode getBgColor(PageBitmap pageBitmap) {
            return pageBitmap.mBGColor;
        }
    }

    public ReflowLoadThread(ReflowLoadService renderService) {
        super("ReflowLoadThread");

        this.renderService = renderService;
    }

    /**
     * Holds the listener only weakly, so a pending message never keeps it alive; once the listener
     * is collected, its messages are dropped.
     */
    public static final class MainHandler extends Handler {

        private final WeakReference<ReflowListener> loadListener;

        public MainHandler(final ReflowListener loadListener) {
            super(Looper.getMainLooper());

            this.loadListener = new WeakReference<>(loadListener);
        }

        @Override
        public void handleMessage(final Message msg) {
            final int what = msg.what;
            final WeakReference<ReflowListener> loadListener = this.loadListener;
            switch (what) {
                case 0:
                    if (loadListener != null && loadListener.get() != null) {
                        loadListener.get().onRenderStart();
                    }
                    break;
                // arg1 is the pageNo renderPage was called with: 0 after close, 2 after save, or
                // the caller's arg1 for message 0.
                case 1: {
                    final PageBitmap pageBitmap = (PageBitmap) msg.obj;
                    if (loadListener != null && loadListener.get() != null) {
                        loadListener.get().onRenderResult(pageBitmap.mReflowBitmap, pageBitmap.mRenderResult, msg.arg1);
                    }
                    break;
                }
                case 2:
                    if (loadListener != null && loadListener.get() != null) {
                        loadListener.get().onRenderEnd();
                    }
                    break;
            }
        }
    }

    /**
     * Cases 1 to 3 first cancel queued work, so renders computed with old settings never reach the
     * listener. They then apply the change and announce a new render start. Returning true keeps
     * Handler from passing the message on to its own handleMessage.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 0: {
                final PageBitmap pageBitmap = (PageBitmap) msg.obj;
                renderPage(pageBitmap, msg.arg1);
                break;
            }
            case 1: {
                final ReflowParams params = (ReflowParams) msg.obj;
                final int pageNo = msg.arg1;

                cancelPending();
                renderService.updateParams(params, pageNo);

                Message.obtain(handler, 0).sendToTarget();
                break;
            }
            case 2: {
                final PDFSubPageIndex index = (PDFSubPageIndex) msg.obj;

                cancelPending();
                renderService.scrollTo(index);

                Message.obtain(handler, 0).sendToTarget();
                break;
            }
            case 3: {
                final int width = msg.arg1;
                final int height = msg.arg2;

                cancelPending();
                renderService.setViewSize(width, height);

                Message.obtain(handler, 0).sendToTarget();
                break;
            }
            case 4: {
                final PageBitmap pageBitmap = (PageBitmap) msg.obj;
                // Close and save render right away with the fixed page numbers 0 and 2, which
                // MainHandler passes on to the listener as arg1.
                renderService.closeContext();
                renderPage(pageBitmap, 0);
                break;
            }
            case 5: {
                final PageBitmap pageBitmap = (PageBitmap) msg.obj;
                renderService.savePosition();
                renderPage(pageBitmap, 2);
                break;
            }
            // quit discards anything still queued on this looper, so later render or layout
            // messages never run.
            case 6:
                final ReflowLoadService service = (ReflowLoadService) msg.obj;
                service.release();
                quit();
                break;
            case 7:
                // Relayout ends with an end notice (2) rather than a start notice.
                renderService.relayout();
                Message.obtain(handler, 2).sendToTarget();
                break;
            // Release recycles the back buffer while holding ReflowUtil.BITMAP_LOCK, then stops
            // the looper.
            case -1: {
                cancelPending();
                synchronized (ReflowUtil.BITMAP_LOCK) {
                    if (bitmap_back != null && bitmap_back.getBitmap() != null) {
                        bitmap_back.getBitmap().recycle();
                        bitmap_back = null;
                    }
                }
                quit();
                break;
            }
            default:
                break;
        }
        return true;
    }

    /**
     * Returns without posting anything when pageBitmap is null or its bitmap is missing or
     * recycled. Otherwise the result message (1) is posted even when the render reports RR_ERROR.
     */
    public void renderPage(final PageBitmap pageBitmap, int pageNo) {
        if (pageBitmap == null) {
            return;
        }

        final ReflowBitmap reflowBitmap = pageBitmap.mReflowBitmap;
        if (reflowBitmap.getBitmap() == null || reflowBitmap.getBitmap().isRecycled()) {
            return;
        }

        int width = reflowBitmap.getBitmap().getWidth();
        int height = reflowBitmap.getBitmap().getHeight();
        // A back buffer of another size can't be reused. With a 1080x1920 page bitmap and a
        // 720x1280 back buffer, the old buffer is recycled and a new 1080x1920 one is created
        // below.
        if (bitmap_back != null && bitmap_back.getBitmap() != null) {
            if (bitmap_back.getBitmap().getWidth() != width || bitmap_back.getBitmap().getHeight() != height) {
                bitmap_back.getBitmap().recycle();
                bitmap_back = null;
            }
        }
        try {
            if (bitmap_back == null) {
                final Bitmap newBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
                bitmap_back = new ReflowBitmap(newBitmap);
            }
        } catch (OutOfMemoryError ignored) {}

        pageBitmap.mRenderResult = renderService.renderPage(bitmap_back, PageBitmap.getBgColor(pageBitmap), pageBitmap.mBGBitmap, pageNo);

        // swap the freshly rendered back buffer into the page bitmap
        if (pageBitmap.mRenderResult != PDFReflowViewLogic.RenderResult.RR_ERROR) {
            // Exchanging the Bitmap objects instead of copying pixels leaves the old front bitmap
            // as the next back buffer, so no allocation happens while the size stays the same.
            reflowBitmap.setIndex(bitmap_back.getIndex());
            Bitmap tempBmp = reflowBitmap.getBitmap();
            reflowBitmap.setBitmap(bitmap_back.getBitmap());
            bitmap_back.setBitmap(tempBmp);
        }

        Message.obtain(handler, 1, pageNo, 0, pageBitmap).sendToTarget();
    }

    /**
     * Removes all messages and callbacks from both handlers, except queued close (6) and release
     * (-1) messages on the thread handler. A message already being handled still runs to the end.
     */
    public void cancelPending() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }

        if (threadHandler != null) {
            for (int what = 0; what <= 5; what++) {
                threadHandler.removeMessages(what);
            }
            threadHandler.removeMessages(7);
        }
    }

    /**
     * Builds the handler lazily if asked before onLooperPrepared has run; getLooper waits until
     * the started thread has its looper.
     */
    public Handler getThreadHandler() {
        if (threadHandler == null) {
            threadHandler = new Handler(getLooper(), this);
        }
        return threadHandler;
    }

    /**
     * Does nothing once the service reports it is loaded; otherwise queues a relayout (7).
     */
    public void scheduleRefresh() {
        if (renderService.isLoaded()) {
            return;
        }
        Message.obtain(getThreadHandler(), 7).sendToTarget();
    }

    /**
     * The view reached the first page: no screen before it will come, so the listener hears that
     * the loads ended.
     */
    public void notifyReachFirstPage() {
        Message.obtain(handler, 2).sendToTarget();
    }

    /**
     * Messages already queued on the previous MainHandler still go to the previous listener.
     */
    public void setListener(ReflowListener listener) {
        this.handler = new MainHandler(listener);
    }

    @Override public void onLooperPrepared() {
        super.onLooperPrepared();

        // Replaces any handler made earlier by getThreadHandler.
        threadHandler = new Handler(getLooper(), this);
    }
}
