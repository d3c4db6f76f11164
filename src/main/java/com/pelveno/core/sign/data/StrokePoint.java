package com.pelveno.core.sign.data;

/**
 * A point of a brush stroke, as the photo-signature engine takes a brush path (a list of strokes,
 * each a list of points); only the engine reads it.
 */
public class StrokePoint {
}
