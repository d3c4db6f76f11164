/*
 * String constants naming brush properties (color, size, tip, raster operation, curve fitting and
 * transparency), so code that reads or writes them shares one spelling of each key.
 */
package com.zensatec.pdf.base.sign.data;

public class BrushConstant {
    public static final String NAME_COLOR = "color";
    public static final String NAME_FITTOCURVE = "fitToCurve";
    public static final String NAME_HEIGHT = "height";
    public static final String NAME_RASTEROP = "rasterOp";
    public static final String NAME_TIP = "tip";
    public static final String NAME_TRANSPARENCY = "transparency";
    public static final String NAME_WIDTH = "width";
}
