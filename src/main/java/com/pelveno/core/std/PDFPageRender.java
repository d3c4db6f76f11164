/*
 * Renders one page into the intent's bitmap with a single blocking native call. run parses the
 * page, maps the page size through the intent matrix, trims it to the bitmap and the visible area,
 * renders into a cached scratch bitmap, and copies the result into the target only when the status
 * is 3. setStop signals the pause and stop objects whose handles that native call holds. Every
 * path through run ends in finishRender.
 */
package com.pelveno.core.std;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;

import com.pelveno.core.pool.ObjectPool;
import com.pelveno.core.pool.PdfSharedObjects;
import com.pelveno.core.shared.PdfCanvas;

public class PDFPageRender extends PDFRender {
	
	public static final int DEFAULT_VALUE;
	/** 渲染暂停信号 */
	protected AtomPause mPauser;
	/** 渲染停止信号 */
	protected AtomPause mStoper;
	/** 渲染进行状态标识 */
	protected boolean mRunning;

	static {
		DEFAULT_VALUE = 0;
	}
	
	/**
	 * Leaves mParent, mIntent and mNativeRender unset; they must be assigned before run, which
	 * reads all three.
	 */
	public PDFPageRender() {
	}
	
	/**
	 * 构造方法
	 * @param page {@link PDFPage}
	 */
	
	public PDFPageRender(PDFPage page) {
		mParent = page;
		mIntent = null;
		mNativeRender = createNative(page.getHandle());
	}

	/**
	 * 该方法置渲染器停止状态
	 * @param stop 停止状态接口实例
	 */
	@Override
	public final synchronized void setStop(IRenderStop stop) {
		super.setStop(stop);
		if (mPauser != null) mPauser.signal();
		if (mStoper != null) mStoper.signal();
	}
	
	/**
	 * 该方法获取渲染器运行状态
	 * @return boolean 渲染器是否在工作线程中
	 */
	@Override
	public final boolean isRunning() {
		return mRunning;
	}
	
	public final long createNative(long page) {
		return native_create(page);
	}
	
	public native long native_create(long page);
	public native int native_startRendering(long render, Bitmap bmp, float pageX, float pageY, float pageWidth, float pageHeight, float clipX, float clipY, float clipWidth, float clipHeight, int flag, boolean nightMode);
	public native int native_continueRendering(long render, long time, long pauser, Bitmap bmp);
	public native int native_continueRenderingUsePauser(long render, long pauser, long stoper, Bitmap bmp);
	public native int native_closeRendering(long render);
	public native int native_getState(long render);

	@Override
	public void run() {
		/* 1.准备渲染参数 */
		mRunning = true;
		mParent.parsePage(true);
		int state = mParent.getParseState();
		// 解析状态3表示页面解析成功
		if (state != 3) {
			if (mStop != null) mStop.onStop();
			finishRender();
			return;
		}
		int status;
		
		Bitmap bmp = mIntent.getBitmap();
		RectF visArea = mIntent.getVisArea(); 
		Matrix displayMatrix = mIntent.getMatrix();
		RectF pageRect = new RectF();
		mParent.getPageSize(pageRect);
		displayMatrix.mapRect(pageRect);
		RectF clipRect = clipToBounds(pageRect, bmp.getWidth(), bmp.getHeight());
		if (visArea != null) {
			// Maps the intent's own visArea in place, so the caller's rectangle is changed; an
			// empty intersection with the clip ends the job without rendering.
			mIntent.getMatrix().mapRect(visArea);
			if (!clipRect.intersect(visArea)) {
				if (mStop != null) mStop.onStop();
				finishRender();
				return;
			}
		}
		Bitmap tmpBitmap = PDFPrinterRender.BitmapCache.getInstance().obtain(bmp.getWidth(), bmp.getHeight(), Bitmap.Config.ARGB_8888);

		// A clip with no area skips native rendering and keeps status 2, so nothing is copied. For
		// example, a page mapped to (-500, 0, -100, 900) trims to a right edge of -100.
		if (clipRect.width() <= 0 || clipRect.height() <= 0) {
			status = 2;
		} else {
			status = startRender(clipRect, tmpBitmap, pageRect, mIntent.isNightMode());
			mPauser = new AtomPause();
			mStoper = new AtomPause();
		    // When a stop is already set, the start status is kept instead of making a second
		    // native call, so the copy below happens only if native_startRendering itself returned
		    // 3.
		    if (mStop == null) {
		    	long pauserHandle = mPauser.getHandle();
		    	long stoperHandle = mStoper.getHandle();
		    	status = native_continueRenderingUsePauser(mNativeRender, pauserHandle, stoperHandle, tmpBitmap);
		    }
		    native_closeRendering(mNativeRender);
		    mNativeRender = 0;
		    if (status == 3) {
		    	mParent.displayAnnot(tmpBitmap, pageRect);
		    }
		    mRunning = false;
		}
		// The scratch bitmap is copied at identity into the target, clipped to clipRect, so target
		// pixels outside the visible part of the page keep their old content.
		if (status == 3) {
			ObjectPool<PdfCanvas> pdfCanvasPool = PdfSharedObjects.pdfCanvasPool;
			PdfCanvas canvas = pdfCanvasPool.acquire();
			canvas.setBitmap(bmp);
		    canvas.clipRect(clipRect);
			canvas.drawBitmap(tmpBitmap, IDENTITY_MATIRX, null);
		    mParent.onAfterLoadPage();
		    pdfCanvasPool.release(canvas);
		}
		PDFPrinterRender.BitmapCache.getInstance().release(tmpBitmap);
		if (mStop != null) mStop.onStop();
		finishRender();
	}

	/**
	 * 该方法开启native层渲染
	 * @param clipRect 剪切边框
	 * @param pdfBitmap 渲染产物位图对象{@link Bitmap}
	 * @param pdfRectF 页面显示区域
	 * @param isNightMode 夜间模式
	 * @return 渲染器状态
	 */
	public int startRender(RectF clipRect, Bitmap pdfBitmap, RectF pdfRectF, boolean isNightMode) {
	    // Thumbnail intents pass flag 1048576, others 4096; both the page rectangle and the clip
	    // are in bitmap pixels.
	    return native_startRendering(mNativeRender, pdfBitmap, pdfRectF.left, pdfRectF.top, pdfRectF.right, pdfRectF.bottom, clipRect.left, clipRect.top, clipRect.right, clipRect.bottom, mIntent.isThumbnail() ? 1048576 : 4096, isNightMode);
	}
	
	/**
	 * 该方法用于完成渲染器线程工作流程，并释放所占资源
	 */
	public final void finishRender() {
	    // Closes the native renderer only if run has not done so already, so early returns after a
	    // failed parse or an empty intersection still free it; after the pool release this object
	    // must not be used.
	    mParent.removeRender(mIntent);
	    mRunning = false;
	    if (mNativeRender != 0) {
	        native_closeRendering(mNativeRender);
	        mNativeRender = 0;
	    }
	    if (mStoper != null) {
	        mStoper.release();
	        mStoper = null;
	    }
	    if (mPauser != null) {
	        mPauser.release();
	        mPauser = null;
	    }
	    PdfSharedObjects.pdfPageRenderPool.release(this);
	}

	/**
	 * 该方法初始化内部属性，释放资源
	 */
	public final void reset() {
		mPauser = null;
		mStoper = null;
		mRunning = false;
		mStop = null;
		mParent = null;
		mIntent = null;
		mNativeRender = 0;
	}
}
