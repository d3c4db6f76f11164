/*
 * Builds an InkML ink object from pen input one stroke at a time, and draws both the stroke in
 * progress and the strokes already stored. A caller runs begin for each stroke, feeds points
 * through move, and then calls end; begin also stores an unfinished previous stroke before
 * starting the next. The first begin creates the Ink with one shared context, and the pressure
 * channel chosen then holds for the Ink's lifetime. Each stroke gets a brush definition, which is
 * reused when an identical one was already added. Points are stored multiplied by getScale, while
 * mSelectRect tracks the raw coordinates as the bounding box used for drawing.
 */
package com.misavan.pdf.reader.sign.data;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import com.misavan.pdf.reader.sign.Ink;
import com.misavan.pdf.reader.sign.braush.Brush;
import com.misavan.pdf.reader.sign.braush.Converters;
import com.misavan.pdf.reader.sign.braush.InkPainter;
import com.misavan.pdf.reader.sign.braush.WritingBrush;
import com.misavan.pdf.reader.sign.exception.InkMLException;
import com.misavan.pdf.reader.sign.inkml.Context;
import com.misavan.pdf.reader.sign.inkml.InkSource;
import com.misavan.pdf.reader.sign.inkml.PDFBrush;
import com.misavan.pdf.reader.sign.inkml.Trace;
import com.misavan.pdf.reader.sign.inkml.TraceFormat;
import com.misavan.pdf.reader.sign.paint.IPainter;
import com.misavan.pdf.reader.sign.paint.PainterFactory;
import com.misavan.pdf.reader.sign.trace.Channel;
import com.misavan.pdf.reader.sign.trace.ChannelProperties;
import com.misavan.pdf.reader.sign.trace.ChannelProperty;
import com.misavan.pdf.reader.sign.trace.TraceDataList;

import java.util.ArrayList;

public class InkCreator {

	protected Ink mInk;

	protected Brush mBrush;
	protected com.misavan.pdf.reader.sign.paint.IPainter mPainter;
	/**
	 * Points of the stroke in progress; null between strokes once a stroke with two or more points
	 * has been stored.
	 */
	private TraceDataList mDataList;
	/**
	 * True until the first point sets mSelectRect; begin resets it only when it creates the Ink.
	 */
	protected boolean mIsBegin = true;
	/**
	 * Passed to InkPainter only when draw first creates the painter, like isNightMode.
	 */
	private boolean mNeedColorFilter;

	private final String DEFAULT_CONTEXT_REF = "ctx0";
	private final String DEFAULT_ROURCE_ID = "inkSrc0";
	private final Channel.ChannelType DEFAULT_CHANNELTYPE  = Channel.ChannelType.DECIMAL;
	private final int DEFAULT_X_INDEX = 0;
	private final int DEFAULT_Y_INDEX = 1;
	private final int DEFAULT_F_INDEX = 2;
	private final int DEFAULT_CHANNEL_COUNT = 2;
	private final String DEFAULT_BRUSH_REF_PRE = "br";

	private boolean mFitToCurve = true;
	private final ArrayList<PDFBrush> mBrushList = new ArrayList<PDFBrush>();
	/**
	 * One-based index of the current brush in mBrushList, so brush refs read br1, br2 and so on;
	 * zero before the first begin.
	 */
	private int mCurrentBrushIndex = 0;
	/**
	 * Whether the Ink's context declares the F channel; set once, together with the Ink.
	 */
	private boolean mHasPressureChannel;
	protected android.graphics.RectF mSelectRect = new android.graphics.RectF();
	private boolean isNightMode;

	private InkPainter mInkPainter;
	/**
	 * Painters of writing-brush strokes, handed to InkPainter when the whole Ink is drawn.
	 */
	private ArrayList<WritingBrush> mWritingBrushList;

	public InkCreator() {
		mPainter = null;
		mBrush = null;
	}

	/**
	 * create a new Trace for mInk, and append to the Trace_list
	 */
	private void addTraceData() {
		// A stroke needs at least two points to be stored; with fewer, mDataList is left as it is
		// and the next begin replaces it.
		if (mDataList != null && mDataList.size() > 1) {
			Trace trace = new Trace();
			trace.setAttribute("brushRef", "#"+getBrushRef());
			trace.setAttribute("contextRef", "#"+ DEFAULT_CONTEXT_REF);
			Context context = mInk.getCurrentContext();
			Definitions defines = mInk.getDefinitions();
			try {
				// An InkMLException while resolving is ignored, and the trace is still added.
				trace.resolveAssociatedContext(context, defines);
			} catch (InkMLException e) {
			}
			trace.setTraceData(mDataList);
			// Both axes use the same factor that move applied to the stored points.
			trace.mScaleX = getScale();
			trace.mScaleY = getScale();
			mInk.addTrace(trace);
			// Clearing the list makes the seven-argument draw fall back to drawing the whole Ink.
			mDataList = null;
		}
	}

	private PDFBrush createBrush(int color, float size, boolean isHighPen, Brush.Shape shape) {
		PDFBrush p = new PDFBrush();

		// Keeps the last six hex digits and drops alpha: 0xFF123456 gives "ff123456", then
		// "#123456".
		String colorStr = Integer.toHexString(color);
        p.setBrushProperty("color", "#"+colorStr.substring(colorStr.length() - 6, colorStr.length()));

		// Converts the stroke size to centimetres; a size of 10 becomes 10 × 26.458334 / 1000 ≈
		// 0.2646 cm.
		size =  size * getScale() / 1000f;

		float height = size;
		// A rectangle tip is twice as tall as it is wide.
		if (shape == Brush.Shape.rectangle) {
			height = size * 2f;
		}
		p.setBrushProperty("width", String.valueOf(size), "cm");
		p.setBrushProperty("height", String.valueOf(height), "cm");

		if(isHighPen) {
			p.setBrushProperty("rasterOp", Brush.RasterOp.maskPen.toString());
		}

		p.setBrushProperty("tip", shape.toString());
		if (mFitToCurve) {
            p.setBrushProperty("fitToCurve", String.valueOf(1));
        }
		return p;
	}

	/**
	 * Only the first begin of an Ink calls this, so the channel layout chosen here holds for every
	 * trace of that Ink.
	 */
	private Context createContext(boolean needAddPreesure) {

		// Create a minimal trace format to store the points.
		TraceFormat traceFormat = new TraceFormat();
		Channel x = new Channel("X", Channel.ChannelType.DECIMAL);
        x.setUnits("cm");
        traceFormat.addChannel(x);

		Channel y = new Channel("Y", Channel.ChannelType.DECIMAL);
        y.setUnits("cm");
        traceFormat.addChannel(y);

        if (needAddPreesure) {
            Channel f = new Channel("F", Channel.ChannelType.DECIMAL);
			f.setUnits("dev");
			// Pressure values are declared with a maximum of 1023 device units.
			f.setMax(Integer.toString(1023));
			traceFormat.addChannel(f);
        }
		// Setting spatial resolution channel properties.
		ChannelProperties channelProperties = new ChannelProperties();
		ChannelProperty xProperties = new ChannelProperty("X", "resolution", 28.36041, "1/cm");
		channelProperties.addChannelProperty(xProperties);
		ChannelProperty yProperties = new ChannelProperty("Y", "resolution", 28.36041, "1/cm");
		channelProperties.addChannelProperty(yProperties);
		if (needAddPreesure) {
            ChannelProperty fProperties = new ChannelProperty("F", "resolution", 1.0, "1/dev");
            channelProperties.addChannelProperty(fProperties);
        }
		InkSource inkSource = new InkSource();
		inkSource.setTraceFormat(traceFormat);
		inkSource.setChannelProperties(channelProperties);
		inkSource.setId(DEFAULT_ROURCE_ID);

		// Set up a context to enclose the trace format and Input Device.
		Context context = new Context();
		context.setId(DEFAULT_CONTEXT_REF);
		context.setInkSource(inkSource);

		return context;
	}

	private String getBrushRef() {
		return DEFAULT_BRUSH_REF_PRE + mCurrentBrushIndex;
	}

	/**
	 * Brushes match when their InkML property output is identical, so equal brushes share one
	 * definition; returns -1 when nothing matches.
	 */
	private int getIndexInBrushList(PDFBrush p) {
		for (int i = 0; i < mBrushList.size(); i++) {
			PDFBrush pen = mBrushList.get(i);
            if (pen.propertiesToInkML().equals(p.propertiesToInkML())) {
                return i;
            }
        }
		return -1;
	}

	/**
	 * 如果画笔操作则更新笔刷
	 * @return 新建的笔刷；笔刷复用时返回null
	 */
	private PDFBrush prepareBrush(int color, float size, boolean isHighPen, Brush.Shape shape) {

		PDFBrush p = createBrush(color, size,isHighPen,shape);
		int index = getIndexInBrushList(p);
		if (index >= 0) {
			//如果笔刷重用则表示不需要重新设置Ref，故将当前index设置为已使用的笔刷index
            mCurrentBrushIndex = index + 1;
			return null;
		} else {
			mBrushList.add(p);
			// The new brush's ref is br followed by the new list size, and it is registered in the
			// Ink's definitions under that id.
			mCurrentBrushIndex = mBrushList.size();
            p.setId(getBrushRef());
			mInk.getDefinitions().addToDirectChildrenMap(p);
            return p;
        }
	}

	private void setSelectRect(float x, float y) {
		// The first point collapses the rectangle to that point, and later points only widen it;
		// while left ≤ right holds, a value below left cannot also exceed right.
		if (mIsBegin) {
			mIsBegin = false;
			mSelectRect.right = mSelectRect.left = x;
			mSelectRect.bottom = mSelectRect.top = y;
		} else {
			if (mSelectRect.left > x) {
				mSelectRect.left = x;
			} else if (mSelectRect.right < x) {
				mSelectRect.right = x;
			}
			if (mSelectRect.top > y) {
				mSelectRect.top = y;
			} else if (mSelectRect.bottom < y) {
				mSelectRect.bottom = y;
			}
		}
	}

	public void begin(int color, float size, boolean isHighPen, Brush.Shape shape) {
		begin(color, size, isHighPen, shape, false);
	}

	/**
	 * needAddPreesure shapes the context only on the call that creates the Ink; later calls still
	 * set the brush's max-F flag, but the point layout follows mHasPressureChannel.
	 */
	public void begin(int color, float size, boolean isHighPen, Brush.Shape shape, boolean needAddPreesure) {
		if (mInk == null) { // <-- Once per Ink, store and define context
			mInk = new Ink();
			Context context = createContext(needAddPreesure); // <-- And this will store context, once.
			mHasPressureChannel = needAddPreesure;
			mInk.getDefinitions().addToDirectChildrenMap(context);
			mIsBegin = true;
		}
		// -1 tells TraceDataList that there is no pressure column; otherwise pressure sits at
		// index 2, after X and Y.
		int lastIndex = !mHasPressureChannel ? -1 : DEFAULT_F_INDEX;
		// Stores a stroke whose end was never called before the next one starts.
		if (mDataList != null) {
			addTraceData();
		}
		PDFBrush p = prepareBrush(color, size, isHighPen, shape);
		mDataList = new TraceDataList(DEFAULT_CHANNELTYPE , DEFAULT_X_INDEX, DEFAULT_Y_INDEX, lastIndex);

		// prepareBrush returns null on reuse, so the reused brush is fetched by its one-based
		// index.
		if (p == null) {
			p = mBrushList.get(mCurrentBrushIndex - 1);
		}
		if (p != null) {
			mBrush = Brush.fromInkML(p);
            // Multiplies by 1000, the inverse of the division in createBrush.
            mBrush.setWidth(mBrush.getWidth() * 1000f);
            mBrush.setHeight(mBrush.getHeight() * 1000f);
            mBrush.setMaxFChannel(needAddPreesure);
			mPainter = PainterFactory.create(mBrush);
		} else if (PainterFactory.isWritingBrush(mBrush)) {
			mPainter = PainterFactory.create(mBrush);
		}
		if (needAddPreesure != mBrush.hasMaxFChannel()) {
			mBrush.setMaxFChannel(needAddPreesure);
		}
		// Each writing-brush stroke adds its painter, flagged as creating, to mWritingBrushList,
		// which both draw methods consult.
		if (PainterFactory.isWritingBrush(mBrush)) {
			if (mWritingBrushList == null) {
				mWritingBrushList = new ArrayList<WritingBrush>();
			}
            ((WritingBrush) mPainter).setCreating(true);
			mWritingBrushList.add(((WritingBrush) mPainter));
		}
	}

	/**
	 * Draws the stored Ink with the canvas moved to the top-left of mSelectRect and sized to its
	 * width and height; save and restore keep the translation out of later drawing.
	 */
	public void draw(Canvas canvas, Paint paint, Path path, float baseSize, boolean needAntiAlias) {
		android.graphics.RectF rect = getRect();
		canvas.save();
		canvas.translate(rect.left, rect.top);

		// Night mode and the color filter are read only here, when the painter is first made.
		if (mInkPainter == null){
			mInkPainter = new InkPainter(mInk, isNightMode,mNeedColorFilter);
		}
		if (PainterFactory.isWritingBrush(mBrush)) {
			mInkPainter.setWritingBrushList(mWritingBrushList);
		}
		mInkPainter.drawPound(canvas, paint, path, rect.width(), rect.height(), baseSize, needAntiAlias, false, true);
		canvas.restore();
	}

	public void draw(Canvas canvas, Paint paint, Path path, float baseSize, boolean needAntiAlias, float xOffset, float yOffset) {
		// With no stroke in progress, the whole Ink is drawn instead and the offsets go unused.
		if (mDataList == null) {
			draw(canvas, paint, path, baseSize, needAntiAlias);
		} else {
			// The live stroke is drawn only once it has at least three points.
			if (mBrush == null || mDataList.size() <= 2) {
				return;
			}
			float scale = getScale();
			baseSize = baseSize * scale;

			Converters.convertPaint(paint, mBrush, baseSize, false, needAntiAlias);
			// End points are drawn once any writing-brush stroke has been started on this creator.
			boolean drawEndPoint = mWritingBrushList != null;
			InkPainter.drawDataList(canvas, paint, path, mPainter, mDataList, mBrush, scale, scale, xOffset, yOffset, false, drawEndPoint);
		}
	}

	public void end() {
		addTraceData();
	}

	public Ink getInk() {
		return mInk;
	}

	public InkPainter getInkPainter() {
		if (mInkPainter == null) {
            mInkPainter = new InkPainter(mInk);
        }
		return mInkPainter;
	}

	public android.graphics.RectF getRect() {
		return mSelectRect;
	}

	public void getRect(android.graphics.RectF rect) {
		rect.set(mSelectRect.left, mSelectRect.top, mSelectRect.right, mSelectRect.bottom);
	}

	/**
	 * Every coordinate and brush size in this class passes through this factor.
	 */
	public float getScale() {
		return InkDefaultValue.POINT_2_CM;
	}

	/**
	 * True when the Ink holds stored trace data, or when the live stroke has at least two points,
	 * the same threshold addTraceData uses.
	 */
	public boolean hasData() {
		if (mInk == null) {
            return false;
        }
		if (mInk.getTraceDataList() != null && mInk.getTraceDataList().size() > 0) {
            return true;
        }
		if (mDataList != null && mDataList.size() > 1) {
            return true;
        }
		return false;
	}

	public void move(float x, float y) {
		move(x,y,0.0f);
	}

	public void move(float x, float y, float f) {
		// Points are dropped when no stroke list is open.
		if(mDataList == null) {
            return;
        }
		int lastIndex = mDataList.getFIndex();
		// The point's length follows the list: two values, or three when it has a pressure column.
		Object[] point = new Object[(-1 == lastIndex) ? 2 : 3];
		point[0] = x * getScale();
		point[1] = y * getScale();
		if (-1 != lastIndex) {//如果当前列表中存在pressure分量，则用按键事件获取的压力值覆盖
			// Positive pressure is multiplied by the brush's max F value, and zero or negative
			// pressure stores 0; with f = 0.5 the stored value is half of getMaxFChannel.
			point[2] = !(f <= 0) ? Math.abs(mBrush.getMaxFChannel() * f) : 0f;
		}
		mDataList.add(point);
		// The bounding box takes the raw, unscaled coordinates.
		setSelectRect(x, y);
	}

	public void move(float rectX, float rectY, float x, float y) {
		move(rectX, rectY,x,y,0f);
	}

	/**
	 * Stores x and y as the point but grows the bounding box with rectX and rectY, so the two can
	 * come from different coordinate spaces; pressure is stored as the absolute value of f,
	 * without brush scaling.
	 */
	public void move(float rectX, float rectY, float x, float y, float f) {
		if(mDataList == null) {
            return;
        }
		int lastIndex = mDataList.getFIndex();
		Object[] point = new Object[(-1 == lastIndex) ? 2 : 3];
		point[0] = x * getScale();
		point[1] = y * getScale();
		if (-1 != lastIndex) {
			point[2] = Math.abs(f);
		}
		mDataList.add(point);
		setSelectRect(rectX, rectY);
	}

	/**
	 * Updates the existing painter and the color of the current brush ref in the definitions,
	 * keeping only the last six hex digits as createBrush does.
	 */
	public void setColor(int color) {
		if(mInkPainter != null) {
			mInkPainter.setColor(color);
		}
		if (mInk != null) {
			String colorStr = Integer.toHexString(color);
			colorStr = colorStr.substring(colorStr.length()-6);
            mInk.getDefinitions().setBrushProperty(getBrushRef(), "color", "#" + colorStr);
		}
	}

	public void setFitToCurve(boolean fitToCurve) {
        mFitToCurve = fitToCurve;
	}

	public void setNeedColorFilter(boolean needColorFilter) {
		this.mNeedColorFilter = needColorFilter;
	}

	public void setNightMode(boolean isNightMode) {
		this.isNightMode = isNightMode;
	}

	/**
	 * Requires an Ink to exist, because getInk is called on it.
	 */
	@Deprecated
	public void setRect(android.graphics.RectF rect) {
                mSelectRect.set(rect);
        // 整个Ink的大小发生改变，故此处需要设置onEdit
        getInk().onEdit();
    }

	public void setSelectRect(android.graphics.RectF rect) {
		mSelectRect.set(rect);
	}

	/**
	 * Uses the same conversion as createBrush, but sets width and height to the same value and
	 * changes only the current brush ref.
	 */
	public void setSize(float baseSize) {
		baseSize = baseSize * InkDefaultValue.POINT_2_CM / 1000f;
		if(mInkPainter != null){
			mInkPainter.setSize(baseSize);
		}
		if (mInk != null) {
			mInk.getDefinitions().setBrushProperty(getBrushRef(), "width", String.valueOf(baseSize), "cm");
			mInk.getDefinitions().setBrushProperty(getBrushRef(), "height", String.valueOf(baseSize), "cm");
		}
	}
}
