/*
 * Shows a saved signature ink scaled to fit the view. draw hands a valid SignType's ink to
 * drawInk. drawInk computes a target box that preserves the ink's aspect ratio, installs it with
 * the ink as the InkProxy trace, and requests a repaint. onDraw then paints through InkProxy,
 * followed by an optional bitmap. clear empties both and can delete the stored file through
 * SignIOProxy.
 */
package com.zensatec.pdf.base.sign;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.pelveno.tool.util.DisplayUtil;
import com.zensatec.pdf.base.sign.data.InkEditor;

public class InkDisplayView extends View {
    private InkProxy mData;
	private SignIOProxy mSignIOProxy;
	private RectF mRectF;
	private Paint mPaint;
	private Bitmap mBitmap;

	public InkDisplayView(Context context) {
		super(context);
		init(context);
	}

	public InkDisplayView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public InkDisplayView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	/**
	 * The ink's box is scaled to the padded suggested minimum height and shrunk further if it is
	 * wider than the padded view. For example, a 200x100 ink with a height of 150 becomes 300
	 * wide; in a 240-wide view it ends up 240x120.
	 */
	private void drawInk(Ink ink, RectF rectF) {

		float oriWidth = (int)(rectF.right - rectF.left); // 原始轨迹区域尺寸
		float oriHeight = (int)(rectF.bottom - rectF.top);

		float backgroundHeight = getSuggestedMinimumHeight() - this.getPaddingTop() - this.getPaddingBottom();

		float resWidth = backgroundHeight / oriHeight * oriWidth;
		float resHeight = backgroundHeight;

		float viewWidth = 0;
		if (DisplayUtil.isRtl()) {
			viewWidth = this.getMeasuredWidth() - this.getPaddingStart() - this.getPaddingEnd();
		} else {
			viewWidth = this.getMeasuredWidth() - this.getPaddingLeft() - this.getPaddingRight();
		}

		if (resWidth > viewWidth) {
			resHeight = resHeight / (resWidth / viewWidth);
			resWidth = viewWidth;
		}

		// In RTL the box is pushed against the start edge: left equals the unused width plus the
		// end padding, so its right edge meets the start padding.
		if (DisplayUtil.isRtl()) {
			float off = viewWidth - resWidth;
			mRectF.left = off + this.getPaddingEnd();
		} else {
			mRectF.left = this.getPaddingLeft();
		}
		mRectF.top = this.getPaddingTop();

		mRectF.right = mRectF.left + resWidth;
		mRectF.bottom = mRectF.top + resHeight;

		// The fitted box and the ink become the InkEditor that InkProxy draws on the next onDraw.
		mData.getInkGestureData().setInkTrace(new InkEditor(ink, mRectF));

		mData.setNeedColorFilter(false);
		invalidate();
	}

	private void init(Context context) {
		// Makes sure onDraw is called for this view.
		setWillNotDraw(false);
        setLayerType(LAYER_TYPE_SOFTWARE, null);
		mData = new InkProxy(getContext());
		mData.setDrawingView(this);
		mSignIOProxy = new SignIOProxy();

		mRectF = new RectF();
		mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mPaint.setFilterBitmap(true);
		mPaint.setDither(true);
	}

	/**
	 * Recycles and drops the bitmap, empties the gesture data and repaints; the file is deleted
	 * only when delete is true.
	 */
	public void clear(String fileName, boolean delete) {
		if(mBitmap != null) {
			mBitmap.recycle();
			mBitmap = null;
		}
		mData.getInkGestureData().clear();
		invalidate();
		if(delete)
			mSignIOProxy.delete(fileName);
	}

	/**
	 * Does nothing for null, or for a SignType whose ink is not valid.
	 */
	public void draw(SignType st, RectF rect) {
		if(st == null) return;
		if(st.isInkValid()) {
			drawInk(st.mInk, rect);
		}
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		mData.draw(canvas, 0, 0);
		// The bitmap is drawn after the ink, at the start padding and vertically centred in the
		// measured height.
		if(mBitmap != null && !mBitmap.isRecycled()) {
			int offset = 0;
			int left = this.getPaddingStart();
			offset = (this.getMeasuredHeight() - mBitmap.getHeight()) / 2;

			canvas.drawBitmap(mBitmap, left, offset, mPaint);
		}
	}

	public void setNightMode(boolean nightMode) {
		if (mData != null) {
			mData.setNightMode(nightMode);
		}
	}
}
