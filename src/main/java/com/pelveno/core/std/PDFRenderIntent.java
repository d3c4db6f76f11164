package com.pelveno.core.std;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;

public class PDFRenderIntent {
	
	/** 位图属性 */
	private Bitmap mBitmap;
	/** 渲染操作矩阵 */
	private Matrix mMatrix;
	/** 渲染状态回调接口 */
	private IRenderState renderState;
	/** 视域矩形 */
	private RectF visArea;
	/** 夜间模式 */
	private boolean nightMode;
	/** 是否等待 */
	private boolean wait;
	/** 是否显示注释 */
	private boolean mShowNote;
	private boolean mThumbnail;
	
	/**
	 * 该方法创建渲染任务
	 * @param renderType 渲染类型，3表示缩略图
	 * @param bitmap 渲染目标位图对象
	 * @param displayMatrix 渲染操作矩阵
	 * @param visArea 剪切矩形
	 * @param wait 是否等待
	 * @param renderState 渲染状态回调接口
	 * @param nightMode 夜间模式
	 * @return
	 */
	public static PDFRenderIntent create(int renderType, Bitmap bitmap, Matrix displayMatrix, RectF visArea, boolean wait, IRenderState renderState, boolean nightMode) {
		// Only renderType 3 is kept, as the thumbnail flag. mShowNote always starts false. The
		// bitmap, matrix and visArea are kept by reference, and PDFPageRender maps visArea in
		// place.
		PDFRenderIntent intent = new PDFRenderIntent();
		intent.mBitmap = bitmap;
		intent.mMatrix = displayMatrix;
		intent.renderState = renderState;
		intent.visArea = visArea;
		intent.nightMode = nightMode;
		intent.wait = wait;
		intent.mShowNote = false;
		intent.mThumbnail = renderType == 3;
		return intent;
	}
	
	/**
	 * 该方法创建渲染任务
	 * @param bitmap 渲染目标位图对象
	 * @param displayMatrix 渲染操作矩阵
	 * @param visArea 剪切矩形
	 * @param nightMode 夜间模式
	 * @return
	 */
	public static PDFRenderIntent createForRender(Bitmap bitmap, Matrix displayMatrix, RectF visArea, boolean nightMode) {
		// Type 1, waiting, and no render state callback.
		return create(1, bitmap, displayMatrix, visArea, true, null, nightMode);
	}
	
	/**
	 * 该方法用于重置任务参数
	 */
	public final void reset() {
		mBitmap = null;
		mMatrix = null;
		renderState = null;
		visArea = null;
		nightMode = false;
		wait = false;
		mThumbnail = false;
		mShowNote = false;
	}
	
	/**
	 * 该方法用于获得画布参数
	 * @return {@link Bitmap}画布对象
	 */
	public final Bitmap getBitmap() {
		return mBitmap;
	}
	
	public final Matrix getMatrix() {
		return mMatrix;
	}
	
	/**
	 * 该方法用于获取渲染事件回调接口
	 * @return {@link IRenderState}渲染回调接口实例 
	 */
	public final IRenderState getRenderState() {
		return renderState;
	}
	
	/**
	 * 该方法用于获得剪切边框参数
	 * @return {@link RectF}
	 */
	public final RectF getVisArea() {
		return visArea;
	}
	
	/**
	 * 该方法用于获取夜间模式参数
	 * @return boolean
	 */
	public final boolean isNightMode() {
		return nightMode;
	}
	
	/**
	 * 该方法用于获取缩略图模式参数
	 * @return boolean
	 */
	public final boolean isThumbnail() {
		return mThumbnail;
	}
	
	/**
	 * 该方法用于是否需要等待本次渲染结束
	 * @return
	 */
	public final boolean isWait() {
		return wait;
	}
	
	@Override
	public final String toString() {
		// Bitmap and matrix are left out of the text.
		return new StringBuilder().append("PDFRenderIntent visArea = ").append(visArea).
				append(" , nightMode = ").append(nightMode).
				append(" , wait = ").append(wait).
				append(" , mShowNote = ").append(mShowNote).
				append(" , renderState = ").append(renderState).
				append(" , mThumbnail = ").append(mThumbnail).toString();
	}
	
}
