/*
 * Keeps a ScrollView-styled bar in step with the PDF render view without scrolling any child: the
 * offsets it reports come from its own scrollY and scrollX, and its ranges come from the page
 * layout's document height times zoom and from the expanded page rect. layoutAt, scrollToPage and
 * onScrollBy move float pending offsets, and applyScrollOffsets turns them into the reported
 * integers. When fast scroll is on, a FastScroller thumb is created: updateThumb maps scrollY to
 * the thumb's y, onDraw paints and fades it, and onTouchEvent maps a drag back to a scroll amount
 * or a page jump. The first layoutAt call only records the bounds, because the constructor marks
 * them with left -1.
 */
package com.zensatec.pdf.base.reader.attached.components.scrollbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import com.google.android.gms.internal.mlkit_vision_document_scanner.ef_2;
import com.google.android.gms.internal.mlkit_vision_document_scanner.vd_2;
import com.google.android.gms.internal.mlkit_vision_document_scanner.zc_2;
import com.pelveno.tool.util.ScreenUtil;
import com.zensatec.pdf.base.reader.PDFRenderView;

import fastscroll.FastScroller;
import fastscroll.PageJumpCallback;
import fastscroll.PageLayout;
import fastscroll.ScrollBarCallbacks;

import pageexpand.PageExpand;

import pagelogic.PageContainer;
import pagelogic.ReaderPage;

import readerhost.ReaderHostImpl;

public class CusScrollBar extends ScrollView {

    /**
     * Rounded, never negative copies of the pending offsets, written by applyScrollOffsets and
     * also directly by the large-document drag path. These values are what
     * computeVerticalScrollOffset and computeHorizontalScrollOffset report.
     */
    public int scrollY = 0;
    public int scrollX = 0;

    /**
     * Float accumulators that may go below zero: layoutAt and onScrollBy add deltas to them, and
     * scrollToPage sets them outright. Only their clamped copies are shown.
     */
    public float pendingScrollY = 0, pendingScrollX = 0; // 待滚动距离

    /**
     * firstDrag lets the first onScrollBy call leave render quality alone; every later call turns
     * full quality off.
     */
    public boolean fastScrollEnabled, firstDrag = true;
    public final PDFRenderView renderView;
    /**
     * Multiplied by FAST_SCROLL_VELOCITY_RATIO in onScrollBy to give the speed, in px/s, above
     * which fast scroll switches itself on.
     */
    public static final float FLING_SPEED_THRESHOLD = zc_2.d * 2000f;
    /**
     * Millisecond time of the previous onScrollBy call. It stays 0 until the first call, so no
     * speed is measured on that call.
     */
    public long lastTouchTime = 0;
    // 转换快速滑动与普通滑动速度的系数
    private static final double FAST_SCROLL_VELOCITY_RATIO = 2.5;

    /**
     * Handed to every FastScroller this bar creates, so a thumb that is dropped and rebuilt gets
     * the same callbacks object.
     */
    public final ScrollBarCallbacks scrollTask;

    public CusScrollBar(Context context, PDFRenderView renderView) {
        super(context);
        this.renderView = renderView;

        // set properties
        setOverScrollMode(View.OVER_SCROLL_NEVER);
        setScrollbarFadingEnabled(true);
        setHorizontalScrollBarEnabled(true);
        // The thumb is still null here, so this call only sets the flags, on this bar and on the
        // render view. It may also switch the native bar on when the document is short.
        setFastScrollEnabled(false);
        setVerticalScrollBarEnabled(true);

        PageLayout manager = PageLayout.getInstance();
        // A mode-0 callback is added to the shared PageLayout listener list unless the list
        // already holds an equal entry.
        ScrollBarCallbacks pageListener = new ScrollBarCallbacks(this, 0);

        if(!manager.listeners.contains(pageListener)) {
            manager.listeners.add(pageListener);
        }

        // A left of -1 marks bounds as never set, so the first layoutAt call stores the bounds
        // without shifting scroll.
        bounds.left = -1;

        if(ScreenUtil.isRtl()) {
            setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        }

        scrollTask = new ScrollBarCallbacks(this, 1);
    }

    @Override
    public void setVerticalScrollbarPosition(int position) {
        super.setVerticalScrollbarPosition(position);
        // Keeps the thumb's side in step with the bar, because onDraw, onSizeChanged and
        // onTouchEvent all read thumb.position to place and hit-test it.
        if (thumb != null) thumb.position = position;
    }

    // 根据thumb的y坐标计算scrollY
    public final float thumbPositionToScroll(float newThumbY) {
        // Linear map from thumb top to scroll: the travel (height minus thumb height) covers range
        // minus extent. Example: range 10000, extent 2000, height 2000, thumb 100; thumb at 950
        // gives 950*8000/1900 = 4000. The result is clamped to 0..range-extent.
        float scrollableRange = computeVerticalScrollRange();
        int extent = computeVerticalScrollExtent();
        int avaliableScroll = getHeight();
        int thumbOffset = thumb.thumbHeight;
        float newScrollY;
        float maxScrollY = scrollableRange - extent;
        newScrollY = newThumbY * maxScrollY / (avaliableScroll - thumbOffset);
        return newScrollY < 0 ? 0 :
                newScrollY + extent > scrollableRange ? maxScrollY : newScrollY;
    }

    // 根据pageIndex计算scrollY
    public final void scrollToPage(int pageIndex) {
        // Returns when the view is detached or no document is open, because getPageExpand is then
        // null.
        if(getPageExpand() == null) {
            return;
        }

        RectF pageRect = null;
        PageContainer readPageHolder = getPageExpand().container;
        if(readPageHolder != null && readPageHolder.pageList != null) {
            ReaderPage pageHolder = readPageHolder.getPage(pageIndex);
            if(pageHolder != null) {
                pageRect = pageHolder.rect;
            }
        }

        // A page with no rect or an empty rect is not scrolled to.
        if (pageRect == null || pageRect.isEmpty()) {
            return;
        }

        // get the height of former pages
        float top = 0;
        PageLayout engine = PageLayout.getInstance();
        if (engine.isReady()) {
            try {
                // pageTops is read at pageIndex-1, so pageIndex counts from 1 here. An index
                // outside the array leaves top at 0.
                top = engine.pageTops[pageIndex-1];
            } catch (ArrayIndexOutOfBoundsException ignore) {
            }
        }
        // Target is the page top scaled by zoom, minus the page rect's current top, plus the bar's
        // top. Example: zoom 2, top 1500, rect top 100, bounds top 50 gives 3000-100+50 = 2950.
        pendingScrollY = pendingScrollY = renderView.getScrollManager().getZoom() * top - pageRect.top + bounds.top;

        // handle x
        RectF expandRect = getPageExpand().container.getDisplayRect(false);
        pendingScrollX = getLeft() - expandRect.left;

        // Offsets, thumb and drawing are refreshed in that order, so updateThumb reads the new
        // scrollY.
        applyScrollOffsets();
        updateThumb();
        invalidate();
    }

    public void setFastScrollEnabled(boolean enabled) {
        // Fast scroll is refused when the document has at most one page or the content fits in the
        // view height; the native bar is switched back on instead.
        if (document.DocumentInfo.getInstance().getPageCount() <= 1 || computeVerticalScrollRange() <= getHeight()) {
            enabled = false;
            setVerticalScrollBarEnabled(true);
        }

        fastScrollEnabled = enabled;
        if (renderView != null) {
            renderView.fastScrollEnabled = enabled;
        }
        // The thumb is built once and kept while enabled. Disabling sets its state to 0 and drops
        // it, so enabling again builds a new one.
        if (enabled) {
            if (thumb == null) {
                thumb = new FastScroller(this, this.scrollTask);
            }
        } else {
            if (thumb != null) {
                thumb.setState(0);
                thumb = null;
            }
        }
    }

    public void setThumbDrawable(int id) {
        // The drawable is reloaded only when the resource id actually changes.
        if (thumb != null && thumb.thumbDrawableRes != id) {
            thumb.thumbDrawableRes = id;
            thumb.refreshThumbDrawable();
        }
    }

    /**
     * 不隐藏滑块
     */
    public void setFastScrollAlwaysVisible(boolean alwaysVisible) {
        // Asking for an always-visible thumb turns fast scroll on first. setFastScrollEnabled may
        // still refuse, leaving thumb null and skipping the rest.
        if (alwaysVisible && !fastScrollEnabled) {
            setFastScrollEnabled(true);
        }
        if (thumb != null) {
            thumb.alwaysShow = alwaysVisible;
            Handler handler = thumb.handler;
            if (alwaysVisible) {
                // Cancels the pending fade and shows the thumb. Turning the option off restarts
                // the 2000 ms fade, but only if the thumb is in state 2.
                handler.removeCallbacks(thumb.fadeRunnable);
                thumb.setState(2);
            } else if (thumb.state == 2) {
                handler.postDelayed(thumb.fadeRunnable, 2000L);
            }
        }
    }

    @Override
    public int getVerticalScrollbarWidth() {
        // Widens the reported scrollbar width to the thumb's width only while fast scroll is on
        // and the thumb never hides.
        return fastScrollEnabled && thumb.alwaysShow ? Math.max(super.getVerticalScrollbarWidth(), thumb.thumbWidth) : super.getVerticalScrollbarWidth();
    }

    @Override
    public final int computeHorizontalScrollOffset() {
        return scrollX;
    }

    @Override
    public final int computeVerticalScrollOffset() {
        return scrollY;
    }

    @Override
    public final int computeHorizontalScrollRange() {
        if (getPageExpand() == null) {
            return super.computeHorizontalScrollRange();
        }

        // Horizontal range is the rounded width of the expanded pages' display rect. While no
        // document is attached, ScrollView's own range is used.
        return Math.round(getPageExpand().container.getDisplayRect(false).width());
    }

    @Override
    public final int computeVerticalScrollRange() {
        if (renderView == null || renderView.getScrollManager() == null) {
            return getHeight();
        }

        float zoom = renderView.getScrollManager().getZoom();
        // Example: document height 5000 at zoom 1.5 gives 7500. A result of zero or below falls
        // back to the view height, which leaves no scrollable range.
        int vRange = (int) (PageLayout.getInstance().getDocumentHeight() * zoom);
        return vRange <= 0 ? getHeight() : vRange;
    }

    // set position of the scrollbar
    public final void layoutAt(RectF newBounds) {
        // Casts the existing layout params, so the bar must already sit in a FrameLayout with
        // params set.
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) getLayoutParams();
        lp.topMargin = (int) newBounds.top;
        lp.leftMargin = (int) newBounds.left;
        lp.width = (int) newBounds.width();
        lp.height = (int) newBounds.height();
        setLayoutParams(lp);

        // handle scroll
        RectF oldBounds = bounds;
        // Once bounds are known, a move of the bar shifts the pending scroll by the same amount.
        // Example: top going from 50 to 80 adds 30 to pendingScrollY.
        if (oldBounds.left != -1) {
            float dy = newBounds.top - oldBounds.top;
            pendingScrollY = pendingScrollY += dy;

            float dx = newBounds.left - oldBounds.left;
            pendingScrollX = pendingScrollX += dx;
            applyScrollOffsets();
        }
        // Stored after the diff, so the next call measures against these bounds.
        bounds.set(newBounds);
    }

    public final RectF bounds = new RectF();

    // apply the pending scroll distance to the scroll offsets
    public final void applyScrollOffsets() {
        // Negative pending values show as 0 and the rest are rounded. requestLayout makes the new
        // values take effect.
        scrollY = pendingScrollY < 0 ? 0 : Math.round(pendingScrollY);
        scrollX = pendingScrollX < 0 ? 0 : Math.round(pendingScrollX);
        requestLayout();
    }

    public final void onScrollBy(float dx, float dy) {
        // The deltas are subtracted, so a positive dy lowers the scroll offset.
        pendingScrollY -= dy;
        pendingScrollX -= dx;

        applyScrollOffsets();
        awakenScrollBars();

        if (!firstDrag) {
            renderView.getRenderBase().setFullQuality(false);
        }
        firstDrag = false;

        long curTime = System.currentTimeMillis();
        // Speed is measured only while fast scroll is off and time has moved on since the last
        // call. While fast scroll is on, each call just keeps the native bar hidden.
        if (lastTouchTime > 0 && !fastScrollEnabled && curTime > lastTouchTime) {
            // Speed in px/s since the previous call: dy 50 over 10 ms gives 5000. Two calls in the
            // same millisecond are skipped, as they would divide by zero.
            float velocity = 1000 * Math.abs(dy) / (curTime - lastTouchTime);
            // Once the speed reaches 2.5 times the fling threshold, fast scroll turns on and the
            // native bar is hidden, so only the thumb shows.
            if (velocity >= FLING_SPEED_THRESHOLD * FAST_SCROLL_VELOCITY_RATIO) {
                setFastScrollEnabled(true);
                setVerticalScrollBarEnabled(false);
            }
        } else if (fastScrollEnabled) {
            setVerticalScrollBarEnabled(false);
        }

        // Recorded on every call, so the next speed covers only the time since this event.
        lastTouchTime = curTime;
        updateThumb();
        invalidate();
    }

    public final void updateThumb() {
        if (thumb != null) {
            int rangeY = computeVerticalScrollRange();
            int avaliableScroll = computeVerticalScrollExtent();
            FastScroller thumb = this.thumb;
            float positionY = CusScrollBar.this.scrollY;
            float avaliableThumbPosition = thumb.view.getHeight() - thumb.thumbHeight;
            // Inverse of thumbPositionToScroll. Example: scrollY 4000, view height 2000, thumb
            // 100, range 10000, extent 2000 gives 4000*1900/8000 = 950, which is then clamped
            // inside the view.
            float thumbY = positionY * avaliableThumbPosition / (rangeY - avaliableScroll);
            // boundary check
            thumbY = thumbY < 0 ? 0 :
                    thumbY + thumb.thumbHeight > thumb.view.getHeight() ? avaliableThumbPosition : thumbY;
            this.thumb.thumbY = thumbY;
            // While a drag holds state 3 the thumb is left as it is. Otherwise it is shown in
            // state 2 and, unless always shown, fades after 2000 ms.
            if (this.thumb.state != 3) {
                this.thumb.setState(2);
                if (!this.thumb.alwaysShow) {
                    this.thumb.handler.postDelayed(this.thumb.fadeRunnable, 2000L);
                }
            }
        }
    }

    @Override
    public final void onDraw(Canvas canvas) {
        // Nothing is drawn when there is no thumb, when fast scroll is off, or when the thumb is
        // in state 0.
        if (thumb != null) {
            if (!fastScrollEnabled) {
                return;
            }
            if (thumb.state == 0) {
                return;
            }
            int thumbY = Math.round(thumb.thumbY);
            int thumbStartX;
            int viewWidth = thumb.view.getWidth();
            int alpha = -1;
            // State 3, set when a touch lands on the thumb, draws it at alpha 150.
            if (thumb.state == 3) {
                thumb.thumbDrawable.setAlpha(150);
            } else if (thumb.state == 4) {
                alpha = thumb.fadeRunnable.getAlpha();
                if (alpha < 104) {
                    int alphaValue = alpha * 2;
                    thumb.thumbDrawable.setAlpha(alphaValue);
                }
                switch (thumb.position) {
                    case View.SCROLLBAR_POSITION_DEFAULT:
                        thumbStartX = viewWidth - thumb.thumbWidth * alpha / 208 - thumb.margin;
                        break;
                    case View.SCROLLBAR_POSITION_LEFT:
                        thumbStartX = thumb.thumbWidth * alpha / 208 - thumb.thumbWidth + thumb.margin;
                        break;
                    case View.SCROLLBAR_POSITION_RIGHT:
                        thumbStartX = viewWidth - thumb.thumbWidth * alpha / 208 - thumb.margin;
                        break;
                    default:
                        thumbStartX = 0;
                        break;
                }
                thumb.thumbDrawable.setBounds(
                        thumbStartX, 0, thumbStartX + thumb.thumbWidth, thumb.thumbHeight);
            }
            // The drawable's bounds start at y 0, so the canvas is shifted to thumbY for the draw
            // and then shifted back.
            canvas.translate(0, thumbY);
            thumb.thumbDrawable.draw(canvas);
            canvas.translate(0, -thumbY);
            if (thumb.state == 4) {
                // Alpha 0 ends the fade with state 0. Otherwise only the thumb's strip is
                // invalidated, which brings the next fade frame.
                if (alpha == 0) {
                    thumb.setState(0);
                } else {
                    thumb.view.invalidate(
                            viewWidth - thumb.thumbWidth,
                            thumbY,
                            viewWidth,
                            thumbY + thumb.thumbHeight);
                }
            }
        }
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (thumb != null) {
            Drawable drawable = thumb.thumbDrawable;
            if (drawable != null) {
                // The default and right positions both put the thumb at the right edge inside the
                // margin; only the left position uses the left edge.
                if (thumb.position != View.SCROLLBAR_POSITION_LEFT) {
                    drawable.setBounds(w - thumb.thumbWidth - thumb.margin, 0, w - thumb.margin, thumb.thumbHeight);
                } else {
                    drawable.setBounds(thumb.margin, 0, thumb.thumbWidth + thumb.margin, thumb.thumbHeight);
                }
            }
            // Recomputes thumbY, because the travel depends on the new height.
            updateThumb();
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent ev) {
        if(thumb != null) {
            boolean isConsume = false;
            // Touches are taken only while the thumb is showing (state not 0). Anything not
            // consumed falls through to ScrollView.
            if (thumb.state != 0) {
                int eventAction = ev.getAction();
                if (eventAction == MotionEvent.ACTION_DOWN) {
                    float eventX = ev.getX();
                    float eventY = ev.getY();
                    // A hit needs x within the thumb width plus margin on the thumb's side, and y
                    // within the thumb's current span.
                    boolean inX = thumb.position != View.SCROLLBAR_POSITION_LEFT ?
                            eventX > thumb.view.getWidth() - thumb.thumbWidth - thumb.margin :
                            eventX < thumb.thumbWidth + thumb.margin;
                    boolean inY = eventY >= thumb.thumbY
                            && eventY <= thumb.thumbY + thumb.thumbHeight;
                    if (inX && inY) {
                        isConsume = true;
                        // Starts a drag in state 3. It hides popup menus, sends a synthetic cancel
                        // to the thumb's view and stops the render view's running scroll. It then
                        // records the scroll matching the thumb as the base for relative moves.
                        thumb.setState(3);
                        readerhost.ReaderHostProvider appHolder = vd_2.a;
                        if (appHolder.get() != null
                                && ((ReaderHostImpl) appHolder.get()).renderLogic != null
                                && ((ReaderHostImpl) appHolder.get()).renderLogic.getMenuUtil() != null) {
                            menu.PopupMenus.hideAll();
                        }
                        MotionEvent cancelEvent = MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, 0, 0, 0);
                        thumb.view.onTouchEvent(cancelEvent);
                        cancelEvent.recycle();
                        ((ReaderHostImpl) appHolder.get()).renderLogic.getScrollManager().abortScroll();
                        thumb.view.invalidate();
                        thumb.lastScroll = ((CusScrollBar) thumb.view).thumbPositionToScroll(thumb.thumbY);
                    }
                } else if (eventAction == MotionEvent.ACTION_UP) {
                    // Ending a drag returns to state 2, queues the fade after 1950 ms unless
                    // always shown, and tells the base logic that fast scroll is over.
                    if (thumb.state == 3) {
                        isConsume = true;
                        thumb.setState(2);
                        Handler handler = thumb.handler;
                        handler.removeCallbacks(thumb.fadeRunnable);
                        if (!thumb.alwaysShow) {
                            handler.postDelayed(thumb.fadeRunnable, 1950L);
                        }
                        pagelogic.BaseLogic logic = (pagelogic.BaseLogic) ((ReaderHostImpl)
                                vd_2.a.get()).renderLogic.getBaseLogic();
                        logic.finishFastScroll();
                    }
                } else if (eventAction == MotionEvent.ACTION_MOVE) {
                    if (thumb.state == 3) {
                        isConsume = true;
                        int offsetY;
                        // The thumb is centred on the finger and clamped inside the view. Example:
                        // finger at 500 with a 100 px thumb gives top 450.
                        int newThumbTop = (int)ev.getY();
                        int viewHeight = thumb.view.getHeight();
                        offsetY = thumb.thumbHeight / 2;
                        newThumbTop -= offsetY;
                        if (newThumbTop < 0) {
                            newThumbTop = 0;
                        } else if (newThumbTop + thumb.thumbHeight > viewHeight) {
                            newThumbTop = viewHeight - thumb.thumbHeight;
                        }
                        float thumbTop = thumb.thumbY;
                        boolean thumbTopChanged = !(Math.abs(thumbTop - newThumbTop) < 0);

                        if (thumbTopChanged) {
                            thumb.thumbY = newThumbTop;
                            // Below 2000 pages the content is scrolled by the change since the
                            // last move. lastScroll minus the new value is negative when the thumb
                            // moves down.
                            if (thumb.pageCount < 2000) {
                                float scroll = ((CusScrollBar) thumb.view).thumbPositionToScroll(newThumbTop);
                                float distanceY = thumb.lastScroll - scroll;
                                PageLayout engine = PageLayout.getInstance();
                                synchronized (engine) {
                                    document.DocumentInfo.getInstance().getPageCount();
                                    engine.getDocumentHeight();
                                }
                                thumb.lastScroll = scroll;
                                ReaderHostImpl appHolder = (ReaderHostImpl)
                                        vd_2.a.get();
                                pagelogic.BaseLogic logic = (pagelogic.BaseLogic)
                                        appHolder.renderLogic.getBaseLogic();
                                if (logic != null && distanceY != 0) {
                                    logic.scrollBy(0, distanceY);
                                }
                            } else {
                                thumb.view.invalidate();
                                CusScrollBar fs = (CusScrollBar) thumb.view;
                                float scroll = fs.thumbPositionToScroll(thumb.thumbY);
                                ReaderHostImpl appHolder = (ReaderHostImpl)
                                        vd_2.a.get();
                                float zoom = appHolder.renderLogic.getScrollManager().getZoom();
                                int targetPageNo = 1;
                                PageLayout engine = PageLayout.getInstance();
                                if (engine.isReady()
                                        && !(engine.documentHeight <= 0)
                                        && !(scroll <= 0)) {
                                    // An estimated index comes from the average page height,
                                    // followed by a walk toward the page that holds scroll.
                                    // Example: height 200000, 2000 pages, zoom 1, scroll 4550
                                    // gives round(44.5) = 45. With 100 px pages, top 4500 holds
                                    // 4550, so there is no walk.
                                    int total = engine.pageTops.length;
                                    float estPageHeight = (engine.documentHeight / total) * zoom;
                                    int ind = Math.round((scroll / estPageHeight) - 1);
                                    ind = ind < 0 ? 0 : ind;
                                    float off = engine.pageTops[ind] * zoom;
                                    if (off <= scroll && scroll < (engine.pageTops[ind] + engine.pageHeights[ind]) * zoom) {
                                        // same page
                                    } else {
                                        // The walk goes forward or backward from the estimate and
                                        // stops at the first page that holds scroll, or at the
                                        // last or first index.
                                        boolean forward = !(off > scroll);
                                        for (int max = forward ? total - 1 : 0,
                                             step = forward ? 1 : -1;
                                             ind != max; ind += step) {
                                            off = engine.pageTops[ind];
                                            if (off * zoom <= scroll && scroll < (off + engine.pageHeights[ind]) * zoom) {
                                                break;
                                            }
                                        }
                                    }
                                    // Past the middle of a page, the next page is chosen. In the
                                    // example, 4550-4500 = 50 is not over 50, so index 45 stays
                                    // and page 46 is the target.
                                    if (ind < engine.pageTops.length - 1
                                            && (scroll - engine.pageTops[ind] * zoom) > (engine.pageHeights[ind] * zoom / 2)) {
                                        ++ind;
                                    }
                                    targetPageNo = ind + 1;
                                }

                                int pageNo = ((ReaderHostImpl)
                                        vd_2.a.get()).renderLogic.getReadManager().getCurrentPageNo();
                                // Offsets are set straight from the thumb and a jump is requested
                                // only when the target page differs from the current one, so moves
                                // within a page cost nothing.
                                if (pageNo != targetPageNo) {
                                    float vScrollY = fs.thumbPositionToScroll(thumb.thumbY);
                                    fs.scrollY = Math.round(fs.pendingScrollY = vScrollY);
                                    fs.invalidate();
                                    pagejump.JumpRequest pageHolder = (pagejump.JumpRequest) pagejump.JumpRequest.create().setPageNo(targetPageNo);
                                    ((ReaderHostImpl) vd_2.a.get()).renderLogic.getReadManager().jumpTo(pageHolder, new PageJumpCallback());
                                }

                            }

                            // Both drag paths end by scheduling a refresh of the page indicator
                            // through this provider, when it holds a view.
                            attachedview.AttachedViewProvider staveHolder = ef_2.a;
                            if(staveHolder.get() != null) {
                                staveHolder.get().schedulePageIndicatorUpdate();
                            }
                        }
                    }
                }
            }
            if (isConsume) {
                return true;
            }
        }
        return super.onTouchEvent(ev);
    }

    private PageExpand getPageExpand() {
        // A non-null handler is used as the test for being attached to a window.
        boolean isAttachedToWindow = getHandler() != null;
        if (!isAttachedToWindow || !readerstate.ReaderState.getInstance().isOpened()) {
            return null;
        }
        return renderView.getReadManagerExpand().getPageExpand();
    }

    /**
     * Null whenever fast scroll is off; the members that use it either check for null or rely on
     * fast scroll being on.
     */
    public FastScroller thumb;
}
