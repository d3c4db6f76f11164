package com.misavan.pdf.reader.reader.controller.scroll.reflow;

import android.graphics.RectF;

import com.misavan.pdf.reader.reader.PDFRenderView;
import com.misavan.pdf.reader.reader.baseframe.reflow.ReflowLogic;
import com.misavan.pdf.reader.reader.controller.scroll.ScrollMgrLogic;
import com.misavan.pdf.reader.utils.MathUtil;

/**
 * Horizontal page turning for reflow mode. scroll_state holds the pending action that onGestureEnd
 * carries out: -1 previous page, 1 next page, 2 snap back.
 */
public final class ReflowScrollMgr extends ScrollMgrLogic {
	private int scroll_state = 0;
	private boolean canScrollTip = false;
	private ReflowLogic mBaseLogic;

	public ReflowScrollMgr(PDFRenderView renderView) {
		super(renderView);
		mBaseLogic = ((ReflowLogic) mRenderView.getBaseLogic());
	}

	// 执行弹射
	@Override
	public final void reboundIfNeeded() {
		// Past half the width, the turn is finished. Otherwise the offset returns to zero.
		// Example: width 1000 and offset 600 scrolls 400 and sets -1. An offset of 300 scrolls
		// -300.
		if (!isScrolling() && !mAbortAdjustEdge) {
			canScrollTip = false;
			float offset = mBaseLogic.getOffset();
			int width = (int) mBaseLogic.getLayoutRect().width();
			if (Math.abs((int) offset) < 1) {
				// 不需要偏移
				return;
			}
			int target = -(int) offset;// 目标偏移为当前偏移的相反
			if (offset > (width >> 1)) {
				// 还有一半超过出来
				scroll_state = -1;
				target = (int) (width - offset);// 偏移多少到目标
			} else if (offset < -(width >> 1)) {
				scroll_state = 1;
				target = (int) (-width - offset);
			}
			smoothScroll(target, 0.0f);// 偏移至目标位置
		}
	}

	@Override
	public final boolean zoomAt(float factor, float pivotX, float pivotY) {
		return false;
	}

	@Override
	public final void onFling(float vX, float vY) {
		if (Math.abs((int) vX) != 0 && !isScrolling()) {
			boolean positive = vX > 0.0f;
			float offset = mBaseLogic.getOffset();
			// A fling against a partly shifted page first returns it to zero. A page turn happens
			// only when there is a page that way.
			if (positive && offset < -1.0f || !positive && offset > 1.0f) {
				// 页面位置偏移
				smoothScroll(-(int) mBaseLogic.getOffset(), 0.0f);
			} else if (mBaseLogic.canScroll(positive)) {
				scrollByPage(positive);
			}
		}
	}

	@Override
	public final boolean scrollByPage(boolean forward) {
		// A full turn takes 500 ms. The time drops to 250 ms when the page is already partly
		// moved.
		int duration = 500;
		if (!mBaseLogic.canScroll(forward)) {
			return false;
		}
		float offset;
		if (forward) {
			if (mBaseLogic.isWaiting() || isScrolling()) {
				return false;
			} else {
				offset = mBaseLogic.getOffset();
				if (offset != 0.0f) {
					duration = 250;
				}
				smoothScrollBy(((int) mBaseLogic.getLayoutRect().width()) - offset, 0.0f, duration);
				scroll_state = -1;
				return true;
			}
		} else if (mBaseLogic.isWaiting() || isScrolling()) {
			return false;
		} else {
			offset = mBaseLogic.getOffset();
			if (offset != 0.0f) {
				duration = 250;
			}
			smoothScrollBy(-((int) mBaseLogic.getLayoutRect().width()) - offset, 0.0f, duration);
			scroll_state = 1;
			return true;
		}
	}

	@Override
	public final void dispose() {
		super.dispose();
		mBaseLogic = null;
	}

	@Override
	public final boolean scrollBy(float deltaX, float deltaY, boolean crossBorder) {
		if (MathUtil.isNearlyEqual(deltaX, 0.0f)) {
			return false;
		}
		boolean forward = mBaseLogic.getOffset() + deltaX > 0.0f;
		if (!mBaseLogic.canScroll(forward)) {
			// At the end of the document, a mostly vertical drag that moves up with positive dx enters tip mode. From then on
			// dx is inverted and the offset stays within [-width/2, 0], for example -500..0 at
			// width 1000.
			if (deltaX > 0.0f && deltaY < 0.0f && Math.abs(deltaY / deltaX) >= 1.0f) {
				canScrollTip = true;
			} else {
				return false;
			}
		}
		mRenderView.onScrollStart();
		if (canScrollTip) {
			deltaX = -deltaX;
			if (mBaseLogic.canScroll(false)) {
				int width = (int) mBaseLogic.getLayoutRect().width() / 2;
				float offset = mBaseLogic.getOffset();
				// 限制偏移在半页宽度以内
				if (offset + deltaX < -width) {
					deltaX = -width - offset;
				} else if (offset + deltaX > 0.0f) {
					deltaX = -offset;
				}
				mBaseLogic.scrollBy(deltaX);
			}
		} else {
			mBaseLogic.scrollBy(deltaX);
		}
		return true;
	}

	@Override
	public final void resetScrollTip() {
		canScrollTip = false;
		mAbortAdjustEdge = false;
	}

	/** The finger lifted: a drag past half the width turns the page, a shorter one snaps back. */
	@Override
	public final void onTouchUp() {
		reboundIfNeeded();
	}

	/** The turn or snap-back animation ended, and with it the gesture. */
	@Override
	public final void onScrollEnd() {
		super.onScrollEnd();
		onGestureEnd();
	}

	@Override
	public final void onGestureEnd() {
		resetScrollTip();
		// 手势完成事件
		switch (scroll_state) {
		case -1:// 后退一页
			mBaseLogic.requestPagePrev();
			break;
		case 1:// 前进一页
			mBaseLogic.requestPageNext();
			break;
		case 2:
			smoothScroll(-(int) mBaseLogic.getOffset(), 0.0f);
			break;
		}
		// State 2 keeps the offset because the snap-back scroll started above still needs it.
		if (scroll_state != 2) {
			mBaseLogic.resetOffset();
		}
		scroll_state = 0;
	}

	@Override
	public final boolean fling(boolean crossBorder, float velocityX, float velocityY, int duration) {
		// 手势成功事件
		int width = (int) mBaseLogic.getLayoutRect().width();
		int halfWidth = width >> 1;
		float offset = mBaseLogic.getOffset();
		// When velocityX passes half the layout width, it is replaced by the distance left to the
		// page edge, and the turn is recorded.
		if (velocityX > halfWidth) {
			scroll_state = -1;
			velocityX = (int) (width - offset);
		} else if (velocityX < (-halfWidth)) {
			scroll_state = 1;
			velocityX = (int) (-width - offset);
		}
		return super.fling(crossBorder, velocityX, velocityY, duration);
	}

	@Override
	public final void zoomToRect(RectF rectF, RectF rectF2) {
		// A pending turn is cleared so that a new layout does not turn a page when the gesture
		// ends.
		if (scroll_state != 0) {
			resetScrollTip();
			scroll_state = 0;
		}
		mBaseLogic.setLayoutRect(rectF2);
	}
}
