/*
 * Picks a width factor from pen speed when drawing in realtime and from pressure otherwise, each
 * through a lazily created RangeNormalizer. Speed is inverted so faster strokes come out thinner.
 */
package com.zensatec.pdf.base.sign.trace;

/**
 * Adjusts the width of a stroke based on pen speed or pressure.
 */
public class StrokeNormalizer {
	private static final float LOW_SPEED = 300f;
	private static final float HIGH_SPEED = 2000f;
	private static final float LOW_PRESSURE = 0.1f;
	private static final float HIGH_PRESSURE = 0.8f;
	private Normalizer mPressureNormalizer;
	private Normalizer mSpeedNormalizer;
	
	
	private float getWidthByPressure(float pressure) {
		if (mPressureNormalizer==null)
			mPressureNormalizer=new RangeNormalizer(LOW_PRESSURE, HIGH_PRESSURE, false);
		return mPressureNormalizer.normalize(pressure);
	}

	/**
	 * Speed 300 maps to 1, speed 1150 maps to 0.5 squared, which is 0.25, and speed 2000 or above
	 * clamps to 0.1 squared, which is 0.01.
	 */
	private float getWidthBySpeed(float speed) {
		if (mSpeedNormalizer==null)
			mSpeedNormalizer=new RangeNormalizer(LOW_SPEED, HIGH_SPEED, true);
		return mSpeedNormalizer.normalize(speed);
	}	

	public float getAdjustedWidth(boolean isRealtime,float pressure,float speed){
		if (isRealtime)
			return getWidthBySpeed(speed);
		return getWidthByPressure(pressure);
	}
}
