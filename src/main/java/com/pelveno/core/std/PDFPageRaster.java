/*
 * Renders a page into the intent's bitmap in steps. native_start begins drawing into a cached
 * scratch bitmap. After each native_continue step, the whole scratch bitmap is copied onto the
 * target through a pooled PdfCanvas clipped to the page's display rectangle. A stop set through
 * setStop ends the loop between steps and also signals the AtomPause whose handle the loop passes
 * to native code. finishRender hands the canvas, scratch bitmap and this raster back to their
 * pools.
 */
package com.pelveno.core.std;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;

import com.pelveno.core.pool.PdfSharedObjects;
import com.pelveno.core.shared.PdfCanvas;

/**
 *
 * 选择区域渲染实现类
 */

public class PDFPageRaster extends PDFRender {
	
	public static final int DEFAULT_VALUE;
	
	/** 渲染停止信号 */
	private AtomPause mStoper;
	/** 渲染进行状态标识 */
	private boolean mRunning;
	
	private RectF mDisplayRectF;

	static {
		DEFAULT_VALUE = 0;
	}

	/**
	 * 该方法置渲染器停止状态
	 * @param stop 停止状态接口实例
	 */
	@Override
	public final void setStop(IRenderStop stop) {
		super.setStop(stop);
		synchronized (this) {
			if (mStoper != null) mStoper.signal();
		}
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
	private native int native_start(long raster, Bitmap bmp, float pageX, float pageY, float pageWidth, float pageHeight, int flag, boolean nightMode);
	private native int native_continue(long raster, int time, long pauserHandle, Bitmap bmp);
	private native int native_continueWithPauser(long raster, long pauserHandle, long stoperHandle, Bitmap bmp);
	private native int native_close(long raster);
	private native int native_getState(long raster);
	private native boolean native_isValid(long raster);
	@Override
	public final void run() {
		mRunning = true;
		
		/* 1.校验参数的合法性 */
		IRenderState renderState = mIntent.getRenderState();
		Bitmap bmp = mIntent.getBitmap();
		// A missing or recycled target ends the job at once: the native renderer is closed, and
		// finishRender reports onRenderFinished(false) because -1 is not 3.
		if (bmp == null || bmp.isRecycled()) {
			native_close(mNativeRender);
			mNativeRender = 0;
			mRunning = false;
			finishRender(null, null, renderState, -1);
			return;
		}
		int bmpWidth = bmp.getWidth();
		int bmpHeight = bmp.getHeight();
		
		/* 2.从BitmapCache中尝试获得一个bitmap，如果没有则生成一个bitmap */
		Bitmap tmpBitmap = PDFPrinterRender.BitmapCache.getInstance().obtain(bmpWidth, bmpHeight, Bitmap.Config.ARGB_8888);
		
		Matrix matrix = mIntent.getMatrix();
		RectF pageRect = new RectF();
		mParent.getPageSize(pageRect);
		// The page size is mapped through the display matrix into bitmap pixels; this rectangle is
		// both the area passed to native_start and the canvas clip.
		matrix.mapRect(pageRect);
		mDisplayRectF = pageRect;
		RectF displayRect = mDisplayRectF;
		boolean nightMode = mIntent.isNightMode();
	    int state = native_start(mNativeRender, tmpBitmap, displayRect.left, displayRect.top, displayRect.right, displayRect.bottom, 4096, nightMode);
	    // Area updates are reported for the display rectangle trimmed to the bitmap, computed once
	    // before the loop.
	    RectF clipBounds = clipToBounds(mDisplayRectF, bmpWidth, bmpHeight);
	    PdfCanvas canvas = PdfSharedObjects.pdfCanvasPool.acquire();
	    // The target is checked again because it may have been recycled since the first check; the
	    // scratch bitmap and canvas acquired above are handed to finishRender.
	    if (bmp.isRecycled()) {
    		native_close(mNativeRender);
    		mNativeRender = 0;
    		mRunning = false;
    		finishRender(canvas, tmpBitmap, renderState, -1);
    		return;
    	}
	    canvas.setBitmap(bmp);
	    canvas.clipRect(mDisplayRectF);
	    mStoper = new AtomPause();
	    final Matrix canvasMatrix = PDFRender.IDENTITY_MATIRX; 
	    
	    // 状态1表示仍可继续渲染，状态3表示渲染完成
	    while (state == 1 && mStop == null) {
	    	long pauserHandle = mStoper.getHandle();
	    	state = native_continue(mNativeRender, 200, pauserHandle, tmpBitmap);
	    	canvas.drawBitmap(tmpBitmap, canvasMatrix, null);
	        if (state == 3) {
	        	break;
	        }
	        renderState.onAreaUpdated(clipBounds.left, clipBounds.top, clipBounds.right, clipBounds.bottom);
	    }
	    
    	native_close(mNativeRender);
    	mNativeRender = 0;
	    
	    // Annotations are drawn only when no stop was requested, and the scratch bitmap is then
	    // copied again so the target includes them.
	    if (mStop == null) {
		    mParent.displayAnnot(tmpBitmap, mDisplayRectF);
		    canvas.drawBitmap(tmpBitmap, canvasMatrix, null);
		    mParent.onAfterLoadPage();
	    } else {
	    	mStop.onStop();
	    }
	    mRunning = false;
	    synchronized (this) {
		    if (mStoper != null) {
		    	mStoper.release();
		        mStoper = null;
		    }
	    }
	    
	    /* 回收资源 */
	    finishRender(canvas, tmpBitmap, renderState, state);
	}
	
	/**
	 * 该方法用于完成渲染器线程工作流程，并释放所占资源
	 * @param canvas 渲染目标{@link com.pelveno.core.shared.PdfCanvas}
	 * @param bmp 渲染产物位图对象{@link Bitmap}
	 * @param state 渲染状态回调接口{@link IRenderState}
	 * @param onStatus 渲染器退出状态
	 */
	public final void finishRender(PdfCanvas canvas, Bitmap bmp, IRenderState state, int onStatus) {
		// Reports success only for exit state 3, removes the intent from the parent and returns
		// this raster to its pool, so the object must not be used after this call.
		PdfSharedObjects.pdfCanvasPool.release(canvas);
    	if (bmp != null) {
    	    PDFPrinterRender.BitmapCache.getInstance().release(bmp);
    	}
    	if (state != null) {
    	    state.onRenderFinished(onStatus == 3);
    	}
    	mParent.removeRender(mIntent);
	    PdfSharedObjects.pdfPageRasterPool.release(this);
	}

	/**
	 * 该方法初始化内部属性，释放资源
	 */
	public final void reset() {
		mStoper = null;
		mRunning = false;
		mDisplayRectF = null;
		mStop = null;
		mParent = null;
		mIntent = null;
		mNativeRender = 0;
	}
}
