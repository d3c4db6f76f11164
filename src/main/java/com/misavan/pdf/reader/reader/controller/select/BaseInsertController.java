/*
 * Handles touch text selection for a markup or insert mode. A long press, or a drag that passes a
 * move threshold, finds the characters under the finger in page, reflow or scroll mode and passes
 * them to TextMarkupSelectController. After characters are recognized, throttled moves record the
 * finger point for update, which selects from the down point to it. Per-gesture state (down point,
 * mStart, moving and recognized flags, last update point) is cleared on ACTION_UP or
 * ACTION_CANCEL, which also finishes the swipe. onSwipeSelect runs there only when content was
 * selected.
 */
package com.misavan.pdf.reader.reader.controller.select;

import android.graphics.Point;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.misavan.pdf.reader.controller.docmanager.DocumentMgr;
import com.misavan.pdf.reader.controller.mode.ReadModeStateMgr;
import com.misavan.pdf.reader.reader.PDFRenderViewLogic;
import com.misavan.pdf.reader.reader.PDFRenderViewSurface;
import com.misavan.pdf.reader.reader.baseframe.page.PageCache;
import com.misavan.pdf.reader.reader.baseframe.singlepagenew.SglPageCache;
import com.misavan.pdf.reader.reader.baseframe.singlepagenew.SglPagesMgr;
import com.misavan.pdf.reader.reader.baseframe.singlepagenew.SglPagesMgrBase;
import com.misavan.pdf.reader.reader.decorators.selection.SelectionReflow;
import com.pelveno.core.select.CharPosition;


public class BaseInsertController extends Controller {
    /**
     * Latest finger point in screen coordinates; update selects up to it.
     */
    private final Point mStart = new Point();//在屏幕上
    /**
     * 是否选择了文字
     */
    protected boolean mSwipeSelectContent = false;
    /**
     * 当前手指的位置是否可以识别出 CharPosition[]
     */
    private boolean mHasRecognizedCharPos = false;
    /**
     * 判断是否是选择文本进行的移动
     */
    private boolean mIsMoving = false;
    /**
     * Set on ACTION_DOWN and cleared to (0,0) on up. It is the origin of the move threshold and
     * the start point used by update.
     */
    private final Point mLastActionDownPoint = new Point();
    /**
     * Point of the last postUpdate. (0,0) means unset, so a real point at exactly 0,0 is treated
     * as unset too.
     */
    private float preMoveX = 0;
    private float preMoveY = 0;
    protected TextMarkupSelectController mTextMarkupSelectController = null;

    public BaseInsertController(int mode, PDFRenderViewLogic readView) {
        super(mode, readView);
        mTextMarkupSelectController = new TextMarkupSelectController(this);
    }

    @Override
    public final void adjustTouchPoint() {
        //do nothing
    }

    @Override
    public boolean checkCanActivate() {
        // Selection cannot activate while in memory state, whatever the base class allows.
        return !ReadModeStateMgr.getInstance().isMemoryState() && super.checkCanActivate();
    }

    public void onSwipeSelect(MotionEvent event) {
        throw null;
    }

    @Override
    public final void destroySelect() {
        // Pending update and adjust are completed before the swipe is finished on the select
        // controller.
        doneUpdate();
        doneAdjust();
        mTextMarkupSelectController.finishSwipe();
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        return false;
    }

    @Override
    public final boolean dispatchHitResult(MotionEvent event) {
        return false;
    }

    @Override
    public boolean dispatchLongPress(MotionEvent event) {
        if (event == null || !DocumentMgr.getInstance().isDocumentReady()) {
            return false;
        }
        selectAtPoint(event, true);
        return true;
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent event) {
        final int x = (int) event.getX();
        final int y = (int) event.getY();

        switch (event.getActionMasked()) {
            // Down only resets the moving flag and records the point; it returns before mGesture
            // sees the event.
            case MotionEvent.ACTION_DOWN:
                mIsMoving = false;
                mLastActionDownPoint.set(x, y);
                return false;
        }
        mGesture.onTouchEvent(event);
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:

                // Up and cancel clear every per-gesture flag and point, so the next gesture starts
                // with nothing recognized.
                mIsMoving = false;
                mLastActionDownPoint.set(0, 0);
                mHasRecognizedCharPos = false;
                doneUpdate();
                postAdjust();
                mTextMarkupSelectController.finishSwipe();
                if (mSwipeSelectContent) {
                    mSwipeSelectContent = false;
                    onSwipeSelect(event);
                    PDFRenderViewSurface.requestRender(mReadView);
                }
                this.preMoveX = 0;
                this.preMoveY = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                final float fx = x;
                final float fy = y;
                {
                    // Once the move threshold is passed, the gesture stays moving until up or
                    // cancel.
                    if (!mIsMoving && SelectionUtil.isMoved(mLastActionDownPoint, fx, fy)) {
                        mIsMoving = true;
                    }
                    if (!mIsMoving) {
                        break;
                    }
                }

                // With characters already recognized, the selection is extended. Otherwise each
                // move retries recognition at the current point without showing a menu.
                if (mHasRecognizedCharPos) {
                    if (this.preMoveX == 0 && this.preMoveY == 0) {
                        this.preMoveX = fx;
                        this.preMoveY = fy;
                    }
                    checkScrollToVisible(fx, fy);
                    mStart.set(x, y);
                    // Worked example: with the last update at (100,100), a move to (105,109) gives
                    // dy = 9 > 8, so an update is posted and (105,109) becomes the new reference.
                    if (Math.abs(fx - preMoveX) > 8 || Math.abs(fy - preMoveY) > 8) {
                        postUpdate();
                        this.preMoveX = fx;
                        this.preMoveY = fy;
                    }
                } else {
                    selectAtPoint(event, false);
                }
                break;

            default:
                break;
        }
        return true;
    }

    /**
     * Same selection steps as the end of selectAtPoint, but mHasRecognizedCharPos is left
     * unchanged.
     */
    public final void applySelection(MotionEvent event, CharPosition[] positions) {
        mSwipeSelectContent = true;
        TextMarkupSelectController.select(positions, this instanceof InsertController);
        postAdjust();

        int x = (int) event.getX();
        int y = (int) event.getY();
        mStart.set(x, y);
    }

    public final boolean getHasRecognizedCharPos() {
        return mHasRecognizedCharPos;
    }

    /**
     * Converts the screen point to page coordinates for the current read mode and asks that mode's
     * selector for the character positions there. In scroll mode this uses the single-page
     * manager's current page.
     */
    public final void selectAtPoint(MotionEvent event, boolean showMenu) {
        final float fx = event.getX();
        final float fy = event.getY();
        PDFRenderViewLogic readView = TextMarkupSelectController.getRenderView();
        CharPosition[] markupRect = null;
        if (ReadModeStateMgr.getInstance().isPageMode()) {
            PageCache page = readView.getReadManagerExpand().getPageExpand().getPageCacheAt(fx, fy);
            if (page != null) {
                float[] pos = readView.getReadManagerExpand().getPageExpand().getPagePoint(page, fx, fy);
                markupRect = readView.getSelection().getPageSelector().getCharPositions(page.pageNum, pos[0], pos[1], false, true);
            }
        } else if (ReadModeStateMgr.getInstance().isReflowMode()) {
            markupRect = ((SelectionReflow) readView.getSelection()).getReflowSelector().getCharPositionsAt(fx, fy, false, true);
        } else if (ReadModeStateMgr.getInstance().isScrollMode()) {
            final SglPageCache pageCache = ((SglPagesMgr) readView.getBaseLogic()).getCurrentPageCache();
            if (pageCache != null) {
                final float[] pos = SglPagesMgrBase.toPageCoords(pageCache, fx, fy);
                markupRect = readView.getSelection().getPageSelector().getCharPositions(pageCache.pageNum, pos[0], pos[1], false, true);
            }
        }
        // 所有位置都有效时才算识别到文字
        boolean recognized = markupRect != null;
        if (recognized) {
            for (CharPosition position : markupRect) {
                if (position == null || position.getCharIndex() == -1) {
                    recognized = false;
                    break;
                }
            }
        }
        // On failure, only a long press outside reflow mode shows the menu, and no selection state
        // changes.
        if (!recognized) {
            if (showMenu && !ReadModeStateMgr.getInstance().isReflowMode()) {
                mReadView.getMenuUtil().showMenu(event);
            }
            return;
        }
        mHasRecognizedCharPos = true;
        mSwipeSelectContent = true;
        // The second argument is true only when this object is an InsertController.
        TextMarkupSelectController.select(markupRect, this instanceof InsertController);
        postAdjust();
        int x = (int) event.getX();
        int y = (int) event.getY();
        mStart.set(x, y);
    }

    /**
     * The selection always spans from the last down point to mStart.
     */
    @Override
    public final void update() {
        int x = mStart.x;
        int y = mStart.y;

        Point start = mLastActionDownPoint;
        mTextMarkupSelectController.setStartPoint(start);
        mTextMarkupSelectController.selectTo(x, y);
    }
}
