/*
 * Draws and drives a draggable scrollbar thumb over a ScrollView, which is cast to CusScrollBar to
 * turn thumb positions into scroll offsets. The thumb moves through states 0 hidden, 2 visible, 3
 * dragging and 4 fading out via setState. setThumbY shows the thumb when the view scrolls, and a
 * ScrollFade posted on the Handler starts a 200 ms fade after an idle delay. drawThumb then
 * advances that fade on each redraw until the thumb is hidden. handleTouchEvent turns a press on
 * the thumb into a drag and maps each move to a scroll offset, either shifting pages through
 * PagesMgr or, from 2000 pages on, jumping to the page PositionUtil finds for that offset.
 */
package com.misavan.pdf.reader.reader.attached.components.scrollbar;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

import com.misavan.pdf.reader.R;
import com.misavan.pdf.reader.controller.docmanager.DocumentMgr;
import com.misavan.pdf.reader.reader.attached.AttachedViewMgr;
import com.misavan.pdf.reader.reader.baseframe.page.PagesMgr;
import com.misavan.pdf.reader.reader.controller.IReadManager;
import com.misavan.pdf.reader.reader.controller.readparams.PageJumpParams;
import com.misavan.pdf.reader.viewmanager.ViewMgrFac;
import com.pelveno.tool.util.DisplayUtil;
import com.pelveno.tool.util.PDFENV;

public final class FastScroller {
    /**
     * Drawable state sets applied by setState: the pressed set while dragging, the empty set
     * otherwise.
     */
    private static final int[] PRESSED_STATES;
    private static final int[] DEFAULT_STATES;
    private final ScrollView mScrollView;
    private final Handler mHandler;
    /**
     * Page count is read once at construction; handleTouchEvent compares it with 2000 to choose
     * between continuous page offsetting and page jumps.
     */
    private final int pagecount;
    private final Runnable mDismissListener;
    private Drawable mThumbDrawable;
    private int mThumbW;
    private int mThumbH;
    /**
     * Top of the thumb in view pixels; drawThumb rounds it to translate the canvas, and touch
     * moves keep it between 0 and view height minus mThumbH.
     */
    private float mThumbY;
    /**
     * 0 hidden, 2 visible, 3 dragging, 4 fading out; only setState and updateThumbDrawable write
     * it.
     */
    private int mState;
    /**
     * 1 puts the thumb at the left edge; 0 and 2 put it at the right edge.
     */
    private int mPosition;
    private boolean mAlwaysShow;
    private ScrollFade mScrollFade;
    private int padding;
    /**
     * Scroll offset of the thumb's previous position, so each move offsets pages by the difference
     * instead of jumping to an absolute position.
     */
    private float oldCurrentOffset;
    private int thumbDrawable;
    private boolean isNeedPostFirstJumpGA;

    public FastScroller(ScrollView view, Runnable dismissListener) {
        mHandler = new Handler();
        // These sizes are overwritten by updateThumbDrawable below with the drawable's intrinsic
        // width and height.
        mThumbW = 64;
        mThumbH = 52;
        padding = 4;
        thumbDrawable = R.drawable.draggablescrollbar2_escrollbar1;
        isNeedPostFirstJumpGA = false;

        mScrollView = view;
        mDismissListener = dismissListener;
        pagecount = DocumentMgr.getInstance().getPageCount();
        updateThumbDrawable();
        // Padding is scaled only after the drawable is loaded; with a PDFENV.getDip() factor of 2
        // the 4 becomes 8.
        padding = (int) (padding * PDFENV.getDip());

    }

    /**
     * Static accessor that ScrollFade uses to reach the view it invalidates.
     */
    public static ScrollView getScrollView(FastScroller scroller) {
        return scroller.mScrollView;
    }

    /**
     * Scales the track length (view height minus thumb height) by pageHeight over capacityHeight
     * minus pageOffset. Example: view 1000, thumb 52, pageHeight 500, capacityHeight 2000,
     * pageOffset 0 gives 948 * 500 / 2000 = 237; results past either end are clamped.
     */
    public final float computeThumbY(float pageHeight, int pageOffset, int capacityHeight) {
        int height = mScrollView.getHeight();
        float thumbY = (height - mThumbH) * pageHeight / (capacityHeight - pageOffset);

        /**
         * thumbY's value should be in the range : (0 -> height - mThumbH).
         */
        if (thumbY < 0) {
            thumbY = 0;
        } else if ((thumbY + mThumbH) > height) {
            thumbY = height - mThumbH;
        }

        return thumbY;
    }

    public final void drawThumb(Canvas canvas) {
        if (mState == 0) { // hidden
            return;
        }

        int top = Math.round(mThumbY);
        final ScrollView view = mScrollView;
        final int viewW = view.getWidth();

        int alpha = -1;
        int left;

        ScrollFade scrollFade = mScrollFade;
        if (mState == 4) { // fading out
            // Fade alpha runs from 208 down to 0. The drawable's alpha is set to twice that value
            // only once it drops below 104, so for the first half of the fade the thumb keeps its
            // opacity and only slides, then fades from 206 to 0.
            alpha = scrollFade.computeFadeAlpha();
            Drawable drawable = mThumbDrawable;
            int alphaVal = alpha * 2;
            if (alpha < 104) {
                drawable.setAlpha(alphaVal);
            }

            // The thumb slides off its edge in proportion to the fade: with mThumbW 64 and alpha
            // 104, a right-side thumb sits 32 px in from viewW minus padding instead of 64, and at
            // alpha 0 it is entirely past the edge.
            switch (mPosition) {
                case 1: {
                    /* left side: slides out to the left */
                    left = mThumbW * alpha / 208 - mThumbW + padding;
                    break;
                }

                case 0:
                case 2: {
                    /* right side: slides out to the right */
                    left = viewW - (mThumbW * alpha) / 208 - padding;
                    break;
                }

                default:
                    left = 0;
                    break;
            }
            drawable.setBounds(left, 0, left + mThumbW, mThumbH);
        } else {
            if (mState == 3) { // dragging
                // The drag look is partly transparent; setState(2) restores alpha 255 when the
                // drag ends.
                mThumbDrawable.setAlpha(150);
            }
        }
        // draw the thumb at its current top
        canvas.translate(0, top);
        mThumbDrawable.draw(canvas);
        // The translation is undone so later drawing on this canvas is not shifted.
        canvas.translate(0, -top);

        if (mState == 4) { // fading out

            // At alpha 0 the thumb is hidden, which also runs the dismiss listener; otherwise
            // invalidating the thumb's column schedules another draw, so the fade advances frame
            // by frame.
            if (alpha == 0) {
                setState(0); // hidden
            } else {

                view.invalidate(viewW - mThumbW, top, viewW, top + mThumbH);
            }
        }
    }

    public final int getState() {
        return mState;
    }

    public final int getThumbHeight() {
        return mThumbH;
    }

    public final int getThumbWidth() {
        return mThumbW;
    }

    /**
     * Reloads the thumb from the current resource id and resets the scroller. The size comes from
     * the drawable, a new ScrollFade is created, the state returns to hidden, and the side follows
     * layout direction: left for RTL, right otherwise.
     */
    public final void updateThumbDrawable() {
        mThumbDrawable = mScrollView.getContext().getResources().getDrawable(thumbDrawable);
        mThumbW = mThumbDrawable.getIntrinsicWidth();
        mThumbH = mThumbDrawable.getIntrinsicHeight();
        mScrollFade = new ScrollFade();
        mState = 0; // hidden
        int[] state = mState == 3 ? PRESSED_STATES : DEFAULT_STATES;
        if (mThumbDrawable != null && mThumbDrawable.isStateful()) {
            mThumbDrawable.setState(state);
        }
        mPosition = DisplayUtil.isLayoutRtl() ? 1 : 2;
    }

    public final boolean isAlwaysShow() {
        return mAlwaysShow;
    }

    /**
     * Only the horizontal extent and height are set here; the vertical position comes from the
     * canvas translation in drawThumb.
     */
    public final void updateThumbBounds(int viewW) {
        if (mThumbDrawable != null) {
            if (mPosition != 1) {
                mThumbDrawable.setBounds(viewW - mThumbW - padding, 0, viewW - padding, mThumbH);
            } else {
                mThumbDrawable.setBounds(padding, 0, mThumbW + padding, mThumbH);
            }
        }
    }

    /**
     * Returns true when the thumb consumed the event; a hidden thumb never takes touches, so they
     * reach the scroll view.
     */
    public final boolean handleTouchEvent(MotionEvent event) {
        if (mState == 0) {
            return false;
        } else {

            int action = event.getAction();
            float width;
            float height;
            // Only a press inside the thumb's column and between its top and bottom starts a drag.
            if (action == MotionEvent.ACTION_DOWN) {
                width = event.getX();
                height = event.getY();

                boolean onThumbSide;
                if (mPosition != 1) {
                    // On the right side the press must lie beyond view width minus thumb width
                    // minus padding; on the left side it must lie before thumb width plus padding.
                    onThumbSide = width > (float) (mScrollView.getWidth() - mThumbW - padding);
                } else {
                    onThumbSide = width < (float) (mThumbW + padding);
                }

                if (onThumbSide) {
                    // The vertical test includes both the thumb's top and its bottom.
                    if (mThumbY <= height && mThumbY + (float) mThumbH >= height) {
                        View view = mScrollView;

                        //closing menu.
                        if (ViewMgrFac.getInstance().getPhoneViewMgr() != null
                                && ViewMgrFac.getInstance().getPhoneViewMgr().getReaderView() != null) {
                            if (ViewMgrFac.getInstance().getPhoneViewMgr().getReaderView().getMenuUtil() != null)
                                ViewMgrFac.getInstance().getPhoneViewMgr().getReaderView().getMenuUtil().closeMenu();
                        }
                        // cancel the scroll view's own touch handling
                        MotionEvent motionEvent = MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, 0.0f, 0.0f, 0);
                        view.onTouchEvent(motionEvent);
                        motionEvent.recycle();
                        // Dragging starts only after that cancel, which would otherwise end it.
                        setState(3);

                        // The running scroll is stopped so it cannot move pages while the user
                        // drags.
                        ViewMgrFac.getInstance().getPhoneViewMgr().getReaderView().getScrollManager().stopScroll();

                        view.invalidate();
                        //定位到拖动之前滚动的位置
                        oldCurrentOffset = ((CusScrollBar) mScrollView).scrollOffsetFromThumb(mThumbY);

                        return true;
                    }

                    // A press in the thumb's column but outside its height is not consumed; a
                    // press outside the column reaches the final return false.
                    return false;
                }
            } else {
                // The thumb goes back to visible and fades after 1950 ms unless it is always shown.
                if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                    if (mState == 3) {
                        setState(2);
                        mHandler.removeCallbacks(mScrollFade);

                        if (!mAlwaysShow) {
                            mHandler.postDelayed(mScrollFade, 1950L);
                        }
                        // Pages are fitted into the layout once the drag ends; during the drag
                        // they were only offset.
                        PagesMgr logic = (PagesMgr) ViewMgrFac.getInstance().getPhoneViewMgr().getReaderView().getBaseLogic();
                        logic.adjustPagesIntoLayout();
                        return true;
                    }

                    return false;
                }

                // A move is handled only while dragging.
                if (action == MotionEvent.ACTION_MOVE && mState == 3) {
                    // action is reused here to hold the view height.
                    action = mScrollView.getHeight();
                    height = (float) ((int) event.getY());
                    height = height - (float) (mThumbH / 2);
                    // Centers the thumb on the finger and clamps it to the track: with view height
                    // 1000 and thumb 52, y 20 gives -6 and clamps to 0, and y 990 gives 964 and
                    // clamps to 948.
                    int top = height < 0 ? 0 : (int) (height + (float) mThumbH > (float) action ? action - mThumbH : height);
                    float oldY = mThumbY;
                    float newY = (float) top;
                    float subY;
                    if (Math.abs(oldY - newY) < 0.0F) {
                        return true;
                    }

                    mThumbY = newY;
                    float pageOffset;
                    int currentPageNum;
                    // Below 2000 pages, offsetPages receives the previous offset minus the new one
                    // (3000 then 3400 gives -400). The new offset then becomes the base for the
                    // next move.
                    if (pagecount < 2000) {
                        pageOffset = ((CusScrollBar) mScrollView).scrollOffsetFromThumb(mThumbY);
                        subY = oldCurrentOffset - pageOffset;

                        PositionUtil posUtil = PositionUtil.getInstance();
                        synchronized (posUtil) {
                            DocumentMgr.getInstance().getPageCount();
                            posUtil.getTotalHeight();
                        }
                        oldCurrentOffset = pageOffset;
                        PagesMgr pageLogic = (PagesMgr) ViewMgrFac.getInstance().getPhoneViewMgr().getReaderView().getBaseLogic();
                        if (pageLogic != null) {
                            if (subY != 0)
                                pageLogic.offsetPages(0, subY);
                        }
                    } else {
                        // From 2000 pages on, the offset becomes a page number at the reader's
                        // scale. A jump starts only when that page differs from the current one,
                        // after the bar's scroll fields are set to the same offset.
                        mScrollView.invalidate();
                        height = ((CusScrollBar) mScrollView).scrollOffsetFromThumb(mThumbY);
                        pageOffset = ViewMgrFac.getInstance().getPhoneViewMgr().getReaderView().getScrollManager().getScale();
                        currentPageNum = PositionUtil.getInstance().getPageFromOffset(height, pageOffset);
                        if (ViewMgrFac.getInstance().getPhoneViewMgr().getReaderView().getReadManager().getCurrentPageNum() != currentPageNum) {
                            CusScrollBar scrollBar = (CusScrollBar) mScrollView;
                            subY = scrollBar.scrollOffsetFromThumb(mThumbY);
                            scrollBar.mRealScrollY = subY;
                            scrollBar.mScrollY = Math.round(subY);
                            scrollBar.invalidate();

                            PageJumpParams jumpParams = new PageJumpParams.Builder().setPageNum(currentPageNum).build();
                            ViewMgrFac.getInstance().getPhoneViewMgr().getReaderView().getReadManager().startJump(jumpParams, new IReadManager.IJumpListener() {
                                @Override
                                public final void onJump(int page) {
                                }
                            });
                        }
                    }

                    // The attached view is refreshed after every handled move, in both modes.
                    if (AttachedViewMgr.getInstance().getAttachedView() != null) {
                        AttachedViewMgr.getInstance().getAttachedView().refreshView();
                    }

                    return true;
                }
            }
            return false;
        }
    }

    /**
     * Outside a drag this shows the thumb and, unless it is always shown, schedules the fade 2000
     * ms later; setState(2) first clears any pending fade, so only the latest one stays queued.
     * During a drag only the position is stored.
     */
    public final void setThumbY(float thumbY) {
        mThumbY = thumbY;
        if (mState != 3) {
            setState(2);
            if (!mAlwaysShow) {
                mHandler.postDelayed(mScrollFade, 2000L);
            }
        }
    }

    /**
     * Turning always-show off schedules a fade only for a visible thumb, leaving a hidden or
     * dragging thumb alone.
     */
    public final void setAlwaysShow(boolean alwaysShow) {
        mAlwaysShow = alwaysShow;
        Handler handler = mHandler;
        if (mAlwaysShow) {
            handler.removeCallbacks(mScrollFade);
            /* visible */
            setState(2);
        } else if (mState == 2) {
            handler.postDelayed(mScrollFade, 2000L);
        }

    }

    public final void setPosition(int position) {
        mPosition = position;
    }

    /**
     * Applies a state's side effects before storing it. Hiding drops the pending fade, runs the
     * dismiss listener and invalidates the view. Entering visible from another state resets bounds
     * to the chosen side and alpha to 255. Dragging drops the fade, and fading invalidates the
     * thumb's area.
     */
    public final void setState(int state) {
        int oldState = mState;
        if (state == 2 && oldState == 0) /* hidden -> visible */ {
            isNeedPostFirstJumpGA = true;
        } else if (state == 3 && oldState == 2 && isNeedPostFirstJumpGA) {
            isNeedPostFirstJumpGA = false;
        }
        Handler handler = mHandler;
        ScrollView view = mScrollView;
        switch (state) {
            case 0: /* hidden */
                handler.removeCallbacks(mScrollFade);
                Runnable runnable = mDismissListener;
                if (runnable != null) {
                    runnable.run();
                }

                view.invalidate();
                break;
            case 1:
            default:
                break;
            case 2: { /* visible */
                if (oldState != 2) {
                    int viewWidth = view.getWidth();
                    int left;
                    switch (mPosition) {
                        case 1:
                            left = mThumbW + padding;
                            mThumbDrawable.setBounds(padding, 0, left, mThumbH);
                            break;

                        case 2:
                        case 0:
                            left = viewWidth - mThumbW - padding;
                            mThumbDrawable.setBounds(left, 0, viewWidth - padding, mThumbH);
                    }
                    mThumbDrawable.setAlpha(255);
                }
                handler.removeCallbacks(mScrollFade);
                break;
            }
            case 3: /* dragging */
                handler.removeCallbacks(mScrollFade);
                break;
            case 4: /* fading out */
                int left = view.getWidth();
                /* invalide old part. */
                view.invalidate(left - mThumbW, Math.round(mThumbY), left,
                        Math.round(mThumbY) + mThumbH);
        }
        mState = state;
        int[] stateSet = mState == 3 ? PRESSED_STATES : DEFAULT_STATES; /* dragging */
        if (mThumbDrawable != null && mThumbDrawable.isStateful()) {
            mThumbDrawable.setState(stateSet);
        }

    }

    /**
     * A new id reloads the drawable, so the thumb is also hidden and its side reset; the same id
     * is ignored and the current state survives.
     */
    public final void setThumbDrawable(int id) {
        if (thumbDrawable == id) {
            return;
        }
        thumbDrawable = id;
        updateThumbDrawable();
    }

    /**
     * Its first run starts a 200 ms fade by entering state 4; drawThumb then takes each frame's
     * alpha from computeFadeAlpha.
     */
    public final class ScrollFade implements Runnable {
        long mStartTime;
        long mFadeDuration;

        /**
         * Alpha falls linearly from 208 to 0 over mFadeDuration: 50 ms into a 200 ms fade it is
         * 208 - 208 * 50 / 200 = 156. Outside the fading state it returns the full 208.
         */
        public final int computeFadeAlpha() {
            if (getState() != 4) { /* fading out */
                return 208;
            } else {
                long now = SystemClock.uptimeMillis();
                long finishTime = mStartTime + mFadeDuration;
                return now > finishTime ? 0 : (int) (208L - 208L * (now - mStartTime) / mFadeDuration);
            }
        }

        @Override
        public final void run() {
            FastScroller scroller = FastScroller.this;
            int state = scroller.getState();
            // A run while already fading either invalidates the view, so drawThumb advances the
            // fade, or hides the thumb once alpha has reached 0.
            if (state != 4) {
                mStartTime = SystemClock.uptimeMillis();
                mFadeDuration = 200L;
                scroller.setState(4);
            } else {
                if (computeFadeAlpha() > 0) {
                    View view = FastScroller.getScrollView(scroller);
                    view.invalidate();
                } else {
                    scroller.setState(0);
                }
            }
        }
    }

    static {
        int[] state = new int[1];
        state[0] = 16842919;// android.R.attr.state_pressed;
        PRESSED_STATES = state;
        DEFAULT_STATES = new int[0];

    }

}
