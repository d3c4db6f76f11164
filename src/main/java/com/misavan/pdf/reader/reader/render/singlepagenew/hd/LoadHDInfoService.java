/*
 * Renders the high-resolution page bitmap on a background HandlerThread. requestRender removes any
 * queued request and posts the newest SglHDInfo to the worker handler. The worker clears the
 * bitmap, builds a matrix from the PageInfo offset and scale, and renders through PDFPageService.
 * It then posts MSG_RENDER_FINISH to notifyHandler, which calls the weakly held listener. Requests
 * made before onLooperPrepared has created the worker handler are re-posted on notifyHandler until
 * that handler exists.
 */
package com.misavan.pdf.reader.reader.render.singlepagenew.hd;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.pelveno.core.shared.pagecache.PDFPageService;
import com.pelveno.core.std.PDFRenderIntent;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

public final class LoadHDInfoService extends HandlerThread {

	private final NotifyHandler notifyHandler = new NotifyHandler();
	private final Matrix mMatrix = new Matrix();
	private Handler handler;

	public LoadHDInfoService() {
		super("LoadHDInfoService");
	}

	public void requestRender(SglHDInfo hdpage) {
		if (handler != null) {
			// Only the latest view matters, so older queued requests are dropped before the new
			// one is queued.
			handler.removeMessages(MSG_REQUEST_RENDER);
			Message.obtain(handler, MSG_REQUEST_RENDER, hdpage).sendToTarget();
		} else {
			// 消息处理中心还没准备好的话，就得推迟一会
			final SglHDInfo info = hdpage;
			Runnable later = new Runnable() {
				@Override
				public void run() {
					requestRender(info);
				}
			};
			// Retries through notifyHandler's queue, and keeps retrying on each pass, until
			// onLooperPrepared assigns handler.
			notifyHandler.post(later);
		}
	}

	public void stopService() {
		// Finish notifications still queued are removed, so the listener gets no result for them
		// after stopping.
		notifyHandler.removeMessages(MSG_RENDER_FINISH);
		quit();
	}

	/**
	 * 高清解码服务所在的消息处理线程
	 */
	@Override
	public void onLooperPrepared() {
		super.onLooperPrepared();
		// The handler is bound to the worker thread's looper, so renderHDBitmap runs off the
		// thread that posts requests.
		handler = new Handler(getLooper()) {
			@Override
			public void handleMessage(Message msg) {
				renderHDBitmap(LoadHDInfoService.this, msg);
			}
		};
	}

	/**
	 * 本服务的退出
	 */
	@Override
	public boolean quit() {
		// 清掉还没处理的渲染请求
		if (handler != null) {
			handler.removeMessages(MSG_REQUEST_RENDER);
		}
		return super.quit();
	}

	public static void renderHDBitmap(LoadHDInfoService loadHdInfoService, Message msg) {
		if (msg.what == MSG_REQUEST_RENDER) {
			SglHDInfo hdpage = (SglHDInfo) msg.obj;
			Bitmap bitmap = hdpage.bitmap;
			SglHDInfo.PageInfo info = hdpage.pageInfo;

			if (bitmap != null && !bitmap.isRecycled()) {
				try {
					hdpage.bitmap.eraseColor(hdpage.backgroundColor);
					final Matrix mtx = loadHdInfoService.mMatrix;
					try {
						mtx.reset();
						// preTranslate followed by preScale maps a page point p to p*scale +
						// offset. With scale 2 and offset (-100, -50), page point (60, 40) becomes
						// bitmap point (20, 30).
						mtx.preTranslate(info.offsetX, info.offsetY);
						mtx.preScale(info.scale, info.scale);

						// The render intent is kept in pageInfo.renderKey so SglHDInfo.recycle can
						// check whether this render is still running and stop it.
						info.renderKey = PDFRenderIntent.createForRender(hdpage.bitmap, mtx, info.pageRect,
								hdpage.isNightMode);
						PDFPageService.getInstance().render(info.pageNum, info.renderKey);
					} catch (Exception e1) {
						// 渲染失败时忽略，照常通知
					}
				} catch (Exception e1) {
					// 清空bitmap失败时忽略，照常通知
				}
			}

			// 发回给SglPageRender使用
			Message.obtain(loadHdInfoService.notifyHandler, MSG_RENDER_FINISH, hdpage).sendToTarget();
			return;
		}
	}

	public static interface OnHDBitmapListener {
		/**
		 * 加载好了一张高分屏的Bitmap，以后要drawBitmap的哈
		 * 
		 * @param info
		 */
		void onHDBitmapLoaded(SglHDInfo info);

	}

	private static final int MSG_REQUEST_RENDER = 0x01;
	private static final int MSG_RENDER_FINISH = MSG_REQUEST_RENDER + 1;

	public static final class NotifyHandler extends Handler {

		/**
		 * Held weakly, so the service does not keep the listener alive. A cleared or collected
		 * listener means the result is dropped.
		 */
		WeakReference<OnHDBitmapListener> listener;

		@Override
		public void handleMessage(Message msg) {
			if (msg.what == MSG_RENDER_FINISH) {
				SglHDInfo info = (SglHDInfo) msg.obj;
				if (listener != null && listener.get() != null) {
					listener.get().onHDBitmapLoaded(info);
				}
			}
		}
	};

	public final void setListener(OnHDBitmapListener listener) {
		this.notifyHandler.listener = new WeakReference<LoadHDInfoService.OnHDBitmapListener>(listener);
	}

	/**
	 * Clears the listener only when the given manager is the one currently registered; the
	 * comparison is by identity.
	 */
	public final void removeListener(SglHDInfoMgr sglHDInfoMgr) {
		Reference<SglHDInfoMgr> listener = new WeakReference<SglHDInfoMgr>(sglHDInfoMgr);
		if (notifyHandler.listener.get() == listener.get()) {
			notifyHandler.listener = null;
		}
	}

}
