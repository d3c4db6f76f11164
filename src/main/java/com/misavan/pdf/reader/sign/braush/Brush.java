package com.misavan.pdf.reader.sign.braush;

import android.graphics.Color;

import com.misavan.pdf.reader.sign.IBrush;
import com.misavan.pdf.reader.sign.data.EraseMode;

import java.io.Serializable;
import java.util.LinkedList;

/**
 * Model class of brushes in ink trace data. A brush specifies appearance of ink
 * trace. It also specifies the way for rendering trace data.
 */
public class Brush implements Cloneable, Serializable {
	/**
	 * A raster operation describes how colors and bitmaps are merged. Brush
	 * supports three operations: copy pen, mask pen and noOperation. Ink
	 * renderer is supposed to use this attribute to merge brushes.
	 */
	public static enum RasterOp {
		noOperation, copyPen, maskPen
	}

	/**
	 * This enumeration provides basic shapes for brushes.
	 */
	public static enum Shape {
		ellipse, rectangle, drop
	}
	///////////////////////// Constants /////////////////////////

	public static final float HIGH_LIHGT_TRANSPARENCY = 0.666667F;
	/**
	 * Value setMaxFChannel(true) gives the F channel maximum; per-point factors are F divided by
	 * this, so F of 512 gives about 0.5.
	 */
	public static final int DEFAULT_F_MAX = 1023;
	/** Default shape of brush is ellipse */
	private static final Shape DEFAULT_SHAPE = Shape.ellipse;

	/** Default color is black */
	private static final int DEFAULT_COLOR = Color.BLACK;

	/** Default transparency is fully opaque */
	private static final int DEFAULT_TRANSPARENCY = 255;

	/** Default width of brush */
	private static final float DEFAULT_WIDTH = 3.0F;

	/** Default version ID */
	private static final long serialVersionUID = -6134459251745274014L;
	/**
	 * Stays null unless the six-argument constructor or setEraserMode sets it.
	 */
	private EraseMode _eraseMode;

	///////////////////////// Fields /////////////////////////
	/** Color of brush */
	private int _color;

	/** Indictates the trace is an erasure. */
	private boolean _eraser;

	/** Max value of F channel. 0 for no F channel */
	private float _maxFChannel;

	/** Height of brush */
	private float _height;

	/**
	 * Tip of brush. Ellipse, rectangle or drop.
	 */
	private Shape _tipShape;

	/** Width of brush */
	private float _width;

	/** List of all brush listeners. */
	private LinkedList<BrushListener> _listeners;

	/** Anti-aliasing is desired? */
	private boolean _antiAliased;

	/** Raster operation to merge brush with background */
	private RasterOp _rasterOp;

	/** Ignore pressure flag. */
	private boolean _ignorePressure;

	/** Fit to curve option. */
	private boolean _fitToCurve;

	/**
	 * transparency value. 0 - 255
	 */
	private int transparency;

	///////////////////////// Public Methods /////////////////////////
	/**
	 * Creates an instance of Brush with a black, 3-pixel, anti-aliased
	 * ellipse tip, with raster operation "Copy Pen".
	 */
	public Brush() {
		// No listener is notified here, because the list is still null when setShape runs.
		setShape(DEFAULT_SHAPE);
		setColor(DEFAULT_COLOR);
		setWidth(DEFAULT_WIDTH);
		setHeight(DEFAULT_WIDTH);
		setEraser(false);
		setAntiAliased(true);
		setRasterOp(RasterOp.copyPen);
		setTransparency(DEFAULT_TRANSPARENCY);
		// The F channel starts off: its maximum is 0, so hasMaxFChannel is false.
		setMaxFChannel(false);
		_listeners = null;
	}

	/**
	 * Creates a brush as specified by parameters.
	 * @param shape
	 *            Shape of brush tip.
	 * @param width
	 *            Brush tip width in pixels.
	 * @param color
	 *            Foreground color for rendering.
	 * @param colorTransparency
	 *            transparency of color [0, 255]
	 * @param isEraser
	 *            Is a eraser?
	 * @param eraseMode
	 *            eraseMode(normal,segment,ink)
	 */
	public Brush(Shape shape, float width, int colorTransparency, int color,
			boolean isEraser, EraseMode eraseMode) {
		setShape(shape);
		setColor(color);
		setWidth(width);
		setHeight(width);
		setEraser(isEraser);
		setAntiAliased(true);
		setRasterOp(RasterOp.copyPen);
		setTransparency(colorTransparency);
		setEraserMode(eraseMode);
		_listeners = null;
	}

	/**
	 * Checks whether the stroke scale factor is positive.
	 */
	public static final boolean isValidStrokeScale(float secanhA) {
		// Zero and negative scales both return false.
		return secanhA > 0;

	}

	/**
	 * Starts from the no-arg defaults and overrides each property that is present. A parse
	 * failure, such as bad number text or an unknown tip or rasterOp name, ends parsing there. The
	 * brush is then returned with only the properties applied so far.
	 */
	public static Brush fromInkML(IBrush inkml) {
		Brush brush = new Brush();
		try {
			String _tran = inkml.getBrushProperty("transparency");
			if (_tran != null) {
				int trans = Integer.parseInt(_tran);
				// InkML transparency is stored inverted: a file value of 55 becomes 200, and 0
				// becomes 255 (opaque).
				brush.setTransparency((255 - trans));
			}
			// Must run after transparency is set, because the color's alpha byte comes from it.
			brush.setColor(toRGBA(inkml.getBrushProperty("color"),
					brush.getTransparency()));
			String shape = inkml.getBrushProperty("tip");
			if (shape == null) {
				shape = inkml.getBrushProperty("shape");
			}
			if (shape != null) {
				brush.setShape(Shape.valueOf(shape));
			}
			String width = inkml.getBrushProperty("width");
			String height = inkml.getBrushProperty("height");
			// A missing dimension copies the other one; if both are missing, the 3.0 default
			// stays.
			if (width == null) {
				width = height;
			}
			if (height == null) {
				height = width;
			}
			if (width != null) {
				brush.setWidth(Float.valueOf(width));
			}
			if (height != null) {
				brush.setHeight(Float.valueOf(height));
			}
			String rasterOp = inkml.getBrushProperty("rasterOp");
			if (rasterOp != null) {
				brush.setRasterOp(RasterOp.valueOf(rasterOp));
			}
			String fitToCurve = inkml.getBrushProperty("fitToCurve");
			if (fitToCurve != null) {
				// Only the property's presence matters, so even the text "false" turns the flag
				// on.
				brush.setFitToCurve();
			}

			return brush;
		} catch (Exception e) {
			return brush;
		}
	}

	/**
	 * Alpha is dropped: 0xFF102030 gives "102030", as uppercase hex.
	 */
	public static String toRGB(int color) {
		int r = Color.red(color);
		int g = Color.green(color);
		int b = Color.blue(color);
		String r2 = String.format("%02x%02x%02x", r, g, b).toUpperCase();
		return r2;
	}

	/**
	 * Integer.decode accepts forms such as "#FF0000" or "0xFF0000". With transparency 200 that
	 * gives 0xC8FF0000. A null color yields only the alpha byte over black. Bad text throws
	 * NumberFormatException.
	 */
	private static int toRGBA(String color, int transparency) {
		int c = 0;
		if (color != null) {
			c = Integer.decode(color);
		}
		// Only the low 8 bits of transparency reach the alpha byte; the mask keeps the result in
		// the top byte.
		int ta = (transparency << 24) & 0xff000000;
		return ta | c;
	}

	/**
	 * Adds a brush listener, which gets called when brush shape changed.
	 * @param listener
	 *            BrushListener to add.
	 */
	public void addBrushListener(BrushListener listener) {
		// Created on first use, so a brush that never gets listeners holds no list.
		if (_listeners == null) {
			_listeners = new LinkedList<BrushListener>();
		}
		_listeners.add(listener);
	}

	/**
	 * Gets a clone of this brush.
	 * @return A clone of this brush.
	 */
	@Override
	public Brush clone() {
		// Fields not copied below keep the no-arg defaults: the clone has no listeners.
		Brush brush = new Brush();
		brush._color = _color;
		brush._width = _width;
		brush._height = _height;
		brush._tipShape = _tipShape;
		brush._rasterOp = _rasterOp;
		brush._antiAliased = _antiAliased;
		brush._fitToCurve = _fitToCurve;
		brush._ignorePressure = _ignorePressure;
		brush._eraser = _eraser;
		brush._eraseMode = _eraseMode;
		brush.transparency = transparency;
		brush._maxFChannel = _maxFChannel;
		return brush;
	}

	/** Gets color of brush. */
	public int getColor() {
		return _color;
	}

	public EraseMode getEraseMode() {
		return _eraseMode;
	}

	/** Returns height of tip area. */
	public float getHeight() {
		return _height;
	}

	/** Gets the F channel's maximum value. */
	public float getMaxFChannel() {
		return _maxFChannel;
	}

	/** Gets raster operation of brush. */
	public RasterOp getRasterOp() {
		return _rasterOp;
	}

	/** Gets shape of brush tip. */
	public Shape getShape() {
		return _tipShape;

	}

	/**
	 * gets transparency value
	 */
	public int getTransparency() {
		return transparency;
	}

	/** Returns width of tip area. */
	public float getWidth() {
		return _width;
	}

	/**
	 * Has F channel to draw
	 */
	public boolean hasMaxFChannel() {
		// Zero means no F channel; any other value, even negative, counts as present.
		return _maxFChannel != 0;
	}

	/** Gets anti-aliased flag of brush. */
	public boolean isAntiAliased() {
		return _antiAliased;
	}

	/** Is erasing mode? */
	public boolean isEraser() {
		return _eraser;
	}

	/** Gets fit-to-curve flag of brush. */
	public boolean isFitToCurve() {
		return _fitToCurve;
	}

	/** Sets anti-aliased flag of brush. */
	public void setAntiAliased(boolean flag) {
		_antiAliased = flag;
	}

	/** Sets brush color. */
	public void setColor(int color) {
		_color = color;
	}

	/** Sets eraser flag */
	public void setEraser(boolean isEraser) {
		_eraser = isEraser;
	}

	/** Sets eraser mode */
	public void setEraserMode(EraseMode eraseMode) {
		_eraseMode = eraseMode;
	}

	/** Sets fit-to-curve flag of brush. */
	public void setFitToCurve() {
		_fitToCurve = true;
	}

	/** Sets brush height. */
	public void setHeight(float height) {
		_height = height;
	}

	/** Sets the F channel's maximum value. 0 for no F channel */
	public void setMaxFChannel(float _maxFChannel) {
		this._maxFChannel = _maxFChannel;
	}

	public void setMaxFChannel(boolean isNotEmpty) {
		// true gives 1023 and false gives 0.
		_maxFChannel = isNotEmpty ? DEFAULT_F_MAX : 0;
	}

	/** Sets raster operation of brush. */
	public void setRasterOp(RasterOp rasterOp) {
		_rasterOp = rasterOp;
	}

	/** Sets shape of brush tip. */
	public void setShape(Shape shape) {
		// Listeners run after the field is stored, in the order they were added, so each one sees
		// the new shape.
		_tipShape = shape;
		if (_listeners != null) {
			for (BrushListener listener : _listeners) {
				listener.brushShapeChanged(this);
			}
		}
	}

	/**
	 * Sets tip shape by name: "ellipse", "rectangle" or "drop".
	 * Deprecated. Use setShape(Shape) instead.
	 */
	@Deprecated
	public void setShape(String shape) {
		// Shape.valueOf throws on an unknown or null name before assigning, so the shape and
		// listeners are left untouched.
		_tipShape = Shape.valueOf(shape);
		if (_listeners != null)
			for (BrushListener listener : _listeners)
				listener.brushShapeChanged(this);
	}

	/**
	 * set transparency value
	 * @param transparency
	 */
	public void setTransparency(int transparency) {
		this.transparency = transparency;
	}

	/** Sets brush width. */
	public void setWidth(float width) {
		_width = width;
	}

	/**
	 * Gets InkML brush.
	 * @return a InkML brush string under InkML spec.
	 */
	public String toInkML() {
		// Transparency is written back as 255 minus the stored value, the same mapping fromInkML
		// reads.
		StringBuffer sb = new StringBuffer();
		sb.append("<brush>");
		sb.append("<brushProperty").append(" name='color' value='#")
				.append(toRGB(getColor()) + "' />");
		sb.append("<brushProperty").append(" name='shape' value='")
				.append(getShape() + "' />");
		String tmp = _eraser ? "eraser" : "regular";
		sb.append("<brushProperty").append(" name='type' value='" + tmp + "'")
				.append(" />");
		sb.append("<brushProperty")
				.append(" name='eraseMethod' value='" + _eraseMode + "' />");
		sb.append(
				"<brushProperty" + " name='transparency' value='")
				.append(255 - getTransparency()).append("' />");
		sb.append("</brush>");
		return sb.toString();
	}
}
