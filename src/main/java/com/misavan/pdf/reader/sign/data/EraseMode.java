/*
 * Two erase modes: one acting on strokes, one on points.
 */
package com.misavan.pdf.reader.sign.data;

public enum EraseMode {
    ERASE_BY_STROKE,
    ERASE_BY_POINT
}
