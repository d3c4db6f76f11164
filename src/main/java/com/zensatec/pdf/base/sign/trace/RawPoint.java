/*
 * Point record with a shared static free list. obtain pops a pooled instance and overwrites its
 * fields, or allocates a new one if the pool is empty. recycle pushes an instance onto the stack
 * linked through mNext, and clear drops the whole pool.
 */
package com.zensatec.pdf.base.sign.trace;

public class RawPoint {
	public float x;
	public float y;
	public float pressure;
	public float size;
	public float speed;
	private RawPoint mNext;
	private boolean mInPool;

	private static RawPoint sTop;

	public static void clear() {
		sTop = null;
	}

	public static RawPoint obtain(float x, float y, float pressure,float size,float speed) {
		if (sTop == null)
			return new RawPoint(x, y, pressure,size, speed);
		RawPoint p = sTop;
		sTop = sTop.mNext;
		p.x = x;
		p.y = y;
		p.pressure = pressure;
		p.speed=speed;
		p.size=size;
		p.mNext = null;
		p.mInPool = false;
		return p;
	}

	public RawPoint(float x, float y, float pressure,float size,float speed) {
		this.x = x;
		this.y = y;
		this.pressure = pressure;
		this.size=size;
		this.speed=speed;
	}

	public void recycle() {
		// mInPool blocks a second push of the same instance, which would link the instance to
		// itself.
		if (mInPool)
			return; 
		mNext = sTop;
		sTop = this;
		mInPool = true;
	}

}
