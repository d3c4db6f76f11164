/*
 * Holds string keys for brush attributes, namely colour, size, tip, transparency, raster operation
 * and curve fitting, as shared constants.
 */
package com.misavan.pdf.reader.sign.data;

public class BrushConstant {
    public static final String NAME_COLOR = "color";
    public static final String NAME_FITTOCURVE = "fitToCurve";
    public static final String NAME_HEIGHT = "height";
    public static final String NAME_RASTEROP = "rasterOp";
    public static final String NAME_TIP = "tip";
    public static final String NAME_TRANSPARENCY = "transparency";
    public static final String NAME_WIDTH = "width";
}
