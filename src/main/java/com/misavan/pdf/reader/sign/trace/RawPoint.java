package com.misavan.pdf.reader.sign.trace;

/**
 * Reusable point. Recycled points form a static singly linked stack through mNext, shared by every
 * user of this class.
 */
public class RawPoint {
	private static RawPoint sTop;
    
    public float x;
    public float y;
    public float pressure;
    public float size;
    public float speed;
    
    private RawPoint mNext;
    private boolean mInPool;
     
    /**
     * 实例化一个<code>RawPoint</code> 对象.
     *
     * @param x
     * @param y
     * @param pressure
     * @param size
     * @param speed
     */
    public RawPoint(float x, float y, float pressure, float size, float speed) {
        super();
        this.x = x;
        this.y = y;
        this.pressure = pressure;
        this.size = size;
        this.speed = speed;
    }
    
    /**
     * Drops the whole pool. Points still in use can be recycled later.
     */
    public static void clear() {
        sTop = null;
    }
    
    /**
     * 获取一个<code>RawPoint</code> 对象，优先复用已回收的对象.
     *
     * @param x
     * @param y
     * @param pressure
     * @param width
     * @param speed
     * @return
     */
    public static RawPoint obtain(float x, float y, float pressure,
            float width, float speed) {
        if (sTop == null) {
            return new RawPoint(x, y, pressure, width, speed);
        } else {
            RawPoint r = sTop;
            sTop = r.mNext;
            r.x = x;
            r.y = y;
            r.pressure = pressure;
            r.size = width;
            r.speed = speed;
            // Resetting mNext and mInPool lets this point be recycled again later.
            r.mNext = null;
            r.mInPool = false;
            return r;
        }
    }
    
    public void recycle() {
        // A point whose mInPool is set is already linked into the pool and is not pushed again.
        if (mInPool) {
            return;
        }
        mNext = sTop;
        sTop = this;
        mInPool = true;
    }
}
