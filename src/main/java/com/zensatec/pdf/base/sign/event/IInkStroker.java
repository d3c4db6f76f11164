/*
 * Receives a stroke as start, move and finish calls and reports stroke width.
 */
package com.zensatec.pdf.base.sign.event;

public interface IInkStroker
{
    float getStrokeWidth();

    void onFinish();

    void onMove(float x, float y, float f);

    void onStart(float x, float y, float f);
}
