/*
 * Draws a whole page onto a caller's Canvas in one pass, and holds BitmapCache, the shared pool of
 * scratch bitmaps that the page renderers draw into. run renders into a cached bitmap the size of
 * the canvas, clipped to the display rectangle in device pixels, then draws that bitmap onto the
 * canvas and restores the canvas state.
 */
package com.pelveno.core.std;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;

import java.util.Iterator;
import java.util.LinkedList;

/**
 * PDF打印对象渲染类
 * 用于将PDF页面绘制到指定画布上
 */
public class PDFPrinterRender extends PDFPageRender {

	protected Canvas mCanvas;
	/** 渲染显示矩形（单位:像素） */
	protected RectF mDisplayRect;
	protected boolean mNightMode;
	
    /**
     * Lazily created singleton that holds at most four released bitmaps. Every method locks the
     * cache, and a bitmap returned by obtain leaves the pool until release puts it back.
     */
    public static class BitmapCache {
    	
    	private static BitmapCache sInstance = null;
    	
    	private final LinkedList<Bitmap> mPool = new LinkedList<>();
    	
    	public static synchronized BitmapCache getInstance() {
    		if (sInstance == null) {
    			sInstance = new BitmapCache();
    		}
    		return sInstance;
    	}
    	
    	public final synchronized void clearPool() {
    		Iterator<Bitmap> iterator = mPool.iterator();
    		while (iterator.hasNext()) {
    			Bitmap bitmap = iterator.next();
    			bitmap.recycle();
    			iterator.remove();
    		}
    	}
    	
    	public final synchronized Bitmap obtain(int width, int height, Bitmap.Config config) {
    		Iterator<Bitmap> iterator = mPool.iterator();
    		Bitmap bitmap = null;
    		while (iterator.hasNext()) {
    			bitmap = iterator.next();
    			// Only an exact match of width, height and config is reused; for example, an
    			// 800x1200 ARGB_8888 request does not take a 1200x800 bitmap.
    			if (bitmap.getWidth() == width && bitmap.getHeight() == height && bitmap.getConfig() == config) {
    				iterator.remove();
        			return bitmap;
        		}
    		}
    		return Bitmap.createBitmap(width, height, config);
    	}
    	
    	public final synchronized void release(Bitmap bitmap) {
    		// When four bitmaps are already held, the oldest is recycled before adding, so the
    		// pool stays at four.
    		if (mPool.size() >= 4) {
    			Bitmap oldest = mPool.remove(0);
    			oldest.recycle();
    		}
    		mPool.add(bitmap);
    	}
    	
    }
	
	/**
	 * 构造方法
	 * @param page{@link PDFPage}
	 */
	public PDFPrinterRender(PDFPage page) {
	    super(page);
	}
	
	public PDFPrinterRender(PDFPage page, Canvas canvas, RectF rect, boolean nightMode) {
		super(page);
		mCanvas = canvas;
		mDisplayRect = rect;
		mNightMode = nightMode;

	}

	/**
	 * 该方法将页面渲染到目标画布上
	 */
	@Override
	public final void run() {
	    mParent.parsePage(true);
	    /* 从BitmapCache中尝试获得一个bitmap，如果没有则生成一个bitmap */
	    BitmapCache bitmapCache = BitmapCache.getInstance();
	    Canvas canvas = mCanvas;
	    Bitmap tmpBitmap = bitmapCache.obtain(canvas.getWidth(), canvas.getHeight(), Bitmap.Config.ARGB_8888);
		int count = canvas.save();
		// With an identity matrix and this clip, getClipBounds gives the display rectangle in
		// device pixels, intersected with any clip the caller set; an empty result falls back to
		// the whole display rectangle.
		canvas.setMatrix(PDFRender.IDENTITY_MATIRX);
	    RectF displayRect = mDisplayRect;
		canvas.clipRect(displayRect);
		/* 准备渲染参数 */
		Rect deviceRect = canvas.getClipBounds();
	    RectF clipRect = deviceRect.isEmpty() ? displayRect : new RectF(deviceRect);
		startRender(clipRect, tmpBitmap, displayRect, mNightMode);
		/* 一次性完成渲染 */
	    native_continueRendering(mNativeRender, Integer.MAX_VALUE, 0, tmpBitmap);
	    /* 回收资源 */
	    native_closeRendering(mNativeRender);
	    mNativeRender = 0;
        mParent.displayAnnot(tmpBitmap, displayRect);
	    canvas.drawBitmap(tmpBitmap, PDFRender.IDENTITY_MATIRX, null);
	    canvas.restoreToCount(count);
	    bitmapCache.release(tmpBitmap);
	}

	/**
	 * 该方法开启native层渲染
	 * @param clipRect 剪切边框
	 * @param pdfBitmap 渲染产物位图对象{@link Bitmap}
	 * @param pdfRectF 页面显示区域
	 * @param isNightMode 夜间模式
	 * @return 渲染器状态
	 */
	@Override
	public final int startRender(RectF clipRect, Bitmap pdfBitmap, RectF pdfRectF, boolean isNightMode) {
		// Passes flag 0 regardless of any thumbnail setting and never reads mIntent, which this
		// class leaves null.
		return native_startRendering(mNativeRender, pdfBitmap, pdfRectF.left, pdfRectF.top, pdfRectF.right, pdfRectF.bottom, clipRect.left, clipRect.top, clipRect.right, clipRect.bottom, 0, isNightMode);
	}
}
