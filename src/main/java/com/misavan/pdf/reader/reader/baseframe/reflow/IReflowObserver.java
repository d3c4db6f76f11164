/*
 * Marker type with no members; ReflowLogic casts its observer to ReflowRender.
 */
package com.misavan.pdf.reader.reader.baseframe.reflow;

public interface IReflowObserver {
}
