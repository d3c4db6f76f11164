package com.pelveno.core.reflow;

/**
 * Page margins of a reflow, in pixels of the screen it is laid out for.
 */
public class PDFMargin {
    public float left;
    public float top;
    public float right;
    public float bottom;

    public PDFMargin(float left, float top, float right, float bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }
}
