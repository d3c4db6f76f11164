/*
 * Scales a value linearly into the configured range and optionally inverts it. Results above 1 are
 * square-rooted; all others are clamped up to MIN_NORM and then squared.
 */
package com.zensatec.pdf.base.sign.trace;

public class RangeNormalizer implements Normalizer {
    private static final float MIN_NORM = 0.1f;
    private float mMin;
    private float mMax;
    private boolean mReverse;
    
    public RangeNormalizer(float min,float max,boolean reverse){
    	mMin=min;
    	mMax=max;
    	mReverse=reverse;
    }
   
    @Override
    public float normalize(float rawValue) {
        float norm = (rawValue - mMin) / (mMax - mMin);
        if(mReverse){
        	norm=1f-norm;
        }
        if(norm>1f){
        	return (float)Math.sqrt(norm) ;
        }
        if (norm < MIN_NORM)
            norm = MIN_NORM;
        return norm * norm;
    }
}
