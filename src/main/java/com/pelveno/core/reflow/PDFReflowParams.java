/*
 * Plain mutable fields for page width, height, font scale, line spacing and margin.
 */
package com.pelveno.core.reflow;

public class PDFReflowParams {
    public float fontScale;
    public int height;
    public float lineSpace;
    public PDFMargin margin;
    public int width;
}
