/*
 * Hosts a custom scroll bar over the page reading view and keeps it in step with the render view's
 * scroll, fling, zoom and page-change callbacks, refreshing the overlay on scroll, fling and page
 * change. The scroll bar exists only after initViews, so until then each callback skips it; the
 * page-number display does not depend on it. dispose clears both references. The callbacks are
 * final, so the pad and phone subclasses differ only in type.
 */
package com.misavan.pdf.reader.reader.attached.page;

import android.content.Context;
import android.util.AttributeSet;

import com.misavan.pdf.reader.R;
import com.misavan.pdf.reader.reader.PDFRenderView;
import com.misavan.pdf.reader.reader.attached.AttachedViewBase;
import com.misavan.pdf.reader.reader.attached.components.scrollbar.CusScrollBar;
import com.misavan.pdf.reader.viewmanager.ViewMgrFac;
import com.pelveno.tool.util.DisplayUtil;

/**
 * page阅读控件的附加组件控件基类
 */
public class PageAttachedViewBase extends AttachedViewBase {
    private CusScrollBar mScrollView = null;
    private PDFRenderView mRenderView = null;

    public PageAttachedViewBase(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The render view comes from the phone view manager at construction and is handed to the
        // scroll bar in initViews.
        mRenderView = ViewMgrFac.getInstance().getPhoneViewMgr().getRenderView();
        // Under a right-to-left locale the layout direction is forced back to left-to-right.
        if (DisplayUtil.isRtl()) {
            setLayoutDirection(LAYOUT_DIRECTION_LTR);
        }
    }

    @Override
    public final void onViewScrolled(float left, float top) {
        refreshView();
        if (mScrollView != null) {
            mScrollView.onScrolled(left, top);
        }
    }

    @Override
    public final void onViewScaleChanged(float newScale, float pivotX, float pivotY) {
        if (mScrollView != null) {
            mScrollView.scrollToCurrentPage();
        }
    }

    @Override
    public final void dispose() {
        super.dispose();

        this.removeAllViews();
        mScrollView = null;
        mRenderView = null;
    }

    @Override
    public final void onViewPageChanged(int newPageNum) {
        if (mScrollView != null) {
            mScrollView.scrollToPage(newPageNum);
        }
        mRenderView.getRenderBase().showPageNum(true);
        if (mRenderView.isFastScrollBarShowing) {
            mRenderView.getRenderBase().showPageNum(true);
        }
        this.refreshView();
    }

    @Override
    public final void onViewFling(float velocityX, float velocityY) {
        refreshView();
        if (mScrollView != null) {
            // Only the vertical fling velocity reaches the scroll bar's fast-scroll check.
            mScrollView.checkFastScrollVelocity(velocityY);
        }
    }

    @Override
    public final void initViews() {
        // scrollBar
        mScrollView = new CusScrollBar(getContext(), mRenderView);
        addView(mScrollView);
        // drawWinSize is inherited from AttachedViewBase; onSizeChanged passes it again so the
        // bar's rect follows later size changes.
        mScrollView.updateLayoutRect(drawWinSize);
    }

    @Override
    public final void onSizeChanged() {
        if (mScrollView != null) {
            mScrollView.updateLayoutRect(drawWinSize);
        }
    }

    @Override
    public final void updateThumbTheme() {
        if (mScrollView != null) {
            ViewMgrFac.getInstance().getPhoneViewMgr().getRenderView().getReadBGMode();
            mScrollView.setThumbDrawable(R.drawable.fast_scroll_zoom_drag);
        }
    }
}
