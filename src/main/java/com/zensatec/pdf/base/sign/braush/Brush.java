package com.zensatec.pdf.base.sign.braush;

import android.graphics.Color;

import com.zensatec.pdf.base.sign.IBrush;
import com.zensatec.pdf.base.sign.data.EraseMode;

import java.io.Serializable;
import java.util.LinkedList;

/**
 * @description: 画笔处理
 */
public class Brush implements Cloneable, Serializable {
    private static final long serialVersionUID = -6134459251745274014L;

    /**
     * Used by setMaxFChannel(true); TraceAdapter uses the same 1023 when an F channel has no max.
     */
    public static final int DEFAULT_F_MAX = 1023;
    public static final float HIGH_LIHGT_TRANSPARENCY = 0.666667f;
    private static final int DEFAULT_COLOR = 0xff000000;
    private static final float DEFAULT_WIDTH = 3.0f;
    private static final Shape DEFAULT_SHAPE = Shape.ellipse;
    /**
     * Stored as opacity, where 0xff is fully opaque. InkML transparency runs the other way, so it
     * is inverted on read and write (255 - value).
     */
    private static final int DEFAULT_TRANSPARENCY = 0xff;
    public static enum RasterOp {
        noOperation,
        copyPen,
        maskPen
    }

    /** Shape of the brush tip */
    public static enum Shape {
        /** Elliptical brush shape */
        ellipse,
        /** Rectangular brush shape */
        rectangle,
        /** dropped brush shape */
        drop
    }

    private int _color;
    private EraseMode _eraseMode;
    private float _height;
    private float _width;

    /**
     * the Brush is used for erase or not
     */
    private boolean _eraser;

    private Shape _tipShape;
    private RasterOp _rasterOp;
    private boolean _antiAliased;
    private boolean _fitToCurve;
    private boolean _ignorePressure;
    private LinkedList<BrushListener> _listeners;
    private float _maxFChannel; // If the value is > 0, the Maximum channel value will be used for some of brush's property.
    private int transparency;

    /**
     * setMaxFChannel(false) leaves the F maximum at 0, so hasMaxFChannel() starts false.
     */
    public Brush() {
        setShape(DEFAULT_SHAPE);
        setColor(DEFAULT_COLOR);
        setWidth(DEFAULT_WIDTH);
        setHeight(DEFAULT_WIDTH);
        setEraser(false);
        setAntiAliased(true);
        setRasterOp(RasterOp.copyPen);
        setTransparency(DEFAULT_TRANSPARENCY);
        setMaxFChannel(false);
        _listeners = null;
    }

    /**
     * Height follows the width. The F maximum stays 0.
     */
    public Brush(final Shape tipShape, final float width, final int transparency, final int color,
                 final boolean isEraser, final EraseMode eraseMode) {
        setShape(tipShape);
        setColor(color);
        setWidth(width);
        setHeight(width);
        setEraser(isEraser);
        setAntiAliased(true);
        setRasterOp(RasterOp.copyPen);
        setTransparency(transparency);

        setEraserMode(eraseMode);
        _listeners = null;
    }

    /**
     * A null brush or any parse failure (bad number, unknown tip or rasterOp name, bad color)
     * stops reading. Properties set before the failure are kept and the rest keep their defaults.
     */
    public static Brush fromInkML(final IBrush brush) {
        Brush bacon = new Brush();
        try {
            String transparency = brush.getBrushProperty("transparency");
            if (transparency != null) {
                // InkML 0 becomes 0xff (opaque), and 255 becomes 0.
                bacon.setTransparency(0xff - Integer.parseInt(transparency));
            }
            // Must come after transparency, since the alpha byte is taken from it. A missing color
            // gives that alpha over black.
            bacon.setColor(toRGBA(brush.getBrushProperty("color"), bacon.getTransparency()));
            String tip = brush.getBrushProperty("tip");
            if (tip == null) {
                tip = brush.getBrushProperty("shape");
            }
            if (tip != null) {
                bacon.setShape(Shape.valueOf(tip));
            }
            String width = brush.getBrushProperty("width");
            String height = brush.getBrushProperty("height");

            // A missing width or height takes the other's value; if both are missing, the defaults
            // stay.
            if (width == null) {
                width = height;
            }
            if (height == null) {
                height = width;
            }

            if (width != null) {
                bacon.setWidth(Float.valueOf(width).floatValue());
            }
            if (height != null) {
                bacon.setHeight(Float.valueOf(height).floatValue());
            }
            String rasterOp = brush.getBrushProperty("rasterOp");
            if (rasterOp != null) {
                bacon.setRasterOp(RasterOp.valueOf(rasterOp));
            }

            String fitToCurve = brush.getBrushProperty("fitToCurve");
            // Presence alone turns fitting on; the value is never read, so "false" also turns it
            // on.
            if (fitToCurve != null) {
                bacon.setFitToCurve();
            }
        } catch (Exception e) {
        }
        return bacon;
    }

    /**
     * Does the scale value valid? The scale value must be positive
     */
    public static final boolean isValidStrokeScale(float scale) {
        return scale > 0;
    }

    /**
     * Convert RGB parameter to string
     */
    public static String toRGB(int rgb) {
        int r = Color.red(rgb);
        int g = Color.green(rgb);
        int b = Color.blue(rgb);
        // Alpha is dropped; for example, 0x80FF8000 gives "FF8000".
        return String.format("%02x%02x%02x", r, g, b).toUpperCase();
    }

    /**
     * Convert the RGB and transparency to a int value
     */
    private static int toRGBA(final String colour, final int alpha) {
        // Alpha fills the top byte. The color goes through Integer.decode, so "#FF0000" with alpha
        // 0x80 gives 0x80FF0000, and a leading 0 is read as octal.
        return ((alpha << 24) & 0xFF000000) | (colour != null ? Integer.decode(colour) : 0);
    }

    /**
     * @param item listener to add
     */
    public void addBrushListener(final BrushListener item) {
        if (_listeners == null) {
            _listeners = new LinkedList<BrushListener>();
        }
        _listeners.add(item);
    }

    /** @return color */
    public int getColor() {
        return _color;
    }
    public EraseMode getEraseMode() {
        return _eraseMode;
    }

    /** @return the height of the brush */
    public float getHeight() {
        return _height;
    }

    /**
     * Get the maximum value of channel F
     *
     * @return If the Maximum channel is > 0 then maxF ( > 0). Otherwise return 0.
     */
    public float getMaxFChannel() {
        return _maxFChannel;
    }

    /** @return RasterOp */
    public RasterOp getRasterOp() {
        return _rasterOp;
    }

    /** @return Shape of the brush tip*/
    public Shape getShape() {
        return _tipShape;
    }

    /** @return transparency of the pen */
    public int getTransparency() {
        return transparency;
    }

    /**
     * Get the width of the brush
     *
     * @return width of the brush
     */
    public float getWidth() {
        return _width;
    }

    /**
     * Has the Maximum channel?
     *
     * @return true if the Maximum channel is not 0
     */
    public boolean hasMaxFChannel() {
        return _maxFChannel != 0;
    }

    public boolean isAntiAliased() {
        return _antiAliased;
    }

    /** @return true if the brush used for erase */
    public boolean isEraser() {
        return _eraser;
    }

    /** @return true if the brush try to fit the trace with curve */
    public boolean isFitToCurve() {
        return _fitToCurve;
    }

    /** @param antiAliased */
    public void setAntiAliased(final boolean antiAliased) {
        this._antiAliased = antiAliased;
    }

    /** @param color */
    public void setColor(final int color) {
        this._color = color;
    }

    /**
     * @param isEraser when true set to eraser mode, else to drawing mode
     */
    public void setEraser(final boolean isEraser) {
        _eraser = isEraser;
    }


    public void setEraserMode(EraseMode eraseMode) {
        this._eraseMode = eraseMode;
    }

    /** it will set the flag fitToCurve*/
    public void setFitToCurve() {
        this._fitToCurve = true;
    }

    /**
     * @param height of the brush
     */
    public void setHeight(float height) {
        _height = height;
    }

    public void setMaxFChannel(float maxFChannel) {
        _maxFChannel = maxFChannel;
    }

    /**
     * Set maxFChannel based on maxFChannelUsed
     *
     * @param maxFChannelUsed true if will use max channel value, otherwise false
     */
    public void setMaxFChannel(final boolean maxFChannelUsed) {
        this._maxFChannel = (maxFChannelUsed ? DEFAULT_F_MAX : 0);
    }

    /** set the raster operation of the brush */
    public void setRasterOp(final RasterOp rasterOp) {
        this._rasterOp = rasterOp;
    }

    /**
     * @param shape accept string ellipse, rectangle or drop
     */
    @Deprecated
    public void setShape(final String shape) {
        _tipShape = Shape.valueOf(shape);
        if (_listeners != null) {
            for (BrushListener item : _listeners) {
                item.brushShapeChanged(this);
            }
        }
    }

    /**
     * @param shape
     */
    public void setShape(final Shape shape) {
        // Listeners are told after the tip has changed, and only once at least one has been added.
        _tipShape = shape;
        if (_listeners != null) {
            for (BrushListener item : _listeners) {
                item.brushShapeChanged(this);
            }
        }
    }

    /** set the value of the transparency */
    public void setTransparency(int transparency) {
        this.transparency = transparency;
    }

    /**
     * set the width of the brush
     */
    public void setWidth(float width) {
        _width = width;
    }

    /**
     * Builds the brush element with its color, shape, type, eraseMethod and transparency properties.
     *
     * @return ink text
     */
    public String toInkML() {
        StringBuilder ink = new StringBuilder();
        // Transparency is written inverted to match fromInkML, and color is written without alpha.
        // Width, height, rasterOp and fitToCurve are not written.
        ink.append("<brush>").append("<brushProperty name='color' value='#").append(toRGB(getColor())).append("' />").append("<brushProperty name='shape' value='").append(
                getShape()).append("' />").append("<brushProperty name='type' value='").append(_eraser ? "eraser" : "regular").append("' />").append(
                "<brushProperty name='eraseMethod' value='").append(_eraseMode).append("' />").append(
                "<brushProperty name='transparency' value='").append(255 - getTransparency()).append("' />").append("</brush>");
        return ink.toString();
    }

    /**
     * Listeners are not carried over to the copy.
     */
    @Override
    public Brush clone() {
        Brush pen = new Brush();
        pen._color = _color;
        pen._width = _width;
        pen._height = _height;
        pen._tipShape = _tipShape;
        pen._rasterOp = _rasterOp;
        pen._antiAliased = _antiAliased;
        pen._fitToCurve = _fitToCurve;
        pen._ignorePressure = _ignorePressure;
        pen._eraser = _eraser;
        pen._eraseMode = _eraseMode;
        pen.transparency = transparency;
        pen._maxFChannel = _maxFChannel;
        return pen;
    }

}
