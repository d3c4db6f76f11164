/*
 * Adjusts the speed values of a stroke before passing its points to the next IPointProcess. Type 0
 * starts a stroke, type 2 ends it and any other type is a move. A moving point whose speed does
 * not exceed the previous speed is held back in mSpeedDownPoints. If the speed rises again, the
 * held points are sent on with their own speeds. If the stroke ends first, they are sent as type 3
 * with new, rising speeds.
 */
package com.misavan.pdf.reader.sign.trace;

import com.misavan.pdf.reader.sign.data.IPointProcess;

import java.util.LinkedList;

public class FixSpeedProcess implements IPointProcess {
    private static final float SPEED_UP_FACTOR = 1.1111112F;
     
    private IPointProcess mNextHandler;
     
    /**记录在减速情况下的点*/
    private LinkedList<RawPoint> mSpeedDownPoints;
     
    private float mLastSpeed;
    /**记录变为减速之前的速度，用于减速阶段的速度处理*/
    private float mBeforeSpeedDownSpeed;
     
    /**
     * 实例化一个<code>FixSpeedProcess</code> 对象.
     *
     * @param next
     */
    public FixSpeedProcess(IPointProcess next) {
        mNextHandler = next;
        mSpeedDownPoints = new LinkedList<RawPoint>();
    }
         
    @Override
    public void process(float x, float y, float pressure, float width, float speed, int type) {
        if (0 == type) {
            mNextHandler.process(x, y, pressure, width, speed, 0);
            mBeforeSpeedDownSpeed = mLastSpeed = speed;
        } else if (2 == type) {
            // Each held point gets the speed from before the slowdown multiplied by
            // SPEED_UP_FACTOR once more, e.g. 100 becomes 111.11 and then 123.46. The end point
            // reuses the last of these, or the unchanged starting value when no points were held.
            float speedi = mBeforeSpeedDownSpeed;
            for (RawPoint rf : mSpeedDownPoints) {
                speedi *= SPEED_UP_FACTOR;
                mNextHandler.process(rf.x, rf.y, rf.pressure, rf.size, speedi, 3);
            }
            mSpeedDownPoints.clear();
            mNextHandler.process(x, y, pressure, width, speedi, 2);
            mLastSpeed = 0;
        } else {
            if (speed <= mLastSpeed) {
                mSpeedDownPoints.add(RawPoint.obtain(x, y, pressure, width, speed));
            } else {
                if (!mSpeedDownPoints.isEmpty()) {
                    for (RawPoint rf : mSpeedDownPoints) {
                        mNextHandler.process(rf.x, rf.y, rf.pressure, rf.size, rf.speed, 1);
                        rf.recycle();
                    }
                    mSpeedDownPoints.clear();
                }
                mNextHandler.process(x, y, pressure, width, speed, 1);
                mBeforeSpeedDownSpeed = speed;
            }
            mLastSpeed = speed;
        }
    }

    @Override
    public void clear() {
        mSpeedDownPoints.clear();
    }

    @Override
    public void dispose() {
        RawPoint.clear();
    }
}
