/*
 * Sits in a point pipeline and holds back move points while pen speed is not rising, forwarding
 * them to the next IPointProcess only once speed rises again or the stroke ends. Buffered points
 * are pooled RawPoint objects. When speed picks up, they are released with their own speeds. At
 * pen-up they are replayed as phase 3 with a speed that grows from the speed recorded before the
 * slowdown.
 */
package com.zensatec.pdf.base.sign.trace;

import com.zensatec.pdf.base.sign.data.IPointProcess;

import java.util.LinkedList;

public class FixSpeedProcess implements IPointProcess {
	private static final float SPEED_UP_FACTOR = 1.1111112f;
	
	private float mBeforeSpeedDownSpeed;
	private float mLastSpeed;
	private IPointProcess mNextHandler;
	private LinkedList<RawPoint> mSpeedDownPoints;
	
	public FixSpeedProcess(IPointProcess nextHandler) {
		mNextHandler = nextHandler;
		mSpeedDownPoints = new LinkedList<RawPoint>();
	}

	@Override
	public void clear() {
		mSpeedDownPoints.clear();
	}

	@Override
	public void dispose() {
		RawPoint.clear();
	}

	@Override
	public void process(float x, float y, float pressure, float size,float speed, int strokePhase) {
		// phases: 0 = down, 1 = move, 2 = up, 3 = postponed point
		if(strokePhase==0){
			mNextHandler.process(x, y, pressure, size,speed, 0);
			mLastSpeed=speed;
			mBeforeSpeedDownSpeed = speed;
			return;
		}
		if(2 == strokePhase){
			float speedFactor = mBeforeSpeedDownSpeed;
			// Each buffered point gets the previous speed times SPEED_UP_FACTOR, so with a
			// pre-slowdown speed s the first two get s·F and s·F². The up point reuses the last
			// value, which is s itself when nothing was buffered.
			for(RawPoint point : mSpeedDownPoints){
				speedFactor *= SPEED_UP_FACTOR;
				mNextHandler.process(point.x, point.y, point.pressure, point.size, speedFactor, 3);
			}
			mSpeedDownPoints.clear();
			mNextHandler.process(x, y, pressure, size, speedFactor, 2);
			mLastSpeed=0;
			return;
		}
		
		if (speed <= mLastSpeed){
			//缓存后面的点
			mSpeedDownPoints.add(RawPoint.obtain(x, y, pressure, size, speed));
		}
		else{
			if (!mSpeedDownPoints.isEmpty()){
				for (RawPoint point : mSpeedDownPoints){
					mNextHandler.process(point.x, point.y, point.pressure, point.size, point.speed, 1);
					point.recycle();
				}
				mSpeedDownPoints.clear();
			}

			mNextHandler.process(x, y, pressure, size,speed, 1);
			mBeforeSpeedDownSpeed = speed;
		}
		mLastSpeed = speed;
	}

}
