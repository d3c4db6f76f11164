/*
 * Stores a trace's samples as Object arrays in a LinkedList. As each sample is added it updates
 * the bounding box of the x and y values, read at configurable indexes, and the range of an
 * optional third channel at mFIndex. The default constructor reads x at index 0 and y at index 1,
 * with no third channel (index -1). clone deep-copies every sample according to the channel type
 * and re-adds it, and getRect exposes the box as a RectF.
 */
package com.misavan.pdf.reader.sign.trace;

import android.graphics.RectF;

import com.misavan.pdf.reader.sign.trace.Channel.ChannelType;

import java.util.LinkedList;

public class TraceDataList extends LinkedList<Object[]> implements Cloneable{
	private Channel.ChannelType mXYChannelType;
	private int mXIndex;
	private int mYIndex;
	private int mFIndex;

	private float mMinX;
	private float mMinY;
	private float mMaxX;
	private float mMaxY;
	private boolean mIsBoundValid;

	private float mMinF;
	private float mMaxF;

	/**
	 * 实例化一个<code>TraceDataList</code> 对象.
	 */
	public TraceDataList() {
		this(ChannelType.INTEGER, 0, 1, -1);
	}

	/**
	 * 实例化一个<code>TraceDataList</code> 对象.
	 *
	 * @param xytype
	 * @param xindex
	 * @param yindex
	 * @param findex
	 */
	public TraceDataList(ChannelType xytype, int xindex, int yindex, int findex) {
		mXYChannelType = xytype;
		mXIndex = xindex;
		mYIndex = yindex;
		mFIndex = findex;
	}

	/**
	 * The first point sets both corners and later points only widen them. Once bounds exist, a
	 * value cannot be both below the minimum and above the maximum, so else-if suffices. E.g.
	 * points (5,5) and (2,8) give x 2..5 and y 5..8.
	 */
	private void applyBounds(float x, float y) {
		if (mIsBoundValid) {
			if (x < mMinX) {
				mMinX = x;
			} else if (x > mMaxX) {
				mMaxX = x;
			}
			if (y < mMinY) {
				mMinY = y;
			} else if (y > mMaxY) {
				mMaxY = y;
			}
		} else {
			mMinX = mMaxX = x;
			mMinY = mMaxY = y;
			mIsBoundValid = true;
		}
	}
	private Object[] cloneBooleanList(Object[] list) {
		Boolean[] booleans = new Boolean[list.length];
		for (int i = 0, len = list.length; i < len; i++) {
			Boolean b = (Boolean) list[i];
			booleans[i] = new Boolean(b);
		}
		return booleans;
	}

	private Object[] cloneDecimalList(Object[] list) {
		Float[] floats = new Float[list.length];
		for (int i = 0, len = list.length; i < len; i++) {
			Float f = (Float) list[i];
			floats[i] = new Float(f);
		}
		return floats;
	}

	private Object[] cloneIntegerList(Object[] list) {
		Integer[] ints = new Integer[list.length];
		for (int i = 0, len = list.length; i < len; i++) {
			Integer inter = (Integer) list[i];
			ints[i] = new Integer(inter);
		}
		return ints;
	}

	@Override
	public boolean add(Object[] dataArray) {
		// Empty arrays are rejected and not stored. The x and y entries must be Float, or the
		// casts throw ClassCastException.
		if (dataArray.length == 0) {
			return false;
		}
		Float x = (Float) dataArray[mXIndex];
		Float y = (Float) dataArray[mYIndex];
		applyBounds(x, y);
		if (mFIndex != -1) {
			float f = (Float) dataArray[mFIndex];
			if (f < mMinF) {
				mMinF = f;
			} else if (f > mMaxF) {
				mMaxF = f;
			}
		}
		return super.add(dataArray);
	}

	@Override
	public TraceDataList clone() {
		TraceDataList tl = new TraceDataList();
		tl.mIsBoundValid = mIsBoundValid;
		tl.mMaxX = mMaxX;
		tl.mMaxY = mMaxY;
		tl.mMinX = mMinX;
		tl.mMinY = mMinY;
		tl.modCount = modCount;
		tl.mXIndex = mXIndex;
		tl.mXYChannelType = mXYChannelType;
		tl.mYIndex = mYIndex;
		tl.mFIndex = mFIndex;

		// null marks a row that is not copied, so rows of any channel type other than INTEGER,
		// DECIMAL or BOOLEAN are left out of the clone.
		final Object[] INIT = null;

		Object[] newdata = INIT;
		for (int i = 0, len = super.size(); i < len; i++) {
			Object[] data = get(i);
			switch (mXYChannelType) {
			case INTEGER:
			case DECIMAL:
				newdata = cloneDecimalList(data);
				break;
			case BOOLEAN:
				newdata = cloneBooleanList(data);
				break;
			default:
				newdata = INIT;
				break;
			}
			if (newdata != INIT) {
				// Adding through add recomputes the bounds and the third-channel range in the copy
				// from the copied samples.
				tl.add(newdata);
			}
		}
		return tl;
	}
	public int getFIndex() {
		return mFIndex;
	}
	public RectF getRect() {
		return new RectF(mMinX, mMinY, mMaxX, mMaxY);
	}
	public int getXIndex() {
		return mXIndex;
	}
	public ChannelType getXYChannleType() {
		return mXYChannelType;
	}

	public int getYIndex() {
		return mYIndex;
	}

	/**
	 * Only the cached bounds move; the stored samples are unchanged, so getRect shows the shift
	 * but the data does not.
	 */
	public void offset(float offsetX, float offsetY) {
		mMinX += offsetX;
		mMaxX += offsetX;
		mMinY += offsetY;
		mMaxY += offsetY;
	}

	/**
	 * Scales only the cached bounds, not the samples; e.g. x bounds 2..5 scaled by 2 become 4..10.
	 */
	public void scale(float sx, float sy) {
		mMinX *= sx;
		mMaxX *= sx;
		mMinY *= sy;
		mMaxY *= sy;
	}

	public void setFIndex(int fIndex) {
		mFIndex = fIndex;
	}

	public void setXYChannelType(ChannelType xyChannelType) {
		mXYChannelType = xyChannelType;
	}
}
