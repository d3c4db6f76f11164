package com.misavan.pdf.reader.reader.controller.scroll;

/**
 * A zoom to animate: the scale runs from startScale to endScale (relative to the scale at the
 * start) around (centerX, centerY); scaleX/scaleY hold the value reached so far.
 */
public final class ScaleParams {

    public final int type;
    public float startScaleX = 1.0f;
    public float startScaleY = 1.0f;
    public float scaleX;
    public float scaleY;
    public float endScaleX = 1.0f;
    public float endScaleY = 1.0f;
    public float centerX;
    public float centerY;

    public ScaleParams() {
        this(0);
    }

    public ScaleParams(int type) {
        this.type = type;
    }

    /** Zoom by (sx, sy) around (cx, cy). */
    public void setScale(float sx, float sy, float cx, float cy) {
        setScaleRange(1.0f, sx, 1.0f, sy, cx, cy);
    }

    /** Zoom from the absolute scale startX to endX (and startY to endY) around (cx, cy). */
    public void setScaleRange(float startX, float endX, float startY, float endY, float cx, float cy) {
        startScaleX = startX;
        endScaleX = endX;
        startScaleY = startY;
        endScaleY = endY;
        scaleX = startX;
        scaleY = startY;
        centerX = cx;
        centerY = cy;
    }
}
