/*
 * Keeps a high-resolution rendering of the visible part of the current single page, using two
 * buffers: callers draw the front one, and the back one is rendered by LoadHDInfoService. Page,
 * scroll, zoom and view-size events all lead to updateHdBitmap, which skips work during gestures
 * and checks whether the front buffer still covers the view; if it does not, it fills the back
 * buffer and requests a render. On completion the bitmaps are swapped, the back matrix and rect
 * are copied to the front, and listeners are notified.
 */
package com.misavan.pdf.reader.reader.render.singlepagenew.hd;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;

import com.misavan.pdf.reader.reader.PDFRenderView;
import com.misavan.pdf.reader.reader.RectListeners;
import com.misavan.pdf.reader.reader.ViewRectService;
import com.misavan.pdf.reader.reader.baseframe.singlepagenew.ISglPagesObserver;
import com.misavan.pdf.reader.reader.baseframe.singlepagenew.SglPageCache;
import com.misavan.pdf.reader.reader.baseframe.singlepagenew.SglPagesMgr;
import com.misavan.pdf.reader.reader.render.page.hd.HDBitmapMgr;
import com.pelveno.core.common.RenderColorMode;
import com.pelveno.core.common.imageloader.utils.HandlerUtil;
import com.pelveno.core.shared.pagecache.PDFPageService;
import com.pelveno.core.shared.pagecache.PDFPageServiceLoad;
import com.pelveno.core.std.IRenderStop;
import com.pelveno.core.std.PDFPage;
import com.pelveno.core.std.PDFRenderIntent;

import java.util.ArrayList;

public final class SglHDInfoMgr implements ISglPagesObserver, LoadHDInfoService.OnHDBitmapListener, RectListeners.OnViewRectChangeListener
{
    /**
     * View-space area the HD bitmap must cover: the view grown by 10% of its size on each side, so
     * a 1000x2000 view gives (-100,-200,1100,2200).
     */
    private final RectF 		mLoadRect 		= new RectF();	  // for judge when to load
    /**
     * Same size as mLoadRect but anchored at 0,0; in that example it is (0,0,1200,2400).
     */
    private final RectF 		mBitmapRect 	= new RectF();	  // to load bitmap size:  as small as more quick

    /**
     * The front buffer holds the finished HD bitmap that getHDInfo returns, and the back buffer is
     * the render target; their bitmaps trade places on each load.
     */
    private final SglHDInfo 	mBufFront;
    private final SglHDInfo 	mBufBack;
    private final RectF			mTempRectF		= new RectF();
    
    /**
     * Set only by a load that finished without being cancelled, and cleared by every cancelHdLoad.
     */
    private boolean					mIsHdBmpRendered	= false;
	private boolean					mIsCancelHdBmp		= false; // Cancel backTask asynchronously 
	/**
	 * True from requestRender until onHDBitmapLoaded; while it is set, updateHdBitmap makes no new
	 * request.
	 */
	private boolean					mIsLoadingBitmap	= false;
    /**
     * Set by refresh, so hasHDInfo stays true until the next successful load.
     */
    private boolean               	mIsForceRefresh		= false;
  
    private LoadHDInfoService	mLoadService;
    private final PDFRenderView mPdfView;
    private final SglPagesMgr 	mPagesMgr;
    private final ArrayList<LoadHDInfoService.OnHDBitmapListener> HDListeners;
	/**
	 * Margin per side, 10% of the view dimension, recomputed when the view rect changes.
	 */
	private float mHdMarginW;
	private float mHdMarginH;
	private RenderColorMode mReadBG;

	public SglHDInfoMgr(PDFRenderView pdfView)
	{

		mReadBG 	= RenderColorMode.DEFAULT;
		mBufFront 	= new SglHDInfo();
		mBufBack 	= new SglHDInfo();

		mPdfView 	= pdfView;
		// The view's base logic must be an SglPagesMgr; any other type throws ClassCastException
		// here.
		mPagesMgr 	= (SglPagesMgr) pdfView.getBaseLogic();

		mLoadService = new LoadHDInfoService();
		HDListeners = new ArrayList<LoadHDInfoService.OnHDBitmapListener>();

		mPagesMgr.addObserver(this);
		mLoadService.setListener(this);
		mLoadService.start();

		ViewRectService.getInstance().addViewRectChangeListener(this);
		int tempWidth = ViewRectService.getInstance().getViewRect().width();
		int tempHeight = ViewRectService.getInstance().getViewRect().height();
		// margin of 10% of the view size around the visible area
		mHdMarginW = 0.1f * tempWidth;
		mHdMarginH = 0.1f * tempHeight;
		mLoadRect.set(-mHdMarginW,
			-mHdMarginH,
			tempWidth + mHdMarginW,
			tempHeight + mHdMarginH);

		mBitmapRect.set(0, 0, tempWidth + 2 * mHdMarginW, tempHeight + 2 * mHdMarginH);
	}

	/**
	 * Decides whether to request or cancel loading of the HD bitmap.
	 */
    public final void updateHdBitmap()
    {
    	// During gestures the buffers are moved through their matrices instead, and onStopScroll
    	// or onStopZoom makes the new request.
    	if (mPagesMgr.isZooming() || mPagesMgr.isScrolling())
    		 return;

    	// Only one render runs at a time. A pending, not yet cancelled render is cancelled only
    	// when the front matrix has moved the buffer area entirely off the bitmap-sized area at
    	// the origin.
    	if (mIsLoadingBitmap)
			 {
				if (mIsCancelHdBmp) return;
    			mTempRectF.set(mBitmapRect);
    			mBufFront.mtx.mapRect(mTempRectF);
    			if(!RectF.intersects(mTempRectF, mBitmapRect))
    			     cancelHdLoad(null);
    			
    	     return;
    	}

		int tempWidth = (int) mLoadRect.width();
		int tempHeight = (int) mLoadRect.height();
		// The load rect width or height is zero only for an empty view, where no bitmap can be
		// created.
		if(tempWidth == 0 || tempHeight == 0) return;
    	// Buffers are allocated lazily, so after clearBuffers the next call allocates them at the
    	// current view size. On OutOfMemoryError the bitmap stays null and the check below
    	// returns.
    	if ( mBufFront.bitmap == null || mBufFront.bitmap.isRecycled())
    	{
    	   try
    	    {
    	       mBufFront.bitmap = Bitmap.createBitmap(tempWidth, tempHeight, Bitmap.Config.RGB_565);
    	    }
    	    catch ( OutOfMemoryError e )
    	     {
    	                
    	     }
    	}
    	
		if ( mBufBack.bitmap == null || mBufBack.bitmap.isRecycled())
    	 {
    	     try
    	     {
    	         mBufBack.bitmap = Bitmap.createBitmap(tempWidth, tempHeight, Bitmap.Config.RGB_565);
    	     }
    	     catch ( OutOfMemoryError e )
    	      {
    	           
    	      }
    	 }

    	 if (mBufFront.bitmap == null ||
    			 mBufFront.bitmap.isRecycled() ||
    			 mBufBack.bitmap == null ||
    			 mBufBack.bitmap.isRecycled())
			 {
    		    return;
			 }
    	
    	// The shown bitmap is kept while each of its edges lies within one margin of the load
    	// rect. With a margin of 100, a horizontal pan of 50 keeps it and a pan of 150 starts a
    	// new render.
    	if (mIsHdBmpRendered)
    	{
			mTempRectF.set(mBitmapRect);
			mBufFront.mtx.mapRect(mTempRectF);

    		if (Math.abs(mTempRectF.top - mLoadRect.top) < mHdMarginH &&
    			Math.abs(mTempRectF.left - mLoadRect.left) < mHdMarginW &&
    			Math.abs(mTempRectF.bottom - mLoadRect.bottom) < mHdMarginH &&
    			Math.abs(mTempRectF.right - mLoadRect.right) < mHdMarginW)
			{
    			return;
			}
    	}
    	
    	SglPageCache pageCache = mPagesMgr.getCurrentPageCache();
    	if ( pageCache == null ||  pageCache.bitmapRect == null ) return;
		
    	// begin async request for hd
    	RectF bitmapRect = pageCache.bitmapRect;
    	SglHDInfo.PageInfo bufInfo = mBufBack.pageInfo;
		bufInfo.pageNum = pageCache.pageNum;
		// The page bitmap's origin, expressed in HD bitmap coordinates, whose origin sits one
		// margin above and to the left of the view.
		bufInfo.offsetX = bitmapRect.left + mHdMarginW;
		bufInfo.offsetY = bitmapRect.top + mHdMarginH;
		bufInfo.scale = pageCache.scale;
    	// Only the part of the load rect that actually shows the page is rendered.
    	mTempRectF.set(mLoadRect);
    	mTempRectF.intersect(bitmapRect);
		final float scale = pageCache.scale;
    	// Row-major 3x3 values with the page scale at indices 0 and 4 and the page bitmap's
    	// position at 2 and 5, given to toPageRect with the view-space target rect.
    	final float[] tRect = mTempMatrixFloat;
    	tRect[0] = scale;
    	tRect[4] = scale;
    	tRect[2] = bitmapRect.left;
    	tRect[5] = bitmapRect.top ;
		HDBitmapMgr.toPageRect(mBufBack.pageInfo.pageRect, mTempRectF, tRect);

		// Shifts the target rect from view space into bitmap space: a view x of -100 with a margin
		// of 100 becomes 0.
		Matrix mat = mTempMatrix;
    	mat.reset();
    	mat.postTranslate(mHdMarginW, mHdMarginH);
    	mat.mapRect(mTempRectF);

    	mBufBack.rect.set(mTempRectF);
    	// The background comes from the view's current mode, while the night flag comes from the
    	// mode last passed to setColorMode.
    	mBufBack.backgroundColor = RenderColorMode.getBGFromMode(mPdfView.getReadBGMode()).getBackColor();
    	mBufBack.isNightMode = mReadBG.isNightMode();

    	// The back matrix maps bitmap space back onto the view; onScrolled and onZoom add gesture
    	// deltas to it.
    	Matrix bmpMatrix = mBufBack.mtx;
    	bmpMatrix.reset();
    	bmpMatrix.preTranslate(-mHdMarginW, -mHdMarginH);

    	mIsLoadingBitmap = true;
    	mLoadService.requestRender(mBufBack);
    }
    
    @Override
    public final void onPagesReset()
    {
    	updateHdBitmap();
    }
    
    @Override
    public final void onNextPageChanged(final SglPageCache pageCache) { }
    @Override
    public final void onPrevPageChanged(final SglPageCache pageCache)
    {

    }
    
    @Override
    public final void onCurrentPageChanged(final SglPageCache pageCache)
    {
    	updateHdBitmap();
    }
    
    @Override
	public final void onScrolled(float px, float py)
    {
		// Both matrices move, so the visible bitmap follows the pan and a bitmap still being
		// rendered lines up when it is swapped in.
		mBufFront.mtx.postTranslate(px, py);
    	mBufBack.mtx.postTranslate(px, py);
    	updateHdBitmap();
    }
    
    @Override
    public final void onStartScroll()
    { 
    	// Any pending render is cancelled when the gesture starts, and onStopScroll requests a new
    	// one.
    	cancelHdLoad(null);
    }
    
    @Override
    public final void onStopScroll()
    {
    	updateHdBitmap();
    }
    
    @Override
    public final void onStartZoom()
    { 
    	cancelHdLoad(null);
    }

	@Override
	public final void onZoom(float scaleX, float scaleY, float px, float py)
	{
		mBufFront.mtx.postScale(scaleX, scaleY, px, py);
		mBufBack.mtx.postScale(scaleX, scaleY, px, py);

		updateHdBitmap();
	}

	@Override
	public final void onStopZoom()
	{
		updateHdBitmap();
	}

	@Override
	public final void onHDBitmapLoaded(final SglHDInfo hdInfo)
    {
    	mIsLoadingBitmap = false;
    	// A cancelled render's bitmap is still swapped in but not marked as rendered, so hasHDInfo
    	// is false unless a refresh is pending.
    	if (mIsCancelHdBmp)
    	{
    		mIsCancelHdBmp = false;
            mIsHdBmpRendered = false;
		}
    	else
    	{
            mIsHdBmpRendered = true;
			mIsForceRefresh = false;
    	}
    	
    	// Only the bitmaps, matrix and rect move to the front; each buffer keeps its own pageInfo.
    	Bitmap tmp = mBufFront.bitmap;
    	mBufFront.bitmap = mBufBack.bitmap;
    	mBufBack.bitmap = tmp;
		mBufFront.mtx.set(mBufBack.mtx);
    	mBufFront.rect.set(mBufBack.rect);
    	// Re-evaluates straight away, because the view may have moved during the render or the
    	// load may have been cancelled.
    	updateHdBitmap();

		// Listeners run after the swap, so getHDInfo already returns the new bitmap.
		for (LoadHDInfoService.OnHDBitmapListener listener : HDListeners)
		{
			listener.onHDBitmapLoaded(hdInfo);
		}
    }
    
    public final void	setListener(LoadHDInfoService.OnHDBitmapListener l)
	{
    	HDListeners.add(l);
	}
    
    public final void onRenderAbort()
    {
    	cancelHdLoad(null);
    }
   
    /** view-rect change */
	@Override
	public final void onViewRectChanged(Rect oldRect, Rect newRect)
	{
        // An empty load rect means the view had no size before, so nothing was rendered and
        // nothing needs cancelling.
        boolean first = mLoadRect.isEmpty();
		int tempWidth = newRect.width();
		int tempHeight = newRect.height();

		mHdMarginW = 0.1f * tempWidth;
		mHdMarginH = 0.1f * tempHeight;
		mLoadRect.set(-mHdMarginW,
			-mHdMarginH,
			tempWidth + mHdMarginW,
			tempHeight + mHdMarginH);
		mBitmapRect.set(0, 0, tempWidth + 2 * mHdMarginW, tempHeight + 2 * mHdMarginH);
        if (first)
        {
			updateHdBitmap();
		}
		else
		{
			// Otherwise stops the current render, recycles the old-size buffers once it stops, and
			// retries after 500 ms; the null check skips the retry if release ran in the meantime.
			cancelHdLoad(new IRenderStop() {
				@Override
				public void onStop() {
					clearBuffers();
					HandlerUtil.getInstance().postDelayed(new Runnable() {
						@Override
						public void run() {
							if (mLoadService != null) updateHdBitmap();
						}
					}, 500L);
				}
			});
		}

	}

	/**
	 * Stops the pending HD render, if any. The callback is passed to PDFPage.stopRendering when
	 * the page service still reports that render, and is otherwise called at once. Setting
	 * mIsCancelHdBmp makes the later onHDBitmapLoaded treat the result as cancelled.
	 */
	public final void cancelHdLoad(final IRenderStop stopRenderCallback)
    {
    	boolean isStopped = false;
		mIsHdBmpRendered = false;
		if (mIsLoadingBitmap)
    	{
			SglHDInfo.PageInfo info = mBufBack.pageInfo;
	    	if (info.renderKey != null && PDFPageService.getInstance().isRendering(info.pageNum, info.renderKey))
	    	{
	    		PDFPageServiceLoad load = PDFPageService.getInstance();
	    		PDFRenderIntent renderKey = info.renderKey;
	    		PDFPage page = load.getPage(info.pageNum);
	    		if (page != null) page.stopRendering(renderKey, stopRenderCallback);
	    		isStopped = true;
	    	}
	    	
	    	if (stopRenderCallback != null && !isStopped) stopRenderCallback.onStop();
	    	mIsCancelHdBmp = true;
    	}
    	else
    	{
    		if (stopRenderCallback != null) stopRenderCallback.onStop();
    	}
    }
    
    /**
     * True after a successful load or while a refresh is pending.
     */
    public final boolean hasHDInfo() { return mIsHdBmpRendered || mIsForceRefresh; }
    public final SglHDInfo getHDInfo() { return mBufFront; }
    
    /**
     * Recycles both bitmaps; updateHdBitmap allocates them again on demand.
     */
    public final synchronized void clearBuffers()
    {
    	mBufFront.recycle();
    	mBufBack.recycle();
    }
    
    /**
     * Unregisters from every source before stopping the service; nulling mLoadService turns the
     * delayed retry in onViewRectChanged into a no-op.
     */
    public final void release()
    {
    	mPagesMgr.removeObserver(this);
		mLoadService.removeListener(this);
		ViewRectService.getInstance().removeViewRectChangeListener(this);
    	clearBuffers();
    	mLoadService.stopService();
		mLoadService = null;
    }

	/**
	 * If a load is pending, cancelHdLoad sets the cancel flag, so the following updateHdBitmap
	 * returns early and the new request comes from onHDBitmapLoaded.
	 */
	public final void refresh()
	{
		mIsForceRefresh = true;
		cancelHdLoad(null);
		updateHdBitmap();
	}

	public final void setColorMode(RenderColorMode readBG)
	{
		mReadBG = readBG;
	}


	/**
	 * Scratch values reused by updateHdBitmap; only indices 0, 2, 4 and 5 are written, and the
	 * rest stay identity.
	 */
	protected final float[] mTempMatrixFloat = {
		1, 0, 0,
		0, 1, 0,
		0, 0, 1};

	protected final Matrix mTempMatrix = new Matrix();
}
