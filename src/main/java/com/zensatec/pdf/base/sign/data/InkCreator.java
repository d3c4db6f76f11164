/*
 * Records handwritten strokes into an InkML-style Ink model and paints them, both while drawing
 * and after they are committed. The first begin creates the Ink with one context whose channels
 * are X, Y and, optionally, pressure. Each later begin commits or drops the pending stroke, picks
 * or registers a brush without duplicates, and opens a new TraceDataList. Each move appends a
 * point scaled by getScale and widens the selection rectangle using the unscaled coordinates. end,
 * or the next begin, wraps the points into a Trace bound to the current brush and context, and
 * draw paints either the pending stroke or the committed Ink, offset to the rectangle's top-left
 * corner.
 */
package com.zensatec.pdf.base.sign.data;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import com.zensatec.pdf.base.sign.Ink;
import com.zensatec.pdf.base.sign.braush.Brush;
import com.zensatec.pdf.base.sign.braush.Brush.RasterOp;
import com.zensatec.pdf.base.sign.braush.Brush.Shape;
import com.zensatec.pdf.base.sign.braush.Converters;
import com.zensatec.pdf.base.sign.braush.InkPainter;
import com.zensatec.pdf.base.sign.braush.WritingBrush;
import com.zensatec.pdf.base.sign.exception.InkMLException;
import com.zensatec.pdf.base.sign.inkml.Context;
import com.zensatec.pdf.base.sign.inkml.InkSource;
import com.zensatec.pdf.base.sign.inkml.PDFBrush;
import com.zensatec.pdf.base.sign.inkml.Trace;
import com.zensatec.pdf.base.sign.inkml.TraceFormat;
import com.zensatec.pdf.base.sign.paint.IPainter;
import com.zensatec.pdf.base.sign.paint.PainterFactory;
import com.zensatec.pdf.base.sign.trace.Channel;
import com.zensatec.pdf.base.sign.trace.Channel.ChannelType;
import com.zensatec.pdf.base.sign.trace.ChannelProperties;
import com.zensatec.pdf.base.sign.trace.ChannelProperty;
import com.zensatec.pdf.base.sign.trace.TraceDataList;

import java.util.ArrayList;

/**
 * 创建墨迹动作.
 */
public class InkCreator
{
    /**
     * Each trace refers to this context id and each brush id starts with the prefix below, always
     * with a leading '#' in the reference.
     */
    private final String                     DEFAULT_CONTEXT_REF    = "ctx0";
    private final String                     DEFAULT_ROURCE_ID      = "inkSrc0";
    private final ChannelType                DEFAULT_CHANNELTYPE    = ChannelType.DECIMAL;
    private final int                        DEFAULT_X_INDEX        = 0;
    private final int                        DEFAULT_Y_INDEX        = 1;
    private final int                        DEFAULT_F_INDEX        = 2;
    /**
     * Also the minimum size a pending list needs before addTraceData commits it.
     */
    private final int                        DEFAULT_CHANNEL_COUNT  = 2;
    private final String                     DEFAULT_BRUSH_REF_PRE  = "br";
    //默认使用优化贝塞尔
    private boolean                          mFitToCurve            = true;
    /**
     * Brushes registered so far, in order; a brush's id uses its position plus one.
     */
    private final ArrayList<PDFBrush>        mBrushList             = new ArrayList<PDFBrush>();
    /**
     * One-based position of the current brush in mBrushList; it is 0 before the first begin, which
     * gives the id "br0".
     */
    private int                              mCurrentBrushIndex     = 0;
    /**
     * Fixed by the first begin, because the context and its channel layout are created only once.
     */
    private boolean                          mHasPressureChannel;
    /**
     * Points of the stroke in progress; null when no stroke is open or after it has been
     * committed.
     */
    private TraceDataList                    mDataList              = null;
    /**
     * Grows with the unscaled coordinates given to move, starting at the first point after the Ink
     * is created, so it spans every stroke drawn since then.
     */
    protected RectF                          mSelectRect            = new RectF();
    // 是否是开始写的点.
    protected boolean                        mIsBegin               = true;
    protected IPainter                       mPainter               = null;

    protected Brush                          mBrush                 = null;
    /** 墨迹数据 */
    protected Ink                            mInk;
    /** 墨迹画笔,内部用来画墨迹 */
    private InkPainter                       mInkPainter;
    private boolean                          isNightMode;

    private boolean                          mNeedColorFilter;

    /**
     * Writing-brush painters collected from each begin that uses such a brush, so that draw can
     * pass them all to InkPainter.
     */
    private ArrayList<WritingBrush> mWritingBrushList;

    public InkCreator() {
        super();
    }
    
    /**
     * Returns early when the list has fewer than two entries, and then does not clear it, so the
     * next begin replaces those points and they are lost. A failure to resolve the context is
     * swallowed, and the trace is still added. Setting mDataList to null at the end makes a second
     * end or begin a no-op for this stroke.
     */
    private void addTraceData() {
        if (mDataList == null || mDataList.size() < DEFAULT_CHANNEL_COUNT) {
            return;
        }
        Trace trace = new Trace();
        trace.setAttribute("brushRef", "#" + getBrushRef());
        trace.setAttribute("contextRef", "#" + DEFAULT_CONTEXT_REF);
        Context currentContext = mInk.getCurrentContext();
        Definitions definitions = mInk.getDefinitions();
        try {
            trace.resolveAssociatedContext(currentContext, definitions);
        } catch (InkMLException e) {
        }
        trace.setTraceData(mDataList);
        trace.mScaleX = getScale();
        trace.mScaleY = getScale();
        mInk.addTrace(trace);
        mDataList = null;
    }    
   
    /**
     * Only the low six hex digits of the colour are kept, which drops alpha: 0xFF0000FF gives
     * "ff0000ff" and then "#0000ff". The width is multiplied by getScale and divided by 1000 and
     * stored in cm, so 0.75 gives about 0.01984. A rectangle tip doubles only the height.
     */
    private PDFBrush createBrush(int color, float strockWidth, boolean isHilight, Shape tip) {
        PDFBrush brush = new PDFBrush();
        String strColor = Integer.toHexString(color);
        strColor = "#" + strColor.substring(strColor.length() - 6, strColor.length());
        brush.setBrushProperty("color", strColor);
        strockWidth *= getScale();
        strockWidth /= 1000;
        float height = strockWidth;
        if (tip == Shape.rectangle) {
            height *= 2;
        }
        brush.setBrushProperty("width", String.valueOf(strockWidth), "cm");
        brush.setBrushProperty("height", String.valueOf(height), "cm");
        if (isHilight) {
            brush.setBrushProperty("rasterOp", RasterOp.maskPen.toString());
        }
        brush.setBrushProperty("tip", tip.toString());
        // Read when a brush is created, so setFitToCurve only affects brushes made by later begin
        // calls.
        if (mFitToCurve) {
            brush.setBrushProperty("fitToCurve", String.valueOf(1));
        }
        return brush;
    }

    /**
     * Builds the single context "ctx0" with ink source "inkSrc0". X and Y are decimal channels in
     * cm, and the optional F channel is in device units with a maximum of 1023. The order X, Y, F
     * matches the X, Y and F indexes used for each TraceDataList.
     */
    private Context createContext(boolean isWithPressure) {
        TraceFormat nTraceFormat = new TraceFormat();
        Channel channel = new Channel("X", ChannelType.DECIMAL);
        channel.setUnits("cm");
        nTraceFormat.addChannel(channel);
        channel = new Channel("Y", ChannelType.DECIMAL);
        channel.setUnits("cm");
        nTraceFormat.addChannel(channel);
        if (isWithPressure) {
            channel = new Channel("F", ChannelType.DECIMAL);
            channel.setUnits("dev");
            channel.setMax(Integer.toString(1023));
            nTraceFormat.addChannel(channel);
        }
        ChannelProperties nChannelProperties = new ChannelProperties();
        nChannelProperties.addChannelProperty(new ChannelProperty("X", "resolution", 28.36041, "1/cm"));
        nChannelProperties.addChannelProperty(new ChannelProperty("Y", "resolution", 28.36041, "1/cm"));
        if (isWithPressure) {
            nChannelProperties.addChannelProperty(new ChannelProperty("F", "resolution", 1.0, "1/dev"));
        }
        InkSource inkSource = new InkSource();
        inkSource.setTraceFormat(nTraceFormat);
        inkSource.setChannelProperties(nChannelProperties);
        inkSource.setId(DEFAULT_ROURCE_ID);
        Context context = new Context();
        context.setId(DEFAULT_CONTEXT_REF);
        context.setInkSource(inkSource);
        return context;
    }

    /**
     * The first registered brush is "br1", the second "br2", and so on.
     */
    private String getBrushRef() {
        return DEFAULT_BRUSH_REF_PRE + mCurrentBrushIndex;
    }    
    
    /**
     * Compares the serialized InkML property text, so two brushes match only when all their
     * properties serialize identically. Returns -1 when no brush matches.
     */
    private int getIndexInBrushList(PDFBrush newBrush) {
        for (int i = 0; i < mBrushList.size(); i++) {
            PDFBrush curBrush = mBrushList.get(i);
            if (curBrush.propertiesToInkML().equals(newBrush.propertiesToInkML())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Returns the new brush, or null when an identical brush already exists. In both cases
     * mCurrentBrushIndex is left on the chosen brush, counting from one. A new brush is also added
     * to the Ink definitions so that traces can refer to it by id. Example: red, then blue, then
     * red again selects br1, br2, then br1.
     */
    private PDFBrush prepareBrush(int color, float strockWidth, boolean isHilight, Shape tip) {
        PDFBrush result = null;
        PDFBrush newBrush = createBrush(color, strockWidth, isHilight, tip);
        int brushIndex = getIndexInBrushList(newBrush);
        if (brushIndex >= 0) {
            mCurrentBrushIndex = brushIndex + 1;
        } else {
            mBrushList.add(newBrush);
            mCurrentBrushIndex = mBrushList.size();
            newBrush.setId(getBrushRef());
            mInk.getDefinitions().addToDirectChildrenMap(newBrush);
            result = newBrush;
        }
        return result;
    }    

    /**
     * 开始一笔画.
     * 
     * @param color color.
     * @param strockWidth strockWidth.
     */
    public void begin(int color, float strockWidth, boolean isHilight, Shape tip) {
        begin(color, strockWidth, isHilight, tip, false);
    }

    /**
     * The pressure flag shapes the context only on the first call. Later calls keep the first
     * call's point layout but still apply their own flag to the live brush.
     */
    public void begin(int color, float strockWidth, boolean isHilight, Shape tip, boolean withPressure) {
        if (mInk == null) {
            mInk = new Ink();
            Context currentContext = createContext(withPressure);
            mHasPressureChannel = withPressure;
            mInk.getDefinitions().addToDirectChildrenMap(currentContext);
            mIsBegin = true;
        }
        int fIndex = mHasPressureChannel ? DEFAULT_F_INDEX : -1;
        // 画笔改变一次就是新的一笔
        
        // 先保存当前笔记.
        if (mDataList != null) {
            addTraceData();
        }
        // A null result means the brush already existed, and index minus one finds it in the list.
        PDFBrush brush = prepareBrush(color, strockWidth,isHilight, tip); 
        if (brush == null) {
            brush = mBrushList.get(mCurrentBrushIndex - 1);
        }
        mDataList = new TraceDataList(DEFAULT_CHANNELTYPE, DEFAULT_X_INDEX, DEFAULT_Y_INDEX, fIndex);
        if(brush!=null) {
            // The live Brush is rebuilt from the InkML brush, so its width comes back in cm and is
            // multiplied by 1000 below. For example, 0.75 becomes about 0.01984 and then about
            // 19.84.
            mBrush = Brush.fromInkML(brush);
            // 实时笔记的画笔宽度还原成像素
            mBrush.setWidth(mBrush.getWidth() * 1000); 
            mBrush.setHeight(mBrush.getHeight() * 1000); 
            mBrush.setMaxFChannel(withPressure); 
            mPainter = PainterFactory.create(mBrush); 
        } else if(PainterFactory.isWritingBrush(mBrush)){
            mPainter = PainterFactory.create(mBrush);
        }
        if (withPressure != mBrush.hasMaxFChannel()) {
            mBrush.setMaxFChannel(withPressure);
        } 
        // The cast requires the painter created for a writing brush to be a WritingBrush. The list
        // gains one entry for each begin with such a brush.
        if(PainterFactory.isWritingBrush(mBrush)){
            if (mWritingBrushList == null) {
                mWritingBrushList = new ArrayList<WritingBrush>();
            }
            ((WritingBrush) mPainter).setCreating(true);
            mWritingBrushList.add((WritingBrush) mPainter);
        }
    }

    /**
     * Either collapses the rectangle onto the first point or stretches it to include the new
     * point. Because left never exceeds right, at most one check in each pair can apply, which is
     * why else-if is enough.
     */
    private void setSelectRect(float x, float y) {
        if (mIsBegin) {
            mIsBegin = false;
            mSelectRect.right = x;
            mSelectRect.left = x;
            mSelectRect.bottom = y;
            mSelectRect.top = y;
        } else {
            if(mSelectRect.left > x) {
                mSelectRect.left = x;
            } else if(mSelectRect.right < x) {
                mSelectRect.right = x;
            }
            if(mSelectRect.top > y) {
                mSelectRect.top = y;
            } else if(mSelectRect.bottom < y) {
                mSelectRect.bottom = y;
            }
        }
    }

    /**
     * 获取选中区域.
     */
    public RectF getRect() {
        // Returns the live field rather than a copy, so a caller that changes it changes the
        // selection.
        return mSelectRect;
    }

    /**
     * 获取选中区域.
     * 
     * @param outRect out 选中区域.
     */
    public void getRect(RectF outRect) {
        // Copies the values, so outRect stays independent of later moves.
        outRect.set(mSelectRect.left, mSelectRect.top, mSelectRect.right, mSelectRect.bottom);
    }

    /**
     * @param rect 选中区域
     * @deprecated set rect is not recommended
     */
    @Deprecated
    public void setRect(RectF rect) {
        // Also marks the Ink as edited; the non-deprecated setter below does not.
        this.mSelectRect.set(rect);
        getInk().onEdit();
    }

    public void setSelectRect(RectF rect){
        this.mSelectRect.set(rect);
    }

    /**
     * 绘制笔迹.
     * 
     * @param canvas      canvas.
     * @param paint     paint.
     * @param scale      view scale.
     */
    public void draw(Canvas canvas, Paint paint, Path path, float scale, boolean isLive) {
        // Draws the committed Ink relative to the selection rectangle. The canvas is moved to the
        // rectangle's top-left corner, and the painter is given the rectangle's size.
        RectF inkRect = getRect();
        canvas.save();
        // 最终的坐标是根据选择矩形的坐标绘制的.
        canvas.translate(inkRect.left, inkRect.top);
        // The painter is created once with the night-mode and colour-filter flags in effect at
        // that moment; later calls to their setters do not reach it.
        if (mInkPainter == null) {
            mInkPainter = new InkPainter(mInk, isNightMode, mNeedColorFilter);
        }
        InkPainter painter = mInkPainter;
        if (PainterFactory.isWritingBrush(mBrush)) {
            painter.setWritingBrushList(mWritingBrushList);
        }
        painter.drawPound(canvas,paint,path,inkRect.width(),inkRect.height(), scale,isLive,false,true);
        canvas.restore();
    }
    /**
     * Draws the stroke in progress while points are pending, and otherwise falls back to drawing
     * the committed Ink. Nothing is drawn until the pending list has more than two entries.
     */
    public void draw(Canvas canvas, Paint paint, Path path, float scale, boolean isLiveDraw, float curX, float curY) {
        if (mDataList == null) {
            draw(canvas, paint,path, scale, isLiveDraw);
            return;
        }
        if (mBrush == null || mDataList.size() <= DEFAULT_CHANNEL_COUNT) {
            return;
        }
        float viewScale = getScale();
        float inkScale = viewScale;
        // The paint scale multiplies the view scale by getScale, because stored points were
        // multiplied by getScale.
        Converters.convertPaint(paint, mBrush, scale * inkScale, false, isLiveDraw);
        InkPainter.drawDataList(canvas, paint,path ,mPainter, mDataList, 
                mBrush, inkScale, viewScale, curX, curY, false, mWritingBrushList != null);
    }

    /**
     * 结束.
     */
    public void end() {
        // Harmless without begin or when called twice, because addTraceData returns when the list
        // is null.
        addTraceData();
    }

    /**
     * 表示一个点move事件.
     * 
     * @param x x坐标.
     * @param y y坐标.
     */
    public void move(float x, float y) {
        // With a pressure channel, this stores a pressure of 0 for every point.
        move(x,y,0.f);
    }

    /**
     *  表示一个点move事件.
     */
    public void move(float x, float y, float pressure){
        // Ignored until begin has opened a point list.
        if (mDataList == null) {
            return;
        }
        int fIndex = mDataList.getFIndex();
        // Each point has three channels when the context includes pressure, and two otherwise.
        int nChannelCount = (-1 != fIndex ? 3 : 2);
        Object[] channels = new Object[nChannelCount];
            float scale = getScale();
            // Stored coordinates are multiplied by getScale, so x = 100 is stored as about
            // 2645.83, while the rectangle below keeps the unscaled 100.
            channels[DEFAULT_X_INDEX] = x * scale;
            channels[DEFAULT_Y_INDEX] = y * scale;
            // Example: with a brush maximum of 1023 and pressure 0.5, the stored value is 511.5.
            if (-1 != fIndex) {
                // 如果pressure值小于等于0，这认为笔没有压力，置为0，表示起笔点和抬笔点压力值为0.
                channels[fIndex] = !(pressure <= 0) ? Math.abs(mBrush.getMaxFChannel() * pressure) : 0;
            }
        mDataList.add(channels);
        // 设置墨迹选择矩形
        if (mIsBegin) {
            // Follows the same growth rule as setSelectRect(float, float).
            mIsBegin = false;
            mSelectRect.right = x;
            mSelectRect.left = x;
            mSelectRect.bottom = y;
            mSelectRect.top = y;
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

    public void move(float oldX, float oldY, float x, float y) {
        move(oldX,oldY, x,y,0f);
    }
    /**
     * Unlike move(x, y, pressure), this stores the absolute pressure without scaling it by the
     * brush maximum, and it does not force zero or negative values to 0.
     */
    public void move(float oldX, float oldY, float x, float y, float pressure) {
        if (mDataList == null) {
            return;
        }
        int fIndex = mDataList.getFIndex();
        int nChannelCount = (-1 != fIndex ? 3 : 2);
        Object[] channels = new Object[nChannelCount];
            float scale = getScale();
            channels[DEFAULT_X_INDEX] = x * scale;
            channels[DEFAULT_Y_INDEX] = y * scale;
            if (-1 != fIndex) {
                channels[fIndex] = Math.abs(pressure);
            }
        mDataList.add(channels);
        // 设置墨迹选择矩形
        setSelectRect(x, y);
    }

    /**
     * 获取renderer的ink.
     */
    public Ink getInk() {
        return mInk;
    }

    /**
     * Creates the painter without the night-mode or colour-filter flags. Whichever of this method
     * or draw runs first decides the painter's flags.
     */
    public InkPainter getInkPainter() {
        if (mInkPainter == null) {
            mInkPainter = new InkPainter(mInk);
        }
        return mInkPainter;
    }

    /**
     * 设置画笔颜色. Setting the color of painting
     */
    public void setColor(int color) {
        if (mInkPainter != null) {
            mInkPainter.setColor(color);
        }
        // 更新墨迹笔刷
        if (mInk != null) {
			// Keeps the low six hex digits, as createBrush does, and changes the definition of the
			// brush with the current id.
			String strColor = Integer.toHexString(color); 
			strColor = strColor.substring(strColor.length()-6); 
			// 根据id修改笔刷属性
			mInk.getDefinitions().setBrushProperty(getBrushRef(), "color", "#"+strColor); 
		}
    }

    /**
     *  设置笔的粗细. Setting the size of painting strock
     */
    public void setSize(float fStrockWidth) {
        // 实时笔记的画笔宽度是根据像素转成厘米
        float fSize = fStrockWidth * InkDefaultValue.POINT_2_CM / 1000;
        // Example: 0.75 gives 0.75 × 26.458334 / 1000 ≈ 0.01984 cm, the same conversion
        // createBrush uses.
        if (mInkPainter != null) {
            mInkPainter.setSize(fSize);
        }
        // 更新墨迹笔刷
        if (mInk != null) {
            // Width and height are set equal even when the brush has a rectangle tip, whose height
            // createBrush had doubled.
            mInk.getDefinitions().setBrushProperty(getBrushRef(), "width", String.valueOf(fSize), "cm");
            mInk.getDefinitions().setBrushProperty(getBrushRef(), "height", String.valueOf(fSize), "cm");
        }
    }

    /**
     * 根据平滑算法来绘制笔迹.
     * @param fitToCurve 是否使用平滑算法
     */
    public void setFitToCurve(boolean fitToCurve) {
        // Takes effect only for brushes created by later begin calls.
        mFitToCurve = fitToCurve;
    }

    /**
     * Read only when draw first creates the InkPainter.
     */
    public void setNeedColorFilter(boolean needColorFilter) {
        mNeedColorFilter = needColorFilter;
    }

    public void setNightMode(boolean nightMode) {
        isNightMode = nightMode;
    }

    /**
     * 判断墨迹是否有笔迹数据.
     */
    public boolean hasData() {
        // 如果有笔迹，则判断笔迹数据大小.
        if (mInk == null) {
            return false;
        }

        // Any committed trace counts as data, but a pending list needs more than one entry.
        if (mInk.getTraceDataList() != null && mInk.getTraceDataList().size() > 0) {
            return true;
        }

        if (mDataList != null && mDataList.size() > 1) {
            return true;
        }
        return false;
    }

    /**
     * This one factor scales both point coordinates and brush widths.
     */
    public float getScale() {
        return InkDefaultValue.POINT_2_CM;
    }

}
