/*
 * Manages the single-page window, with the current page in slot 1 and its previous and next
 * neighbours in slots 0 and 2. A jump clears the slots, sets the current page number and a fit
 * mode, then calls loadPage. loadPage calls back into placePage, which lays the page out, stores
 * it, notifies observers and asks preloadPages for one more neighbour, so the loads chain until
 * the window is full. updateViewRect lays out all three slots again when the view size changes,
 * then recenters.
 */
package com.misavan.pdf.reader.reader.baseframe.singlepagenew;

import android.graphics.RectF;

import com.misavan.pdf.reader.reader.controller.readparams.SinglePageJumpParams;
import com.misavan.pdf.reader.utils.MathUtil;

/**
 * 单页模式页面管理
 *
 */
public final class SglPagesMgr extends SglPagesMgrGeometric {

    /**
     * Fit mode 1 stays in effect until a jump switches it to 3 or 4.
     */
    public SglPagesMgr() {
        // 默认页面布局方式
        mFitMode = 1;
    }

    @Override
    public final void placePage(SglPageCache page) {
        boolean shouldLoadNextPage = false;
        final int pageNum = page.pageNum;

        // A page more than one away from the current page gets no slot, no notification and no
        // further preload.
        if (pageNum == mCurPageNum) {
            // 当前页
            page.pageIndex = 1;
            layoutPage(page, mFitMode);

            mPagesCache[1] = page;
            notifyPageChanged(page, 1);
            shouldLoadNextPage = true;
        } else if (pageNum == mCurPageNum - 1) {
            // 前页
            page.pageIndex = 0;
            layoutPage(page, mFitMode);

            mPagesCache[0] = page;
            notifyPageChanged(page, 0);
            shouldLoadNextPage = true;
        } else if (pageNum == mCurPageNum + 1) {
            // 后页
            page.pageIndex = 2;

            layoutPage(page, mFitMode);

            mPagesCache[2] = page;
            notifyPageChanged(page, 2);
            shouldLoadNextPage = true;
        }

        if (shouldLoadNextPage) {
            // preloadPages fills one empty slot per call, and that load comes back here, so the
            // chain fills slots 1, 2 and 0 in turn. For example, on page 1 of 5 it loads 1, then
            // 2, and stops because there is no page 0.
            preloadPages();// 加载相邻页面
        }
    }

    /**
     * 单页模式下不处理绘制窗口变化
     *
     * @param clipRectF
     */
    @Override
    public final void onDrawWinRectChanged(RectF clipRectF) {
    }

    /* 当前页模式是否有下一个缓存*/
    public final boolean hasNextPage(){
        // Both conditions are needed: a later page must exist in the document and slot 2 must be
        // loaded, so on the last page this is false.
        return (mCurPageNum+1<=mPageCount && mPagesCache[2]!=null)?true:false;
    }
    /* 当前页模式是否有前一个缓存*/
    public final boolean hasPrevPage(){
        return (mCurPageNum-1>0 && mPagesCache[0]!=null)?true:false;
    }
    /* 当前页模式,下一页是否在视图内部 */
    public final boolean isNextPageVisible() {
        SglPageCache nextC= mPagesCache[2];
        // The next page counts as visible once its left edge has moved left of the layout's right
        // edge, that is, once it has partly scrolled into view.
        if(nextC!=null && (nextC.pageViewRect.left < layoutRect.right)){
            return true;
        }
        return false;
    }

    /* 前页是否可见*/
    public final boolean isPrevPageVisible() {
        SglPageCache prevC = mPagesCache[0];
        if(prevC!=null && prevC.pageViewRect.right > layoutRect.left){
            return true;
        }
        return false;
    }

    /**
     * 设置当前页
     *
     * @param pageNum
     *            页码
     */
    public final void jumpToPage(int pageNum) {
        int argPageNum = pageNum;

        // The same page-1 fallback as jumpTo. With an empty document, page 1 is set but loadPage
        // rejects it, so all slots stay empty.
        if (pageNum < 1 || pageNum > mPageCount) {
            argPageNum = 1; // 范围错误，默认为第1页
        }

        clearPages();

        mCurPageNum = argPageNum;

        // placePage lays out with mFitMode, so the mode must be set first.
        mFitMode = 4; // 这一句必须在loadPage之前
        loadPage(mCurPageNum);
        centerPage();
    }

    /**
     * 跳转到到指定页码，显示到合适的位置
     *
     * @param jumpParam
     */
    public final void jumpTo(SinglePageJumpParams jumpParam) {
        int argPageNum = jumpParam.getPageNum();

        if (argPageNum < 1 || argPageNum > mPageCount) {
            argPageNum = 1; // 范围错误，默认为第1页
        }
        clearPages();
        this.mCurPageNum = argPageNum;
        // The jump parameters are stored before loadPage, like the fit mode, so they are in place
        // when the page is laid out.
        this.mJumpParam = jumpParam;
        mFitMode = 3; // 这一句必须在loadPage之前
        loadPage(mCurPageNum);

        centerPage();
    }

    /**
     * 显示页面调用此操作改变共享内存中显示窗体大小,直接会影响显示比例
     *
     * @param newLayoutRect
     */
    public final void updateViewRect(RectF newLayoutRect) {
        final RectF oldLayoutRect = layoutRect;

        // 有没有变化
        if (MathUtil.isSameRect(oldLayoutRect, newLayoutRect)) {
            // 不需要刷新界面
            return;
        }

        // 设置为新位置
        oldLayoutRect.set(newLayoutRect);

        // This mode is local: mFitMode is left unchanged, so pages placed later by placePage still
        // use the earlier mode.
        int fitMode = 1;
        if (mCurScaleRelative > 1f) {
            // 如果原来放大了，使用另一种布局方式
            fitMode = 2;
        }

        // 所有注册最新的页面显示方式，即类似于afterZoom

        //对于单页模式(SglPagesMgr)，center之前要先relayout
        SglPageCache currPage = mPagesCache[1];
        SglPageCache nextPage = mPagesCache[2];
        SglPageCache prevPage = mPagesCache[0];
        layoutPage(currPage, fitMode);
        layoutPage(nextPage, fitMode);
        layoutPage(prevPage, fitMode);

        centerPage();

    }
}
