package com.misavan.pdf.reader.reader.controller;

import android.graphics.PointF;
import android.graphics.RectF;

import com.misavan.pdf.reader.controller.mode.ReadModeStateMgr;
import com.misavan.pdf.reader.reader.PDFRenderViewLogic;
import com.misavan.pdf.reader.reader.baseframe.page.PageCache;
import com.misavan.pdf.reader.reader.baseframe.page.PagesMgr;
import com.misavan.pdf.reader.reader.controller.page.PageReadMgrExpand;
import com.misavan.pdf.reader.reader.controller.reflow.ReflowReadMgrExpand;
import com.pelveno.core.common.BasePageCache;
import com.pelveno.core.reflow.PDFPageReflow;

/**
 * Routes page geometry, cache lookup and image saving to the helper for the mode ReadModeStateMgr
 * reports: page or reflow (the single-page helper is not in the build yet). The page helper is
 * created lazily; the reflow helper is only ever set from outside.
 */
public final class ReadManagerExpand {
    private PDFRenderViewLogic mRenderView;
    private PageReadMgrExpand mPageExpand;
    private ReflowReadMgrExpand mReflowExpand;
    
    public ReadManagerExpand(PDFRenderViewLogic renderView) {
        mRenderView = renderView;
    }
    
    /**
     * Drops the helpers but keeps the render view, so the lazy getters can rebuild them. destroy()
     * also clears the view, after which getPageExpand() returns null.
     */
    public void release() {
        if (mPageExpand != null) {
            mPageExpand.release();
        }
        mPageExpand = null;
        mReflowExpand = null;
    }
    
    public void destroy() {
        release();
        mRenderView = null;
    }
    
    /**
     * Falls back to 1 when neither page nor scroll mode is active, for example in reflow.
     */
    public float getZoom() {
        if (ReadModeStateMgr.getInstance().isPageMode())
            return getPageExpand().getMinScale();
        return 1f;
    }
    
    public BasePageCache getPageCacheAt(float x, float y) {
        if (ReadModeStateMgr.getInstance().isPageMode())
            return getPageExpand().getPageCacheAt(x, y);
        return null;
    }
    
    public BasePageCache getPageCacheByNum(int p) {
        if (ReadModeStateMgr.getInstance().isPageMode())
            return getPageExpand().getPageCache(p);
        return null;
    }
    
    /** The page mode's fit (scale and bounds) for zooming. */
    public PageReadMgrExpand getPageFit() {
        return getPageExpand();
    }

    public PageReadMgrExpand getPageExpand() {
        if (mRenderView == null)
            return null;
        if (mPageExpand == null)
            mPageExpand = new PageReadMgrExpand(mRenderView);
        return mPageExpand;
    }
    
    /**
     * Converts a view point to page coordinates. Returns null when no page cache is found, which
     * is always the case outside page and scroll mode.
     */
    public PointF getPagePoint(float x, float y) {
        BasePageCache pc = getPageCacheAt(x, y);
        if (pc == null)
            return null;
        PointF pt = null;
        if (ReadModeStateMgr.getInstance().isPageMode()) {
            // The cast relies on page mode always yielding a PageCache from getPageCacheAt.
            float[] fs = getPageExpand().getPagePoint((PageCache)pc, x, y);
            pt = new PointF(fs[0], fs[1]);
        }
        return pt;
    }
    
    public ReflowReadMgrExpand getReflowExpand() {
        return mReflowExpand;
    }
    
    /**
     * A page rect (page units at scale 1) in the view, not clipped to the page. Works on a copy, so
     * the caller's rect is never modified. Reflow mode returns the copy
     * untransformed.
     */
    public RectF getPageRect(RectF r, int index) {
        RectF r1 = new RectF(r);
        
        if (mRenderView != null && ReadModeStateMgr.getInstance().isPageMode()) {
            PagesMgr mgr = (PagesMgr)mRenderView.getBaseLogic();
            return mgr.mapRectOnPageUnclipped(r1, index);
        }

        if (ReadModeStateMgr.getInstance().isReflowMode()) {
            return r1;
        }
        return null;
    }
    
    /**
     * Returns null in reflow mode or after destroy().
     */
    public RectF getPageRectInView(RectF r, int index) {
        RectF r1 = new RectF(r);

        if (mRenderView != null && ReadModeStateMgr.getInstance().isPageMode()) {
            PagesMgr mgr = (PagesMgr)mRenderView.getBaseLogic();
            return mgr.mapRectOnPage(r1, index);
        }
        
        return null;
    }
    
    /**
     * Saves the page image via the active mode's helper. Returns false when no mode matches.
     */
    public boolean saveImage(BasePageCache pc, float[] xy, String path) {
        if (ReadModeStateMgr.getInstance().isPageMode()) {
            return getPageExpand().savePageImage(pc.pageNum, xy, path);
        }
        
        if (ReadModeStateMgr.getInstance().isReflowMode()) {
            PDFPageReflow reflowPage = (PDFPageReflow)pc;
            return mReflowExpand.savePageImage(reflowPage, xy, path);
        }
        
        return false;
    }
    
    /**
     * Setters replace the helper without releasing the previous one.
     */
    public void setPageExpand(PageReadMgrExpand e) {
        mPageExpand = e;
    }
    
    public void setReflowExpand(ReflowReadMgrExpand e) {
        mReflowExpand = e;
    }
    
}
