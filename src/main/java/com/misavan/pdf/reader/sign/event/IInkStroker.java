/*
 * Receives a stroke as onStart, then onMove calls, then onFinish, and reports its stroke width.
 */
package com.misavan.pdf.reader.sign.event;

public interface IInkStroker {

    float getStrokeWidth();

    void onFinish();

    void onMove(float x, float y, float f);

    void onStart(float x, float y, float f);
}
