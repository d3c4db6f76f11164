/*
 * Connects touch input to InkGestureData. processEvent passes each MotionEvent to the current
 * parser: the writing parser for TIP_PEN, the normal parser otherwise. Both parsers drive
 * mBaseStroker, which records points in the gesture data and repaints the view set by
 * setDrawingView. When a stroke ends, onDataChanged checks the ink's bounding box and reports the
 * result to the registered listeners. Tip, color and width go through init and are pushed into the
 * gesture data, and draw renders that data onto a translated canvas.
 */
package com.zensatec.pdf.base.sign;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import com.pelveno.tool.util.DisplayUtil;
import com.zensatec.pdf.base.sign.data.InkGestureData;
import com.zensatec.pdf.base.sign.event.EventParserImpl;
import com.zensatec.pdf.base.sign.event.IEventParser;
import com.zensatec.pdf.base.sign.event.IInkStroker;
import com.zensatec.pdf.base.sign.event.WritingEventParser;

import java.util.ArrayList;

public class InkProxy {

	/**
	 * The minimum movement on either axis before onMove records a new point.
	 */
	public static final float TOUCH_TOLERANCE = 3f;
	/**
	 * 提交手写时,长宽比需要小于1:X.该X由MAXHWRATIO表示
	 */
	public static final float MAXHWRATIO = 4f;

	/**
	 * 手写板手势数据层
	 */
	private InkGestureData mData;
	private final Paint mGesturePaint = new Paint();
	private final Path mPath = new Path();
	private boolean mIsGesturing = false;
	private View mView;

	private float mPointsStrokeWidth = 6.f;

	private int mStrokeColor = Color.BLACK;

	private String mTip = "TIP_PEN";

	/**
	 * The parsers call this to feed the gesture data and repaint the view from getViewOf, so
	 * setDrawingView must be called before events arrive.
	 */
	private IInkStroker mBaseStroker = new IInkStroker() {

		private float mLastX;
		private float mLastY;

        @Override
		public void onStart(float x, float y, float pressure) {
			setGesturingOf(InkProxy.this, false);
			mLastX = x;
			mLastY = y;

			getGestureDataOf(InkProxy.this).onBegin(x, y, pressure);
			getViewOf(InkProxy.this).invalidate();
		}

        @Override
		public void onMove(float x, float y, float pressure) {
			setGesturingOf(InkProxy.this, true);
			float dx = Math.abs(mLastX - x);
			float dy = Math.abs(mLastY - y);
			// For example, with the last point at (10,10), a move to (11,12) is dropped, while
			// (13,10) is recorded because dx = 3.
			if (dx >= TOUCH_TOLERANCE || dy >= TOUCH_TOLERANCE) {
				mLastX = x;
				mLastY = y;

				getGestureDataOf(InkProxy.this).onMove(x, y, pressure);
				getViewOf(InkProxy.this).invalidate();
			}
		}

        @Override
		public void onFinish() {
			setGesturingOf(InkProxy.this, false);
			getGestureDataOf(InkProxy.this).end();
			// Validity is checked only once the stroke has ended.
			onDataChanged();

			getViewOf(InkProxy.this).invalidate();
		}

        @Override
		public float getStrokeWidth() {
			return InkProxy.this.getStrokeWidth();
		}
	};
	private IEventParser mNormalEventParser;
	private WritingEventParser mWritingEventParser;
	private IEventParser mEventParser;
	protected ArrayList<GestrueEditListener> mEditListener;

	public InkProxy(Context context) {
		mData = new InkGestureData();

		// Both parsers share the one stroker; the writing parser is the default, and setTip
		// switches between the two.
		mNormalEventParser = new EventParserImpl(mBaseStroker);

		float density = DisplayUtil.getDensity(context);
		mWritingEventParser = new WritingEventParser(mBaseStroker, density);
		mWritingEventParser.setIsStrokeLimitOnFinish(true); // 是否需要增加书写笔画的体现

		mEventParser = mWritingEventParser;

		// Applies the field defaults (TIP_PEN, black, 6) through the same path later init calls
		// use, which also configures mData and the parser.
		init(mTip, getColor(), mPointsStrokeWidth);

		mGesturePaint.setAntiAlias(true);
	}

	private void setHighLight(boolean enable) {
		mData.setHighLight(enable);
		mData.setRectBrush(enable);
	}

	public boolean isHighlight() {
		return "TIP_HIGHLIGHTER".equals(mTip);
	}

	/**
	 * A highlighter tip turns on highlight and the rectangle brush. A pen tip turns on the writing
	 * brush and the writing parser. Any other tip clears both flags and uses the normal parser.
	 */
	private void setTip(String tip) {
		boolean isHighlight = "TIP_HIGHLIGHTER".equals(tip);
		setHighLight(isHighlight);

		boolean isWrite = "TIP_PEN".equals(tip);

		mData.setWritingBrush(isWrite);

		mEventParser = isWrite ? mWritingEventParser : mNormalEventParser;
		if (tip != null && !tip.equals(mTip)) {
			this.mTip = tip;
		}
	}

	/**
	 * These static accessors are how mBaseStroker reaches this proxy's state.
	 */
	public static InkGestureData getGestureDataOf(InkProxy core) {
		return core.mData;
	}

	public static View getViewOf(InkProxy core) {
		return core.mView;
	}

	public static void setGesturingOf(InkProxy core, boolean gesturing) {
		core.mIsGesturing = gesturing;
	}

	private void _init(String tip, int color, float strokeWidth) {
		setTip(tip);
		setColor(color);
		setStrokeWidth(strokeWidth);
	}

	/**
	 * After dispose, mData is null; setNightMode is the only method here that checks for that.
	 */
	public void dispose() {
		mData = null;
		if (mEditListener != null) {
			mEditListener.clear();
			mEditListener = null;
		}
	}

	/**
	 * save and restore keep the translation from leaking into the caller's canvas.
	 */
	public synchronized void draw(android.graphics.Canvas canvas, float offsetX, float offsetY) {
		canvas.save();
		canvas.translate(offsetX, offsetY);
		mData.drawInkCreators(canvas, mGesturePaint, mPath, 0.4f, false, 1.0f, 1.0f);
		canvas.restore();
	}


	public synchronized void draw(android.graphics.Canvas canvas, float offsetX, float offsetY, boolean needFilter) {
		canvas.save();
		canvas.translate(offsetX, offsetY);
		mData.drawInkCreators(canvas, mGesturePaint, mPath, 0.4f, needFilter, 1.0f, 1.0f);
		canvas.restore();
	}

	public int getColor() {
		return mStrokeColor;
	}

	public InkGestureData getInkGestureData() {
		return mData;
	}

	public float getStrokeWidth() {
		return mPointsStrokeWidth;
	}

	public String getTip() {
		return mTip;
	}

	/**
	 * Null arguments fall back to TIP_PEN, black and 10.
	 */
	public void init(String tip, Integer brushColor, Float brushSize) {
		String tipTo = (tip == null) ? "TIP_PEN" : tip;
        int colorTo = (brushColor == null) ? Color.BLACK : brushColor;
        float sizeTo = (brushSize == null) ? 10f : brushSize;

		_init(tipTo, colorTo, sizeTo);
	}

	public boolean isGesturing() {
		return mIsGesturing;
	}

	public boolean isStroke() {
		return "TIP_PEN".equals(mTip);
	}

	public void onDataChanged() {
		if (mEditListener != null) {
			boolean isValid = true;
            RectF box = mData.getInkTrace().getRect();
			float width = box.width();
			float height = box.height();

			// A box narrower or shorter than 59.53, or more than MAXHWRATIO times taller than
			// wide, is invalid. For example, 100x500 gives a ratio of 5 and fails, while 100x300
			// passes.
			if (width < 59.53f || height < 59.53f || height / width > MAXHWRATIO) {
				isValid = false;
			}
			// Listeners are called in registration order.
			for (int i = 0; i < mEditListener.size(); i++) {
				mEditListener.get(i).onDataChanged(isValid);
			}
		}
	}

	public void processEvent(MotionEvent event) {
		mEventParser.parseEvent(event);
	}

	public void setColor(int color) {
		if (mStrokeColor != color) {
			mStrokeColor = color;
		}
		// The gesture data is updated even when the color has not changed.
		mData.setStrokeColor(color);
	}

	public void setDrawingView(View view) {
		mView = view;
	}

	public void setGestureEditListener(GestrueEditListener listener) {
		// The list is created on first use, and a listener already present is not added again.
		if (mEditListener == null) {
			mEditListener = new ArrayList<GestrueEditListener>();
		}

		if (!mEditListener.contains(listener)) {
			mEditListener.add(listener);
		}
	}

	public void setNeedColorFilter(boolean needColorFilter) {
		mData.setNeedColorFilter(needColorFilter);
	}

	public void setNightMode(boolean nightMode) {
		if (mData == null) {
			return;
		}

		mData.setNightMode(nightMode);
	}

	public void setStrokeWidth(float width) {
		if (mPointsStrokeWidth != width) {
			mPointsStrokeWidth = width;
		}
		mData.setStrokeWidth(width);
	}

	public interface GestrueEditListener {

		public abstract void onDataChanged(boolean isValid);
	}
}
