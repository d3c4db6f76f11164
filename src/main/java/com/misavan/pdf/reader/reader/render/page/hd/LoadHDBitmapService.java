/*
 * Renders high-definition page images on a dedicated background thread and reports each handled
 * request back through a handler on the thread that created the service. A caller passes a
 * RenderHdInfo to requestRender, which queues it on the worker handler as message 1 and replaces
 * any request not yet started. renderHdMessage then prepares the back bitmap and submits one
 * render per page to the page service. It follows every request with message 2 so that
 * NotifyHandler can call the listener. The thread must be started before requests can reach the
 * worker, and until its looper is prepared, requests are reposted.
 */
package com.misavan.pdf.reader.reader.render.page.hd;

import android.graphics.Matrix;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.pelveno.core.pool.PdfSharedObjects;
import com.pelveno.core.shared.PdfCanvas;
import com.pelveno.core.shared.pagecache.PDFPageService;
import com.pelveno.core.std.PDFRenderIntent;

import java.util.Iterator;

/**
 * 高清加载服务
 */
public final class LoadHDBitmapService extends HandlerThread {
    /**
     * Created in onLooperPrepared, so it stays null until the started thread has its looper;
     * requestRender and quit check it for that reason.
     */
    private Handler handler;//This handler is bound to the child thread of the message queue
    /**
     * Built with the no-argument Handler constructor, so it runs on the looper of the thread that
     * constructs the service, and both listener calls and retry posts happen there.
     */
    private final NotifyHandler notifyHandler = new NotifyHandler();//Delivers finished HD renders to the listener
    /**
     * Reused for every page, and only touched on the worker thread inside renderHdMessage.
     */
    private final Matrix mMatrix = new Matrix();

    public LoadHDBitmapService() {
        super("LoadHDBitmapService");
    }

    public interface OnHDBitmapListener {
        void onHdBitmapReady(RenderHdInfo renderHdInfo);
    }

    @Override
    public final void onLooperPrepared() {
        super.onLooperPrepared();
        handler = new Handler(getLooper()) {
            @Override
            public final void handleMessage(Message msg) {
                renderHdMessage(LoadHDBitmapService.this, msg);
            }
        };
    }

    @Override
    public final boolean quit() {
        // Pending render requests are dropped before quitting so that no queued request runs
        // afterwards; the handler is still null if the looper never became ready.
        if (handler != null) {
            handler.removeMessages(1);
        }
        return super.quit();
    }

    public static void renderHdMessage(final LoadHDBitmapService loadHDBitmapService, final Message msg) {
        switch (msg.what) {
            case 1:
                RenderHdInfo renderInfo = (RenderHdInfo) msg.obj;
                // Under the request's lock: a cancel (which may recycle the bitmaps) waits for the drawing below.
                synchronized (renderInfo) {
                // Nothing is drawn when the target bitmap is missing or recycled, but the listener
                // is still notified below.
                if (renderInfo.backBmp != null && !renderInfo.backBmp.isRecycled()) {
                    try {
                        if (renderInfo.drawBackground) {
                            renderInfo.backBmp.eraseColor(renderInfo.backgroundColor);
                        }
                        if (renderInfo.frontBmp != null) {//Copy the previous front bitmap onto the back bitmap
                            PdfCanvas canvas = PdfSharedObjects.pdfCanvasPool.acquire();
                            try {
                                // The translate makes frontBmp land at (dx, dy) in backBmp; the
                                // canvas comes from a shared pool and goes back in the finally
                                // block even if drawing throws.
                                canvas.setBitmap(renderInfo.backBmp);
                                canvas.translate(renderInfo.dx, renderInfo.dy);
                                canvas.drawBitmap(renderInfo.frontBmp, 0, 0, null);
                            } finally {
                                PdfSharedObjects.pdfCanvasPool.release(canvas);
                            }
                        }
                        Iterator<RenderHdInfo.PageInfo> iterator = renderInfo.pageIterator();
                        // The cancel flag is read before each page, so a cancel stops further
                        // submissions, while pages already submitted keep going until
                        // cancelRendering or cancelWorking stops them.
                        while (iterator.hasNext() && !renderInfo.isCanceled()) {//Render each page into the back bitmap until canceled
                            RenderHdInfo.PageInfo pageInfo = iterator.next();
                            Matrix matrix = loadHDBitmapService.mMatrix;
                            // Because the later calls pre-concatenate, a page point is first
                            // shifted by minus the clip offset, then scaled, then moved by the
                            // page offset and finally by the margins. With scale 2, clip offset
                            // (10, 0), page offset (100, 50) and margins (20, 30), page point (10,
                            // 0) becomes (0, 0), stays (0, 0), becomes (100, 50) and ends at (120,
                            // 80) in backBmp.
                            matrix.setTranslate(renderInfo.marginWidth, renderInfo.marginHight);
                            matrix.preTranslate(pageInfo.offsetX, pageInfo.offsetY);
                            matrix.preScale(renderInfo.scale, renderInfo.scale);
                            matrix.preTranslate(-pageInfo.clipOffsetX, -pageInfo.clipOffsetY);
                            // The intent is stored on the page entry so that the cancel methods of
                            // RenderHdInfo can later find and stop this render.
                            pageInfo.renderKey = PDFRenderIntent.createForRender(renderInfo.backBmp, matrix, pageInfo.rect, renderInfo.isNightMode);
                            PDFPageService.getInstance().submitRender(pageInfo.pageNum, pageInfo.renderKey);
                        }
                    } catch (Exception ignore) {
                    }
                }
                }
                // Sent outside the lock and whether or not anything was drawn, so each handled
                // request leads to one notification unless stopLoading removes it first.
                Message.obtain(loadHDBitmapService.notifyHandler, 2, renderInfo).sendToTarget();//Notify the listener through the notify handler
                break;
        }
    }

    public final void stopLoading() {
        // Pending notifications are cleared before the thread quits, so results that are finished
        // but not yet delivered never reach the listener.
        notifyHandler.removeMessages(2);
        quit();//如果worker线程还有在绘画的，这里不能保证完全中断
    }

    /**
     * Request high-definition rendering
     */
    public final void requestRender(final RenderHdInfo renderInfo) {
        if (handler != null) {
            // Only the newest request waits in the queue: a request not yet taken by the worker is
            // replaced, while one already being handled runs to its end.
            handler.removeMessages(1);//Drop pending requests
            Message.obtain(handler, 1, renderInfo).sendToTarget();//Handled by renderHdMessage in the child thread
        } else {
            // Looper not prepared yet; retry later
            Runnable runnable = new Runnable() {
                @Override
                public final void run() {
                    requestRender(renderInfo);
                }
            };
            notifyHandler.post(runnable);
        }
    }

    public final void setListener(OnHDBitmapListener listener) {
        notifyHandler.listener = listener;
    }

    /**
     * Removes the listener if it is the given one.
     */
    public final void removeListener(HDBitmapMgr listener) {
        // The comparison is by identity, so a different listener set since then is left in place.
        if (notifyHandler.listener == listener) {
            notifyHandler.listener = null;
        }
    }

    public static final class NotifyHandler extends Handler {
        OnHDBitmapListener listener;

        @Override
        public final void handleMessage(Message msg) {
            switch (msg.what) {
                case 2:
                    RenderHdInfo renderHdInfo = (RenderHdInfo) msg.obj;
                    // With no listener set, the result is dropped.
                    if (listener != null) {
                        listener.onHdBitmapReady(renderHdInfo);
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
