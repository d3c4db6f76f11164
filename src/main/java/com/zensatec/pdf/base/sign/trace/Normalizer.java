/*
 * Maps one raw float reading to a normalized float value.
 */
package com.zensatec.pdf.base.sign.trace;

public interface Normalizer {
	public float normalize(float rawValue);
}
