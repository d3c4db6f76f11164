/*
 * Abstract base for the reader's selection controllers. It is a decorator view that also listens
 * to its own GestureDetector, and every gesture and dispatch hook returns false until a subclass
 * overrides it. Activation is gated by checkCanActivate, and only a real change of state runs
 * adjustTouchPoint or stops the update loop. Two handler timers share a 30 ms spacing: postUpdate
 * starts an update loop that repeats itself until doneUpdate, and postAdjust throttles
 * adjustTouchPoint. Helpers map a screen point to character positions for the current read mode,
 * and nudge the scroll when a point nears the screen edge.
 */
package com.misavan.pdf.reader.reader.controller.select;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.SystemClock;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.misavan.pdf.reader.controller.mode.ReadModeStateMgr;
import com.misavan.pdf.reader.datacenter.DataStates;
import com.misavan.pdf.reader.reader.PDFRenderViewLogic;
import com.misavan.pdf.reader.reader.baseframe.page.PageCache;
import com.misavan.pdf.reader.reader.baseframe.singlepagenew.SglPageCache;
import com.misavan.pdf.reader.reader.baseframe.singlepagenew.SglPagesMgr;
import com.misavan.pdf.reader.reader.baseframe.singlepagenew.SglPagesMgrBase;
import com.misavan.pdf.reader.reader.controller.decorator.DecoratorView;
import com.misavan.pdf.reader.reader.decorators.selection.SelectionPage;
import com.misavan.pdf.reader.reader.decorators.selection.SelectionReflow;
import com.misavan.pdf.reader.reader.decorators.selection.SelectionSglPage;
import com.pelveno.core.common.BasePageCache;
import com.pelveno.core.common.imageloader.utils.HandlerUtil;
import com.pelveno.core.select.CharPosition;
import com.pelveno.tool.util.PDFENV;

public abstract class Controller extends DecoratorView implements GestureDetector.OnGestureListener,
        GestureDetector.OnDoubleTapListener {
    /**
     * Changed only through setActivated, so it can become true only when checkCanActivate allows
     * it.
     */
    private boolean isActivated = false;
    protected PDFRenderViewLogic mReadView;
    protected GestureDetector mGesture;
    private static final String TAG = "Controller" ;
    static final int UPDATE_INTERVAL = 30;
    private static final int ADJUST_INTERVAL = 30;
    /**
     * mIsInQue stays true from postUpdate until doneUpdate, for as long as the update loop keeps
     * reposting itself; mIsAdjustInQue is true only while one delayed adjust is pending.
     */
    private boolean mIsAdjustInQue, mIsInQue;
    /**
     * Time of the latest postAdjust call; mAdjustRunnable reads it to wait until calls have
     * stopped for ADJUST_INTERVAL.
     */
    private long mLastPostAdjustTime;
    /**
     * Time adjustTouchPoint last ran through postAdjust or mAdjustRunnable; postAdjust compares
     * against it to decide whether to run at once.
     */
    private long mLastAdjustTime;
    @Override
    public boolean checkCanActivate() {
        return !DataStates.getInstance().isSelectDisabled();
    }

    /**
     * Called by setActivated only on a real change. Activating aligns the touch point at once;
     * deactivating cancels the update loop but leaves a pending adjust queued.
     */
    public void onActivityChanged(boolean isActivated) {
        if (isActivated) {
            adjustTouchPoint();
        } else {
            doneUpdate();
        }
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        return false;
    }
    private static final int CHECK_SCROLL_BORDER = 38;
    private static final int SCROLL_GAP = 8;
    /**
     * Pixel values of the two constants above, scaled by the display density in the constructor.
     */
    private int mCheckScrollBorder;
    private int mScrollGap;
    public void checkScrollToVisible(float x, float y) {
        // only page mode scrolls while selecting
        if (!ReadModeStateMgr.getInstance().isPageMode()) {
            return;
        }
        // Nothing scrolls unless a page lies under the point and it is the page the current
        // selection range is on.
        BasePageCache cache = mReadView.getReadManagerExpand().getPageExpand().getPageCacheAt(x, y);
        if (cache == null)
            return;
        // only the page that holds the selection
        if (mReadView.getSelection().getRangePageNum() != cache.pageNum)
            return;
        RectF rf = new RectF(0.0f, 0.0f, PDFENV.getDisplayWidth(), PDFENV.getDisplayHeight());
        // scroll when the point comes near a screen border
        int bdiffy = 0;
        // Each axis is checked on its own. With a density of 2 the border is 76 px and the gap 16
        // px, so on a 1920 px tall screen y = 1860 gives 1860 + 76 > 1920 and bdiffy = 16.
        if (y + mCheckScrollBorder > rf.bottom) {
            bdiffy = mScrollGap;
        } else if (y - mCheckScrollBorder < rf.top) {
            bdiffy = -mScrollGap;
        }
        int bdiffx = 0;
        if (x + mCheckScrollBorder > rf.right) {
            bdiffx = mScrollGap;
        } else if (x - mCheckScrollBorder < rf.left) {
            bdiffx = -mScrollGap;
        }
        if (bdiffx != 0 || bdiffy != 0) {
            // Offsets are passed negated, so the example above scrolls by (0, -16); a point near
            // two edges scrolls on both axes in one call.
            mReadView.getScrollManager().scrollBy(-bdiffx, -bdiffy, false);
        }
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onDoubleTapEvent(MotionEvent e) {
        return false;
    }

    @Override
    public boolean dispatchDoubleTap(MotionEvent event) {
        return false;
    }

    @Override
    public boolean dispatchHitResult(MotionEvent event) {
        return false;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public void dispatchDraw(Canvas canvas, Rect clip) {

    }

    @Override
    public void dispose() {
        doneUpdate();
        doneAdjust();
        if (mGesture != null) {
            // A synthetic ACTION_CANCEL makes the detector drop any pending tap or long-press
            // tracking before it is released; the event is recycled right after use.
            MotionEvent me = MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, 0.0f, 0.0f, 0);
            mGesture.onTouchEvent(me);
            me.recycle();;
        }
        // After this the controller holds no view, so methods that reach mReadView cannot be used
        // again.
        mReadView = null;
        mGesture = null;
    }

    @Override
    public boolean isActivated() {
        return isActivated;
    }

    @Override
    public void setActivated(boolean activated) {
        // Turning off always succeeds. Turning on succeeds only when checkCanActivate returns
        // true, so a refused request leaves the flag false and fires no callback.
        boolean oldValue = isActivated;
        if (!activated) {
            isActivated = false;
        } else if (checkCanActivate()) {
            isActivated = activated;
        }
        if (oldValue != isActivated) {
            onActivityChanged(isActivated);
        }
    }

    public Controller(int kind, PDFRenderViewLogic ViewLogic) {
        super(kind);
        mReadView = ViewLogic;
        // The detector takes its context from the view logic, so ViewLogic must be non-null; the
        // detector reports gestures back to this object.
        mGesture = new GestureDetector(mReadView.getContext(), this);
        mCheckScrollBorder = (int) (CHECK_SCROLL_BORDER * PDFENV.getDip());
        mScrollGap = (int) (SCROLL_GAP * PDFENV.getDip());
    }

    @Override
    public boolean dispatchLongPress(MotionEvent event) {
        return false;
    }

    /**
     * Converts the screen point to page coordinates for the active read mode, asks that mode's
     * selector with a final argument of false, and returns the first position. It returns null
     * when no page cache is found, when the selector returns null, or when none of the three modes
     * is active. In scroll mode the current page is used whatever the point, and the selection is
     * cast to the mode's own selection class.
     */
    public CharPosition getCharPosition(float x, float y, boolean needadjustbound) {
        if (ReadModeStateMgr.getInstance().isPageMode()) {
            PageCache cache = mReadView.getReadManagerExpand().getPageExpand().getPageCacheAt(x, y);
            if (cache == null)
                return null;
            float[] origin = mReadView.getReadManagerExpand().getPageExpand().getPagePoint(cache, x, y);
            CharPosition[] poses = ((SelectionPage) mReadView.getSelection()).getPageSelector().getCharPositions(cache.pageNum, origin[0], origin[1], needadjustbound, false);
            if(poses == null)
                return null;
            return poses[0];
        } else if (ReadModeStateMgr.getInstance().isReflowMode()) {
            CharPosition[] poses = ((SelectionReflow) mReadView.getSelection()).getReflowSelector().getCharPositionsAt(x, y, needadjustbound, false);
            if(poses == null)
                return null;
            return poses[0];
        } else if (ReadModeStateMgr.getInstance().isScrollMode()) {
            SglPageCache cache = ((SglPagesMgr) mReadView.getBaseLogic()).getCurrentPageCache();
            if(cache == null)
                return null;
            float[] vp = SglPagesMgrBase.toPageCoords(cache, x, y);
            CharPosition[] poses = ((SelectionSglPage) mReadView.getSelection()).getPageSelector().getCharPositions(cache.pageNum, vp[0], vp[1], needadjustbound, false);
            if(poses == null)
                return null;
            return poses[0];
        }
        return null;
    }

    /**
     * Follows the same per-mode path as getCharPosition but passes true as the selector's last
     * argument and returns the whole array, which may be null.
     */
    public CharPosition[] getCharPositionNeedExpand(float x, float y, boolean expand){
        if (ReadModeStateMgr.getInstance().isPageMode()) {
            PageCache cache = mReadView.getReadManagerExpand().getPageExpand().getPageCacheAt(x, y);
            if (cache == null)
                return null;
            float[] origin = mReadView.getReadManagerExpand().getPageExpand().getPagePoint(cache, x, y);
            return ((SelectionPage) mReadView.getSelection()).getPageSelector().getCharPositions(cache.pageNum, origin[0], origin[1], expand, true);
        } else if (ReadModeStateMgr.getInstance().isReflowMode()) {
            return ((SelectionReflow) mReadView.getSelection()).getReflowSelector().getCharPositionsAt(x, y, expand, true);
        } else if (ReadModeStateMgr.getInstance().isScrollMode()) {
            SglPageCache cache = ((SglPagesMgr) mReadView.getBaseLogic()).getCurrentPageCache();
            if(cache == null)
                return null;
            float[] vp = SglPagesMgrBase.toPageCoords(cache, x, y);
            return ((SelectionSglPage) mReadView.getSelection()).getPageSelector().getCharPositions(cache.pageNum, vp[0], vp[1], expand, true);
        }
        return null;
    }

    public abstract void update();

    public abstract void adjustTouchPoint();

    /**
     * Stays true for the whole life of the update loop, not just while a single post is waiting.
     */
    public final boolean isUpdating() {
        return mIsInQue;
    }

    public abstract void destroySelect();

    private Runnable mUpdateRunnable = new Runnable() {
        @Override
        public void run() {
            update();
            // then again
            HandlerUtil.getInstance().postDelayed(this, UPDATE_INTERVAL);
        }

    };

    private Runnable mAdjustRunnable = new Runnable() {
        @Override
        public void run() {
            long currentTime = SystemClock.uptimeMillis();
            // Trailing debounce: if postAdjust was called at 120 and this runs at 130, diff is 10,
            // so it waits 20 ms more. adjustTouchPoint runs only once postAdjust calls have paused
            // for ADJUST_INTERVAL.
            long diff = (currentTime - mLastPostAdjustTime);
            if (diff < ADJUST_INTERVAL) {
                // we need wait a while!
                HandlerUtil.getInstance().postDelayed(this, ADJUST_INTERVAL - diff);
            } else {
                adjustTouchPoint();
                mLastAdjustTime = currentTime;
                mIsAdjustInQue = false;
            }

        }
    };

    public final void postUpdate() {
        postUpdate(UPDATE_INTERVAL);
    }

    public final void postUpdate(final int delay) {
        // Only one update post is kept: calls while the loop is queued or running are ignored, and
        // the delay applies only to the first run.
        if (!mIsInQue) {
            HandlerUtil.getInstance().postDelayed(mUpdateRunnable, delay);
            mIsInQue = true;
        }
    }

    public final void doneUpdate() {
        if (mIsInQue) {
            HandlerUtil.getInstance().removeCallbacks(mUpdateRunnable);
            mIsInQue = false;
        }
    }

    public final void postAdjust() {
        postAdjust(true);
    }

    /**
     * Runs adjustTouchPoint at once when asked to and at least 30 ms have passed since the last
     * adjust; otherwise it queues mAdjustRunnable once. For example, a last adjust at 1000 and a
     * call at 1010 give diff 10, so the run is delayed. With needInvokeImmediately false the
     * adjust is always deferred.
     */
    public final void postAdjust(boolean needInvokeImmediately) {

        long currentTime = SystemClock.uptimeMillis();
        // Recorded before the check so that an already queued mAdjustRunnable sees this call and
        // keeps waiting.
        mLastPostAdjustTime = currentTime;
        long diff = (currentTime - mLastAdjustTime);
        if (needInvokeImmediately && diff >= ADJUST_INTERVAL) {
            adjustTouchPoint();
            mLastAdjustTime = currentTime;
        } else {
            if (!mIsAdjustInQue) {
                HandlerUtil.getInstance().postDelayed(mAdjustRunnable, ADJUST_INTERVAL);
                mIsAdjustInQue = true;
            }
        }
    }

    /**
     * Removes only a pending delayed adjust; adjusts that have already run are unaffected.
     */
    public final void doneAdjust() {
        if (mIsAdjustInQue) {
            HandlerUtil.getInstance().removeCallbacks(mAdjustRunnable);
            mIsAdjustInQue = false;
        }
    }

    public static final int RESTORE_AUTOSCALE_FLAG_WHEN_KEYUP = 150;
}
