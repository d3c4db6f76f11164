/*
 * Marker type with no members; BitmapDataLoader casts its holder to ReflowLogic to call back.
 */
package com.misavan.pdf.reader.reader.baseframe.reflow;

public interface BitmapLoadListener {
}
