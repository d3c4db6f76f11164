/*
 * Holds the state for one high-resolution bitmap: which page it shows and what part of it
 * (pageInfo), where it is drawn (rect and mtx), and the bitmap with its background colour and
 * night flag. LoadHDInfoService reads these fields to render, and SglPageRender reads them to
 * draw. recycle frees the bitmap at once when no render is running. Otherwise it frees the bitmap
 * in the stop callback, so the bitmap is not recycled while it is being drawn into.
 */
package com.misavan.pdf.reader.reader.render.singlepagenew.hd;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;

import com.pelveno.core.shared.pagecache.PDFPageService;
import com.pelveno.core.shared.pagecache.PDFPageServiceLoad;
import com.pelveno.core.std.IRenderStop;
import com.pelveno.core.std.PDFPage;
import com.pelveno.core.std.PDFRenderIntent;

/**
 * 存储作高分屏Bitmap所需要的信息
 * 
 */
public final class SglHDInfo {

	public final PageInfo pageInfo;// 高分屏Bitmap与原Page1:1对应的，所以就存这个咯

	// 高分屏Bitmap所在的位置
	public final RectF rect = new RectF();
	public final Matrix mtx = new Matrix();
	public Bitmap bitmap;
	public int backgroundColor;
	public boolean isNightMode;

	public SglHDInfo() {
		pageInfo = new PageInfo();
		pageInfo.pageRect = new RectF();
	}

	/**
	 * 停止工作，释放Bitmap
	 */
	public void recycle() {
		PageInfo info = pageInfo;
		if (info.renderKey != null && PDFPageService.getInstance().isRendering(info.pageNum, info.renderKey)) {
			PDFPageServiceLoad load = PDFPageService.getInstance();
			PDFPage page = load.getPage(info.pageNum);
			// When getPage returns null, the bitmap is left as it is.
			if (page != null) {
				page.stopWorking(info.renderKey, new IRenderStop() {
					@Override
					public void onStop() {
						if (bitmap != null && !bitmap.isRecycled()) {
							bitmap.recycle();
							bitmap = null;
						}
					}
				});
			}
		} else {
			if (bitmap != null && !bitmap.isRecycled()) {
				bitmap.recycle();
				bitmap = null;
			}
		}
	}

	@Override
	public String toString() {
		return "SglHDpage[" + pageInfo.pageNum + pageInfo.scale + pageInfo.offsetX + pageInfo.offsetY + "]";
	}

	/**
	 * 高分屏要显示某个页面的哪个部分，就由该类决定；
	 * 
	 * 跟Page对比要知道以下信息：
	 * <ul>
	 * <li>它是哪个页码的</li>
	 * <li>它与原页面的偏移量</li>
	 * </ul>
	 * 
	 */
	public static final class PageInfo {
		public int pageNum;// 页码

		public float scale;// 高分屏Bitmap显示范围，在低分屏能看到的rect里，被缩放了多少
		public float offsetX, offsetY;// 高分屏Bitmap显示范围，起始点在对应低分屏Bitmap里的坐标位置

		public RectF pageRect;// 页面区域

		/**
		 * Set by LoadHDInfoService for each render and used by recycle to ask PDFPageService
		 * whether that render is still running.
		 */
		public PDFRenderIntent renderKey;

	}
}
