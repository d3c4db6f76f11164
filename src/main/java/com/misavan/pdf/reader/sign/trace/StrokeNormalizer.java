package com.misavan.pdf.reader.sign.trace;

/**
 * Turns pressure or speed into a width factor. Both normalizers are built on first use and then
 * reused.
 */
public class StrokeNormalizer {
	private static final float HIGH_PRESSURE = 0.8f;
	private static final float LOW_PRESSURE = 0.1f;
	private static final float HIGH_SPEED = 2000;
	private static final float LOW_SPEED = 300;

	private Normalizer mSpeedNormalizer;
	private Normalizer mPressureNormalizer;

	// Uses pressure to determine the adjusted stroke width.
	private float getWidthByPressure(float pressure) {
		// We'll use a normalizer to map our pressure range to the desired
		// signing bar width range.
		if (mPressureNormalizer == null) {
			// Higher pressure gives a wider stroke. Pressure 0.45 maps to 0.5 and then 0.25, and
			// 0.8 maps to 1.
			mPressureNormalizer = new RangeNormalizer(LOW_PRESSURE,
					HIGH_PRESSURE, false);
		}
		return mPressureNormalizer.normalize(pressure);
	}

	// Uses speed to determine the adjusted stroke width.
	private float getWidthBySpeed(float speed) {
		if (mSpeedNormalizer == null) {
			// Reversed, so faster strokes are thinner. Speed 1150 maps to 0.25, and 2000 or more
			// maps to 0.01.
			mSpeedNormalizer = new RangeNormalizer(LOW_SPEED, HIGH_SPEED, true);
		}
		return mSpeedNormalizer.normalize(speed);
	}

	// Returns the stroke width depending on the speed and pressure.
	public float getAdjustedWidth(boolean useSpeed, float pressure, float speed) {
		float ret = 0;
		if (useSpeed) {
			ret = getWidthBySpeed(speed);
		} else {
			ret = getWidthByPressure(pressure);
		}
		return ret;
	}
}
