/*
 * Draws the single-page reading view. For each cached page that overlaps the layout rectangle, it
 * scales that page's preview bitmap into the page rectangle, or fills the rectangle with a
 * background colour when no usable preview exists. It then overlays the one high-resolution bitmap
 * from the HD manager and multiplies a reading colour over the whole area. Most callbacks from the
 * page manager, the preview manager and the HD manager only ask mReadingView to redraw.
 * setReadBGMode passes the colour mode to both managers and can start a full re-render. dispose
 * nulls the page manager, so drawPage must not run after it.
 */
package com.misavan.pdf.reader.reader.render.singlepagenew;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

import com.misavan.pdf.reader.datacenter.DataStates;
import com.misavan.pdf.reader.reader.PDFRenderView;
import com.misavan.pdf.reader.reader.baseframe.singlepagenew.ISglPagesObserver;
import com.misavan.pdf.reader.reader.baseframe.singlepagenew.SglPageCache;
import com.misavan.pdf.reader.reader.baseframe.singlepagenew.SglPagesMgr;
import com.misavan.pdf.reader.reader.decorators.DecorName;
import com.misavan.pdf.reader.reader.decorators.IDecorRender;
import com.misavan.pdf.reader.reader.render.RenderBase;
import com.misavan.pdf.reader.reader.render.singlepagenew.hd.LoadHDInfoService;
import com.misavan.pdf.reader.reader.render.singlepagenew.hd.SglHDInfo;
import com.misavan.pdf.reader.reader.render.singlepagenew.hd.SglHDInfoMgr;
import com.misavan.pdf.reader.reader.render.singlepagenew.pv.LoadPVInfoService;
import com.misavan.pdf.reader.reader.render.singlepagenew.pv.SglPVInfo;
import com.misavan.pdf.reader.reader.render.singlepagenew.pv.SglPVInfoMgr;
import com.pelveno.core.common.RenderColorMode;

public final class SglPageRender extends RenderBase implements LoadPVInfoService.OnPvInfoListener,
		LoadHDInfoService.OnHDBitmapListener, ISglPagesObserver {
	private final Matrix matrix = new Matrix();
	private final RectF drawTempRectF = new RectF();
	private final Paint mPaint = new Paint();
	/**
	 * Set when a colour-mode change forces a re-render. While it is true, drawPage skips the HD
	 * bitmap, which still holds pixels from the old mode. onHDBitmapLoaded clears it.
	 */
	private boolean mIsRefreshNightMode = false;
	private SglPagesMgr mPagesMgr;
	private final SglHDInfoMgr mHDMgr;
	private final SglPVInfoMgr mPvMgr;
	private final Paint mMultiplyPaint;

	public SglPageRender(PDFRenderView readingView, int xFirst) {
		super(readingView, xFirst);

		// 初始化各组件
		mPagesMgr = (SglPagesMgr) readingView.getBaseLogic();
		mHDMgr = new SglHDInfoMgr(readingView);
		mPvMgr = new SglPVInfoMgr(readingView);

		// Both managers get the colour mode before any rendering is requested, and setReadBGMode
		// keeps them in step afterwards.
		mHDMgr.setColorMode(mReadBG);
		mPvMgr.setColorMode(mReadBG);

		// Registering this object routes page-manager events, preview results and HD results back
		// into this class.
		mPagesMgr.addObserver(this);
		mHDMgr.setListener(this);
		mPvMgr.setListener(this);

		attachDecor(DecorName.ANNOTATIONFRAME, IDecorRender.DecorType.decor_view);
		initSelection(IDecorRender.DecorType.decor_view);

		// 用正片叠底的方式叠加阅读背景色
		mMultiplyPaint = new Paint();
		mMultiplyPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.MULTIPLY));
	}

	public void recyclePage(int index) {
		mPvMgr.recyclePage(index);
	}

	// 以下为各组件发来的通知消息
	@Override
	public void onStopScroll() {
		mReadingView.change();
	}

	@Override
	public void onStartZoom() {
	}

	@Override
	public void onStopZoom() {
	}

	@Override
	public void onStartScroll() {
	}

	@Override
	public void onScrolled(float dx, float dy) {
		mReadingView.change();
	}

	@Override
	public void onZoom(float scaleX, float scaleY, float px, float py) {
		mReadingView.change();
	}

	@Override
	public void onNextPageChanged(SglPageCache pc) {
	}

	@Override
	public void onPrevPageChanged(SglPageCache pc) {

	}

	@Override
	public void drawPage(Canvas canvas, Rect clip) {
		canvas.save();

		RectF visiblePaper = mPagesMgr.getLayoutRect();// 可视区域矩形，还算大
		canvas.clipRect(visiblePaper);
		drawTempRectF.setEmpty();

		canvas.save();

		for (SglPageCache page : mPagesMgr.getPageCaches()) {
			if (page == null) {
				continue;
			}
			RectF visiblePage = page.bitmapRect;
			// The top and bottom tests cheaply reject pages that lie wholly above or below the
			// visible area before the full intersection test runs.
			if (visiblePage.bottom <= visiblePaper.top || // 排除全在屏幕上面
					visiblePage.top >= visiblePaper.bottom || // 排除全在屏幕下面的
					!RectF.intersects(visiblePage, visiblePaper)) {// 不在可视区域
				continue;
			}
			// 画pv
			SglPVInfo pvpage = mPvMgr.getPvBitmaps()[page.pageIndex];
			// A preview is drawn only when it exists, its bitmap is live and isHasContent is set.
			// Otherwise the rectangle is filled, so an unrendered page is not left blank.
			if (pvpage != null && pvpage.bitmap != null && !pvpage.bitmap.isRecycled() && pvpage.isHasContent) {
				matrix.reset();
				// Scale is measured against pvpage.bitmapRect, the part of the bitmap that holds
				// the page, and not against the whole bitmap. For example, a page rectangle 600
				// wide and a bitmapRect 300 wide give scaleX 2.
				float scaleX = visiblePage.width() / pvpage.bitmapRect.width();// 注意必须用pvpage.bitmapRect.width()
				float scaleY = visiblePage.height() / pvpage.bitmapRect.height();

				// The matrix moves bitmapRect's corner to the origin, scales it, then moves it to
				// the page corner. With bitmapRect.left 10, scale 2 and page left 100, bitmap x 10
				// lands at 100 and x 20 lands at 120.
				matrix.postTranslate(-pvpage.bitmapRect.left, -pvpage.bitmapRect.top);
				matrix.postScale(scaleX, scaleY);
				matrix.postTranslate(visiblePage.left, visiblePage.top);

				canvas.save();
				canvas.clipRect(visiblePage.left, visiblePage.top, visiblePage.right, visiblePage.bottom);// 确保不越界

				canvas.drawBitmap(pvpage.bitmap, matrix, null);
				canvas.restore();
			} else {
				if (mReadBG != null) {
					// Night mode fills with its own back colour. Any other mode fills with the
					// default back colour and leaves tinting to the multiply pass below.
					mPaint.setColor((mReadBG.isNightMode() ? mReadBG : RenderColorMode.DEFAULT).getBackColor());
					canvas.drawRect(visiblePage, mPaint);
				}
			}
		}
		canvas.restore();

		if (mHDMgr.hasHDInfo() && !mIsRefreshNightMode) {
			SglHDInfo hdpage = mHDMgr.getHDInfo();
			if (hdpage != null && hdpage.bitmap != null && !hdpage.bitmap.isRecycled()) {
				canvas.save();
				// Mapping hdpage.rect through hdpage.mtx gives the screen area the HD bitmap
				// covers, and clipping to it keeps the bitmap inside that area.
				drawTempRectF.set(hdpage.rect);
				hdpage.mtx.mapRect(drawTempRectF);
				canvas.clipRect(drawTempRectF);
				canvas.drawBitmap(hdpage.bitmap, hdpage.mtx, null);
				canvas.restore();
			}
		}

		// Modes 1 and 16 skip the overlay. Any other mode multiplies its back colour over the
		// visible rect, so white paper takes on that colour and black text stays black.
		if (mReadBGMode != 1 && mReadBGMode != 16) {
			mMultiplyPaint.setColor(RenderColorMode.getBGFromMode(mReadBGMode).getBackColor());
			canvas.drawRect(visiblePaper, mMultiplyPaint);
		}

		canvas.restore();

	}

	@Override
	public void onHDBitmapLoaded(SglHDInfo info) {
		if (mReadingView != null) {
			// Clearing the flag here lets the next drawPage show the HD bitmap again, now rendered
			// in the new mode.
			if (mIsRefreshNightMode) {
				mIsRefreshNightMode = false;
			}
			mReadingView.change();
		}
		// The first HD result also marks the first page render as finished in the shared
		// DataStates.
		if (!DataStates.getInstance().isFirstPageRenderFinished()) {
			DataStates.getInstance().setFirstPageRenderFinish();
		}
	}

	@Override
	public void onPagesReset() {
		mReadingView.change();
	}

	@Override
	public void onCurrentPageChanged(SglPageCache cache) {
		mReadingView.change();
	}

	@Override
	public void onPvInfoReady(SglPVInfo info, boolean wouldRefresh, boolean isHardRender) {
		// Only previews flagged wouldRefresh cause a redraw and the page-changed and page-rendered
		// notifications.
		if (wouldRefresh) {
			mReadingView.change();
			// 广播一下，说页面改变，去更新页码条
			notifyPageChanged(info.pagenum);
			// 页面渲染好了，也广播一下
			notifyPageRendered(info.pagenum, info.bitmap, null);
		}
	}

	@Override
	public void onPvBitmapUpdated(SglPVInfo pvinfo, RectF area) {
		mReadingView.change();
	}

	@Override
	public void dispose() {
		super.dispose();
		mHDMgr.release();
		mPvMgr.release();
		mPagesMgr = null;
	}

	@Override
	public void setReadBGMode(int mode) {
		// An unchanged mode returns early, so no refresh starts.
		int oldMode = mReadBGMode;
		if (oldMode == mode) {
			return;
		}
		super.setReadBGMode(mode);
		mPvMgr.setColorMode(mReadBG);
		mHDMgr.setColorMode(mReadBG);
		// An old mode of -1 means no mode was set before, so the managers only receive the mode,
		// with no re-render or redraw.
		if (oldMode == -1) {
			return;
		}
		// 切到夜间模式或从模式16切走时，需要重新渲染
		if (mReadBG.isNightMode() || (!mReadBG.isNightMode() && oldMode == 16)) {
			mIsRefreshNightMode = true;
			mHDMgr.refresh();
			mPvMgr.refresh();
		} else {
			mReadingView.change();
		}
	}

	public final void forceRefresh() {
		// Only the HD bitmap is re-rendered; previews are kept.
		mHDMgr.refresh();
	}

	/**
	 * Re-renders the previews, as after an edit of a page's content.
	 */
	public final void releasePvBitmap(int page) {
		mPvMgr.refresh();
	}

}
