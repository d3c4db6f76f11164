package com.misavan.pdf.reader.sign.trace;

/**
 * Maps a raw input value to a width factor.
 */
public interface Normalizer {
	  // Normalizes the given value.
	  public float normalize(float value);
	}
