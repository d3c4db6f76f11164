/*
 * Base for page renderers run as Runnables; subclasses share the parent page, the intent, the
 * native handle and the stop callback. setStop always stores a non-null callback, so a non-null
 * mStop means a stop was requested.
 */
package com.pelveno.core.std;

import android.graphics.Matrix;
import android.graphics.RectF;

import com.pelveno.core.util.PDFUtil;

public abstract class PDFRender implements Runnable {
	
	/** 未指定停止回调时使用的默认实例 */
	private static final IRenderStop STOP_FLAG = new EmptyRenderStop();
	
	/** 所属页面 */
	protected PDFPage mParent;
	protected PDFRenderIntent mIntent;
	protected long mNativeRender;
	
	/** 渲染停止标志 */
	protected IRenderStop mStop;
	/** 单位矩阵 */
	protected static final Matrix IDENTITY_MATIRX; 

	static {
		// 读取该字段会触发 PDFUtil 的类初始化
		int utilDefault = PDFUtil.NONE;
		IDENTITY_MATIRX = new Matrix();
	}
	
	/**
	 * Trims the rectangle to the bitmap: for example, (-50, 20, 900, 1300) with an 800x1200 bitmap
	 * gives (0, 20, 800, 1200). The result can have negative width or height.
	 */
	public static RectF clipToBounds(RectF pdfRect, int bmpWidth, int bmpHeight) {
		RectF rect = new RectF();
		rect.left = Math.max(pdfRect.left, 0);
		rect.top = Math.max(pdfRect.top, 0);
		rect.right = Math.min(pdfRect.right, bmpWidth);
		rect.bottom = Math.min(pdfRect.bottom, bmpHeight);
		return rect;
	}

	/**
	 * 该方法用于获得渲染器线程工作状态
	 * @return boolean 渲染器是否在线程中
	 */
	public abstract boolean isRunning();

	/**
	 * 该方法用于设置线程停止状态
	 * 
	 * @param stop 停止回调，为null时使用默认实例
	 */
	public void setStop(IRenderStop stop) {
		mStop = stop == null ? STOP_FLAG : stop;
	}

	public static class EmptyRenderStop implements IRenderStop {

		@Override
		public final void onStop() {
		}

	}

}
