/*
 * Maps a value linearly to 0..1 across min..max, reversed if asked. A result up to 1 is clamped to
 * at least 0.1 and then squared, so it is never below 0.01. A result above 1 is square-rooted
 * instead. E.g. with min 0.1 and max 0.8, 0.45 maps to 0.5 and then 0.25.
 */
package com.misavan.pdf.reader.sign.trace;

public class RangeNormalizer implements Normalizer {
	  private static final float MIN_NORM = 0.1f;
	  
	  private float mMin;
	  private float mMax;
	  private boolean mReverse; 
	  
	  public RangeNormalizer(float min, float max, boolean reverse) {
	    mMin = min;
	    mMax = max;
	    mReverse = reverse;
	  }
	  
	  @Override
	  public float normalize(float value) {
	    float norm = value;
	    
	    norm = (norm - mMin) / (mMax - mMin);
	    if (mReverse) {
	      norm = 1 - norm;
	    }
	    
	    if (norm > 1.0f) {
	      norm = (float) Math.sqrt(norm);
	    } else {
	      if (norm < MIN_NORM) {
	        norm = MIN_NORM;
	      }
	      norm = norm * norm;
	    }
	    return norm; 
	  }
	}
