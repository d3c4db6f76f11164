/*
 * Attaches a CusScrollBar to the page-mode reader and relays reader events to it. The render view
 * comes from the shared ReaderHolder at construction. createScrollBar() builds the bar, adds it as
 * a child and lays it out in bounds, and updateLayout() repeats that layout later. Every handler
 * checks for a null bar, so events that arrive before createScrollBar() or after dispose() leave
 * the bar untouched.
 */
package com.zensatec.pdf.base.reader.attached.page;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.google.android.gms.internal.mlkit_vision_document_scanner.vd_2;
import com.pelveno.tool.util.LayoutUtil;
import com.zensatec.pdf.base.reader.PDFRenderView;
import com.zensatec.pdf.base.reader.attached.AttachedViewBase;
import com.zensatec.pdf.base.reader.attached.components.scrollbar.CusScrollBar;

import gj.ReaderHolder;

import pdf.sign.protect.R;

public class PageAttachedViewBase extends AttachedViewBase {
    public PDFRenderView renderView;
    public CusScrollBar scrollBar = null;

    public PageAttachedViewBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        renderView = ((ReaderHolder) vd_2.a.n()).renderView;
        // Forces left-to-right layout (direction 0) in right-to-left locales, so the bar's
        // placement is not mirrored.
        if (LayoutUtil.isRtl()) {
            setLayoutDirection(0);
        }
    }

    @Override
    public final void onScroll(float deltaX, float deltaY) {
        invalidateState();
        if (scrollBar != null) {
            scrollBar.onScrollBy(deltaX, deltaY);
        }
    }

    @Override
    public final void onFastScroll(float speedY) {
        invalidateState();
        // fast scrolling only starts above the scroll bar's speed threshold
        if (scrollBar != null && Math.abs(speedY) >= CusScrollBar.minFastScrollSpeed) {
            // Below the threshold only invalidateState runs. Above it, the normal scroll bar is
            // swapped for the fast-scroll thumb, and pendingTouch is set on the render view, which
            // onPageSelected checks.
            scrollBar.setVerticalScrollBarEnabled(false);
            scrollBar.renderView.pendingTouch = true;
            scrollBar.setFastScrollEnabled(true);
            scrollBar.startFastScroll();
            scrollBar.invalidate();
        }
    }

    @Override
    public final void onPageChanged() {
        if (scrollBar != null) {
            // Moves the bar to the read manager's current page after a page change.
            scrollBar.scrollToPage(scrollBar.renderView.getReadManager().getCurrentPage());
        }
    }

    @Override
    public final void onPageSelected(int pageNum) {
        if (scrollBar != null) {
            scrollBar.scrollToPage(pageNum);
        }
        // Marks the render base dirty so that the newly selected page is redrawn.
        renderView.getRenderBase().setDirty(true);
        if (renderView.pendingTouch) {
            renderView.getRenderBase().setDirty(true);
        }
        invalidateState();
    }

    @Override
    public final void onTouch(MotionEvent event) {
    }

    @Override
    public final void dispose() {
        super.dispose();
        removeAllViews();
        // After this every callback skips the bar, and renderView is null, so onPageSelected must
        // not be called after dispose.
        scrollBar = null;
        renderView = null;
    }

    @Override
    public final void createScrollBar() {
        scrollBar = new CusScrollBar(getContext(), renderView);
        addView(scrollBar);
        scrollBar.layoutAt(bounds);
    }

    @Override
    public final void updateThumbDrawable() {
        if (scrollBar != null) {
            // Background mode 16 selects the night thumb drawable and any other value selects the
            // regular one. The mode is read from the holder's render view, not from the renderView
            // field.
            scrollBar.setThumbDrawable(((ReaderHolder) vd_2.a.n()).renderView.getReadBGMode() == 16 ? R.drawable.pdf_fast_jump_tag_night : R.drawable.pdf_fast_jump_tag);
        }
    }

    @Override
    public final void updateLayout() {
        if (scrollBar != null) {
            scrollBar.layoutAt(bounds);
        }
    }
}
