/*
 * Wraps an InkML Trace together with a Brush resolved from its context, and exposes the trace's
 * timing, bounds, transform and data. fromInkML picks the trace's own context or falls back to the
 * supplied one and builds the brush from it. It then sets the brush's F maximum when the trace
 * data has an F index, and scales brush size when X is given in resolution units. compareTo orders
 * adapters by start time. The coefficient and normalization values are only stored through
 * setters.
 */
package com.zensatec.pdf.base.sign.adapter;

import textutil.MessageBuilder;

import android.graphics.RectF;

import com.zensatec.pdf.base.sign.braush.Brush;
import com.zensatec.pdf.base.sign.inkml.Context;
import com.zensatec.pdf.base.sign.inkml.Trace;
import com.zensatec.pdf.base.sign.inkml.TraceFormat;
import com.zensatec.pdf.base.sign.trace.Channel;
import com.zensatec.pdf.base.sign.trace.ChannelProperties;
import com.zensatec.pdf.base.sign.trace.ChannelProperty;
import com.zensatec.pdf.base.sign.trace.TraceDataList;

public class TraceAdapter  {
    /**
     * Never computed in this class; they hold whatever callers pass to the setters.
     */
    private double coefX0;
    private double coefY0;

    private double normalizationWeight;
    private Trace mTrace;
    private Brush mBrush;

    public TraceAdapter(Trace trace) {
        mTrace = trace;
    }

    public static TraceAdapter fromInkML(Trace bacon, Context associatedContext) {

        TraceAdapter trace = new TraceAdapter(bacon);
        Context context = bacon.getAssociatedContext();
        // The trace's own context wins; associatedContext is used only when the trace has none,
        // and the chosen context must be non-null because getBrush is called on it.
        if (context == null) {
            context = associatedContext;
        }
        Brush brush = Brush.fromInkML(context.getBrush());
        // A non-negative F index means the data carries an F channel, so the brush takes its
        // maximum from the trace format (1023 when F has no max).
        if (bacon.getTraceData().getFIndex() >= 0) {
            brush.setMaxFChannel(getMaxFChannel(context));
        }
        trace.mBrush = brush;
        ChannelProperties channelProps = bacon.getChannelProperties();
        if (channelProps != null) {
            ChannelProperty xChannelProperty = channelProps.getChannelPropertyByChannel("X");
            // Only the X channel property is consulted, and only when it describes a resolution.
            if (xChannelProperty.isResolution()) {
                TraceFormat traceFormat = context.getTraceFormat();
                Channel xChannel = traceFormat.getChannel("X");

                // With no X channel in the trace format, the brush keeps its unscaled size.
                if (xChannel == null) {
                    return trace;
                }

                // Resolution units of "1/" plus the X units (units "cm", resolution "1/cm")
                // multiply width and height by 1000, so a width of 0.5 becomes 500.
                if (MessageBuilder.concat("1/", xChannel.getUnits()).equals(xChannelProperty.getUnits())) {
                    float width = trace.getBrush().getWidth() * 1000f;
                    trace.getBrush().setWidth(width);
                    float height = trace.getBrush().getHeight() * 1000f;
                    trace.getBrush().setHeight(height);
                }
            }
        }
        return trace;
    }

    /**
     * Returns 0 when the context, the trace format or the F channel is missing, and 1023 when F
     * has no max text. Otherwise it parses max for INTEGER or DECIMAL channels ("255" gives 255f);
     * other channel types give 0.
     */
    private static float getMaxFChannel(Context context) {
        float maxF = 0;
        if (context == null) {
            return maxF;
        }
        TraceFormat traceFormat = context.getTraceFormat();
        if (traceFormat == null) {
            return maxF;
        }
        Channel tforeChannel = traceFormat.getChannel("F");
        if (tforeChannel == null) {
            return maxF;
        }

        String max = tforeChannel.getMax();
        if (max == null || max.length() == 0) {
            return 1023f;
        }

        Channel.ChannelType maxChannelType = tforeChannel.getChannelType();
        switch (maxChannelType) {
            case INTEGER:
            case DECIMAL:
                // Non-numeric max text throws NumberFormatException, which propagates out of
                // fromInkML.
                maxF = new Float(max);
                break;
            default:
                break;
        }
        return maxF;
    }

    /**
     * Orders by start time ascending: both at 0 gives 0; otherwise a smaller start gives -1, a
     * larger one 1, and equal starts 0. A null argument throws.
     */
    public int compareTo(TraceAdapter trace) {
        if (trace == null) {
            throw new NullPointerException("The trace to compare to was null.");
        }
        if (getStartTime() == 0 && trace.getStartTime() == 0) {

            if (getStartTime() == 0 && trace.getStartTime() == 0) {
                return 0;
            } else if (getStartTime() == 0) {
                return -1;
            }
            return 1;
        }
        if (getStartTime() < trace.getStartTime()) {
            return -1;
        } else if (getStartTime() > trace.getStartTime()) {
            return 1;
        } else {
            return 0;
        }
    }

    public Brush getBrush() {
        return mBrush;
    }

    public double getCoefX0() {
        return coefX0;
    }

    public double getCoefY0() {
        return coefY0;
    }

    public Trace.Continuation getContinuation() {
        return mTrace.getContinuation();
    }

    public long getDuration() {
        return mTrace.getDuration();
    }

    public double getNormalizationWeight() {
        return normalizationWeight;
    }

    public RectF getRect() {
        return mTrace.getRectAfterTransform();
    }

    /**
     * The scale and translate getters read the trace's public transform fields directly.
     */
    public float getScaleX() {
        return mTrace.mScaleX;
    }

    public float getScaleY() {
        return mTrace.mScaleY;
    }

    /**
     * Truncates the trace's time offset to a long; compareTo relies on this value.
     */
    public long getStartTime() {
        return (long) this.mTrace.getTimeOffset();
    }

    public TraceDataList getTraceData() {
        return mTrace.getTraceData();
    }

    public float getTranslateX() {
        return mTrace.mTranslateX;
    }

    public float getTranslateY() {
        return mTrace.mTranslateY;
    }

    public void setCoefX0(double d) {
        coefX0 = d;
    }

    public void setCoefY0(double d) {
        coefY0 = d;
    }

    public void setNormalizationWeight(double d) {
        this.normalizationWeight = d;
    }

}
