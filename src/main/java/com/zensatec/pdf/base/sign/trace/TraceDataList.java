/*
 * Stores one trace as a linked list of Object[] rows, one row per sample, with configurable column
 * positions for X, Y and an optional force column (-1 for none). Each add widens a cached bounding
 * box that getRect returns. offset and scale transform only that cached box, not the stored rows.
 * clone copies the configuration and the box, then re-adds copied rows, so the copy's box is
 * extended from the source's.
 */
package com.zensatec.pdf.base.sign.trace;

import android.graphics.RectF;

import com.zensatec.pdf.base.sign.trace.Channel.ChannelType;

import java.util.LinkedList;

@SuppressWarnings("serial")
public class TraceDataList extends LinkedList<Object[]> implements
		Cloneable {
	private Channel.ChannelType mXYChannelType;
	private int mXIndex;
	private int mYIndex;
	private int mFIndex;
	private boolean mIsBoundValid;
	private float mMinX;
	private float mMaxX;
	private float mMinY;
	private float mMaxY;
	private float mMinF;
	private float mMaxF;
	
	public TraceDataList() {
		this(ChannelType.INTEGER, 0, 1,-1);
	}

	public TraceDataList(ChannelType channelType, int x, int y,int f) {
		mXYChannelType=channelType;
		mXIndex=x;
		mYIndex=y;
		mFIndex=f;
	}
		
	private void applyBounds(float x,float y){
		// After the first point, min never exceeds max, so a value below min cannot also be above
		// max, and the else-if is enough.
		if (mIsBoundValid){
			if (x<mMinX)
				mMinX=x;
			else if (x>mMaxX)
				mMaxX=x;
			
			if (y<mMinY)
				mMinY=y;
			else if (y>mMaxY)
				mMaxY=y;
		}
		else{
			mIsBoundValid=true;
			mMinX=mMaxX=x;
			mMinY=mMaxY=y;
		}
	}
	
	private Object[] cloneBooleanList(Object[] source) {
		int size = source.length;
		Boolean[] result = new Boolean[size];
		for (int i = 0; i < size; i++) {
			Boolean v = (Boolean) source[i];
			result[i] = new Boolean(v.booleanValue());
		}
		return result;
	}

	private Object[] cloneDecimalList(Object[] source) {
		int size = source.length;
		Float[] result = new Float[size];
		for (int i = 0; i < size; i++) {
			Float v = (Float) source[i];
			result[i] = new Float(v.floatValue());
		}
		return result;
	}

	private Object[] cloneIntegerList(Object[] source) {
		int size = source.length;
		Integer[] result = new Integer[size];
		for (int i = 0; i < size; i++) {
			Integer v = (Integer) source[i];
			result[i] = new Integer(v.intValue());
		}
		return result;
	}

	public int getFIndex() {
		return mFIndex;
	}
	
	public RectF getRect(){
		return new RectF(mMinX,mMinY,mMaxX,mMaxY);
	}
	
	public int getXIndex() {
		return mXIndex;
	}
	
	public ChannelType getXYChannleType(){
		return mXYChannelType;
	}

	public int getYIndex() {
		return mYIndex;
	}
	
	public void offset(float offsetX,float offsetY){
		mMinX+=offsetX;
		mMaxX+=offsetX;
		mMinY+=offsetY;
		mMaxY+=offsetY;
	}
	
	/**
	 * For example, factors of 2 turn a box of (1,1)-(3,4) into (2,2)-(6,8).
	 */
	public void scale(float factorX,float factorY){
		mMinX*=factorX;
		mMaxX*=factorX;
		mMinY*=factorY;
		mMaxY*=factorY;
	}
	
	public void setFIndex(int fIndex) {
		this.mFIndex = fIndex;
	}

	public void setXYChannelType(ChannelType xyChannelType) {
		this.mXYChannelType = xyChannelType;
	}
	
	@Override
	public boolean add(Object[] object) {
		// Empty rows are rejected with false and never stored. The X and Y entries must be Float
		// objects, or the cast throws ClassCastException.
		if (object.length==0)
			return false;
		applyBounds((Float)object[mXIndex],(Float)object[mYIndex]);
		// mMinF and mMaxF start at 0 and are only widened here, so the tracked force range always
		// contains 0.
		if (mFIndex!=-1){
			float f=(Float)object[mFIndex];
			if (f<mMinF)
				mMinF=f;
			else if (f>mMaxF)
				mMaxF=f;
		}
		return super.add(object);
	}
	
	@Override
	public TraceDataList clone(){		
		TraceDataList tl=new TraceDataList();
		tl.mIsBoundValid=this.mIsBoundValid;
		tl.mMaxX=this.mMaxX;
		tl.mMaxY=this.mMaxY;
		tl.mMinX=this.mMinX;
		tl.mMinY=this.mMinY;
		tl.modCount=modCount;
		tl.mXIndex=this.mXIndex;
		tl.mXYChannelType=this.mXYChannelType;
		tl.mYIndex=this.mYIndex;
		tl.mFIndex=this.mFIndex;
		for (int i = 0,len=size(); i < len; i++) {
			Object[] objs = get(i);
			Object[] objsClone=null;
			// INTEGER and DECIMAL rows are both copied as Float arrays.
			switch(mXYChannelType){
			case INTEGER:
			case DECIMAL:
				objsClone=cloneDecimalList(objs);
				break;
			case BOOLEAN:
				objsClone=cloneBooleanList(objs);
				break;
			}
			if (objsClone!=null)
				tl.add(objsClone);
		}
		return tl;
	}
}
