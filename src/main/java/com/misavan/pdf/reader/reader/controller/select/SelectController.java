/*
 * Drives dragging of the two selection handles and updates the selection range as they move.
 * mStart and mEnd hold the handle tips in view coordinates; resetHandle places them just below the
 * tag view's locate rects. A touch down claims the nearer handle, a move relocates that point and
 * posts an update, and up or cancel hides the magnifier and posts an adjust. update maps the
 * dragged tip back to a character position, clamps it against the other end of the range, and
 * shows the magnifier once a 500 ms delay after the press has passed. The tag view is chosen from
 * the read mode at construction and may stay null, in which case drawing, resetting and updating
 * do nothing.
 */
package com.misavan.pdf.reader.reader.controller.select;

import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.misavan.pdf.reader.controller.mode.ReadModeStateMgr;
import com.misavan.pdf.reader.shell.annotation.AnnotationController;
import com.misavan.pdf.reader.reader.PDFRenderViewLogic;
import com.misavan.pdf.reader.reader.PDFRenderViewSurface;
import com.misavan.pdf.reader.reader.controller.select.tagview.SelectionTagViewBase;
import com.misavan.pdf.reader.reader.controller.select.tagview.SelectionTagViewPage;
import com.misavan.pdf.reader.reader.controller.select.tagview.SelectionTagViewReflow;
import com.misavan.pdf.reader.reader.controller.select.tagview.SelectionTagViewSglPage;
import com.misavan.pdf.reader.reader.decorators.selection.SelectionBase;
import com.pelveno.core.select.CharPosition;
import com.pelveno.tool.util.PDFENV;

public class SelectController extends Controller
{

	/**
	 * The magnifier.
	 */
	private InsertionMagnifier mInsertMagnifier;

	/**
	 * Reused probe point: the text position under the dragged handle, used for both the magnifier
	 * and the character lookup.
	 */
	private final Point mUpdateHitPoint = new Point();

	/**
	 * 刚刚触碰handler
	 */
	protected boolean mIsTouching;

	/**
	 * 标注的起始点
	 */
	protected final Point mStart = new Point();

	/**
	 * 标注的结束点
	 */
	protected final Point mEnd = new Point();

	/**
	 * True while the start handle is being dragged, false for the end handle.
	 */
	protected boolean mIsStart;

	/**
	 * Earliest time the magnifier may appear; -1 means it may show at once.
	 */
	protected long mMagnifierShowTime = -1;

	/**
	 * Side of the square hit box around each handle tip, 32 dp on phones and 40 dp otherwise.
	 */
	private final int mBorderWidth;

	private SelectionTagViewBase mTagView;

	public SelectController(int readMode, PDFRenderViewLogic rv)
	{
		super(readMode, rv);
		SelectionTagViewBase.LocateListener loc = new SelectionTagViewBase.LocateListener()
		{
			@Override
			public void onLocate()
			{
				postAdjust();
			}
		};
		int size = PDFENV.isPhone() ? 32 : 40;
		mBorderWidth = (int) (size * PDFENV.getDip());
		// Read modes 1, 2 and 4 get their own tag view; any other mode leaves mTagView null.
		if (ReadModeStateMgr.getInstance().getCurMode() == 1)
			mTagView = new SelectionTagViewPage(mReadView, loc);
		else if (ReadModeStateMgr.getInstance().getCurMode() == 2)
			mTagView = new SelectionTagViewReflow(mReadView, loc);
		else if (ReadModeStateMgr.getInstance().getCurMode() == 4)
			mTagView = new SelectionTagViewSglPage(mReadView, loc);
	}

	@Override
	public final void adjustTouchPoint()
	{
		// While a handle is held, the handles are not snapped back to the selection, so they stay
		// under the finger.
		if (mIsTouching)
		{
			return;
		}
		resetHandle(true);
		resetHandle(false);
	}

	@Override
	public boolean checkCanActivate()
	{
		return !AnnotationController.getInstance().isTextMarkupActive()
				&& !ReadModeStateMgr.getInstance().isMemoryState();
	}

	public final void resetHandle(boolean isStart)
	{
		SelectionBase selectionBase = mReadView.getSelection();
		if (selectionBase == null || mTagView == null)
		{
			return;
		}
		// Finger offsets are cleared so the next update starts from the snapped tip.
		mFingerOffsetX = 0;
		mFingerOffsetY = 0;
		RectF locateRect = mTagView.getLocateRect(isStart);
		int gapX = mBorderWidth / 2;
		int gapY = gapX + mTagView.getSelTagGap();
		// The end handle shifts right by the caret stroke width. Both handles sit below the rect
		// by half the hit box plus the tag gap, minus 2. For example, a 64 px box, a 6 px gap and
		// rect bottom 200 give y = 200 + 38 - 2 = 236.
		int[] location = { isStart ? 0 : mTagView.getCaretStrokeWidth(), gapY };
		int offsetXTag = location[0];
		int offsetYTag = location[1];
		float x = isStart ? locateRect.left : offsetXTag + locateRect.right;
		float y = locateRect.bottom + offsetYTag - 2;
		if (isStart)
		{
			mStart.set((int) x, (int) y);
		} else
		{
			mEnd.set((int) x, (int) y);
		}
	}

	private int mFingerOffsetX;

	private int mFingerOffsetY;

	@Override
	public final void destroySelect()
	{
		doneUpdate();
		doneAdjust();
		hideMagnifier();
	}

	private boolean mCandrawTag = true;

	@Override
	public final void dispatchDraw(Canvas c, Rect rect)
	{
		if (!mCandrawTag || mTagView == null)
		{
			return;
		}
		mTagView.draw(c);
	}

	@Override
	public final boolean dispatchKeyEvent(KeyEvent event)
	{
		if (KeyEvent.KEYCODE_BACK == event.getKeyCode() && mReadView.getSelection().hasRange())
		{
			mReadView.dismissSelection();
			return true;
		} else
		{
			return false;
		}
	}

	@Override
	public final boolean dispatchTouchEvent(MotionEvent event)
	{
		int eventX = (int) event.getX();
		int eventY = (int) event.getY();

		Point p1 = mEnd;
		Point p2 = mStart;
		switch (event.getAction() & MotionEvent.ACTION_MASK)
		{
		case MotionEvent.ACTION_DOWN:
			// A down outside both hit boxes is not consumed, so other controllers can handle it.
			mIsTouching = hitTestHandle(eventX, eventY);
			if (!mIsTouching)
				return false;
			hideMenu();
			int dx1 = eventX - p2.x;
			int dy1 = eventY - p2.y;
			int dx2 = eventX - p1.x;
			int dy2 = eventY - p1.y;
			boolean still_s = Math.abs(dx1) <= mBorderWidth / 2
					&& Math.abs(dy1) <= mBorderWidth / 2;
			boolean still_e = Math.abs(dx2) <= mBorderWidth / 2
					&& Math.abs(dy2) <= mBorderWidth / 2;
			// When both boxes contain the touch, the handle nearer by straight-line distance wins;
			// an exact tie goes to the end handle.
			if (still_s && still_e)
			{
				still_s = Math.sqrt(dx1 * dx1 + dy1 * dy1) < Math.sqrt(dx2 * dx2 + dy2 * dy2);
			}
			mIsStart = still_s;
			Point editP = mIsStart ? p2 : p1;
			// Keeps the gap between the handle tip and the finger, so update moves the tip by the
			// finger's motion rather than jumping it to the finger.
			mFingerOffsetX = editP.x - eventX;
			mFingerOffsetY = editP.y - eventY;
			if (mIsStart)
			{
				mStart.set(eventX, eventY);
			} else
			{
				mEnd.set(eventX, eventY);
			}
			// The magnifier waits 500 ms after the press, so brief taps on a handle do not open
			// it.
			mMagnifierShowTime = System.currentTimeMillis() + 500;
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			dispatchMenuTouch(event);
			mIsTouching = false;
			hideMagnifier();
			doneUpdate();
			// After release the handles are re-snapped to the final selection through an adjust.
			postAdjust();
			break;
		case MotionEvent.ACTION_MOVE:
			// The handle point follows the raw finger; the offsets are applied later in update.
			checkScrollToVisible(eventX, eventY);
			if (mIsStart)
			{
				p2.set(eventX, eventY);
			} else
			{
				p1.set(eventX, eventY);
			}
			postUpdate();
			mGesture.onTouchEvent(event);
			return true;
		default:
			break;
		}
		mGesture.onTouchEvent(event);
		return true;
	}

	@Override
	public final void dispose()
	{
		hideMagnifier();
		mInsertMagnifier = null;
		if (mTagView != null)
		{
			mTagView.detach();
			mTagView = null;
		}
		super.dispose();
	}

	public final void hideMagnifier()
	{
		if (mInsertMagnifier != null && mInsertMagnifier.isShowing())
		{
			mInsertMagnifier.hide();
		}
	}

	public void hideMenu()
	{
		mReadView.getMenuUtil().hideMenu();
	}

	public final boolean hitTestHandle(int x, int y)
	{
		return isHitPoint(x, y, mStart) || isHitPoint(x, y, mEnd);
	}

	public final boolean isHitPoint(int x, int y, Point hitPoint)
	{
		int dx = x - hitPoint.x;
		int dy = y - hitPoint.y;
		// Square test: with a 64 px box, both |dx| and |dy| must be at most 32.
		return Math.abs(dx) <= mBorderWidth / 2 && Math.abs(dy) <= mBorderWidth / 2;
	}

	public final void setCanDrawTag(boolean canDraw)
	{
		mCandrawTag = canDraw;
	}

	public void dispatchMenuTouch(MotionEvent event)
	{
		mReadView.getMenuUtil().dispatchTouch(event);
	}

	@Override
	public final void onActivityChanged(boolean isActive)
	{
		super.onActivityChanged(isActive);
		if (!isActive)
		{
			// Losing activity clears the selection and hides the magnifier and menu before the
			// redraw.
			mReadView.dismissSelection();
			hideMagnifier();
			hideMenu();
		}
		PDFRenderViewSurface.requestRender(mReadView);
	}

	@Override
	public final void update()
	{
		if (mTagView == null)
		{
			return;
		}
		Point handler = mIsStart ? mStart : mEnd;
		int gapX = mBorderWidth / 2;
		int gapY = gapX + mTagView.getSelTagGap();
		int[] offset = { mIsStart ? 0 : mTagView.getCaretStrokeWidth(), gapY };
		int fingerOffsetYTag = offset[1];
		int offsetXTag = offset[0];
		// Reverses resetHandle's placement: adding the finger offset and subtracting the tag
		// offset returns from the handle tip to the text line above it.
		int hitPointX = handler.x + mFingerOffsetX - offsetXTag;
		int hitPointY = handler.y + mFingerOffsetY - fingerOffsetYTag;
		mUpdateHitPoint.set(hitPointX, hitPointY);

		// Reposition the magnifier.
		if (mMagnifierShowTime < 0 || mMagnifierShowTime <= System.currentTimeMillis())
		{
			if (mInsertMagnifier == null)
			{
				mInsertMagnifier = new InsertionMagnifier(mReadView);
			}
			mInsertMagnifier.showAt(mUpdateHitPoint.x, mUpdateHitPoint.y, mIsStart);
			mMagnifierShowTime = -1;
		} else
		{
			if (mInsertMagnifier != null)
				mInsertMagnifier.hide();
		}
		SelectionBase selBase = mReadView.getSelection();
		if (selBase == null)
			return;
		CharPosition charPosition = getCharPosition(mUpdateHitPoint.x, mUpdateHitPoint.y, true);
		// With no character under the probe point the range is left as it was.
		if (charPosition == null)
			return;
		if (mIsStart)
		{
			// The start never passes the end: a position at or after the end collapses the start
			// onto it, and the end handle is clamped the same way against the start.
			if (selBase.isValidRange(charPosition, selBase.getEndCharPosition()))
			{
				if (selBase.isBefore(charPosition, selBase.getEndCharPosition()))
				{
					selBase.setStartCharPosition(charPosition);
				} else
				{
					selBase.setStartCharPosition(selBase.getEndCharPosition());
				}
			}
		} else
		{
			if (selBase.isValidRange(selBase.getStartCharPosition(), charPosition))
			{
				if (selBase.isAfter(charPosition, selBase.getStartCharPosition()))
				{
					selBase.setEndCharPosition(charPosition);
				} else
				{
					selBase.setEndCharPosition(selBase.getStartCharPosition());
				}
			}
		}
	}
}
