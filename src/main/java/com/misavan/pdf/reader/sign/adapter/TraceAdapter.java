/*
 * Pairs an InkML Trace with a Brush resolved from its context, plus normalization values that
 * callers set and read. fromInkML is the entry point: it picks the context, builds the brush, sets
 * its force ceiling and may rescale it. Geometry, timing, continuation and transform getters read
 * straight from the wrapped trace, so later changes to the trace show through.
 */
package com.misavan.pdf.reader.sign.adapter;

import android.graphics.RectF;

import com.misavan.pdf.reader.sign.braush.Brush;
import com.misavan.pdf.reader.sign.inkml.Context;
import com.misavan.pdf.reader.sign.inkml.Trace;
import com.misavan.pdf.reader.sign.inkml.TraceFormat;
import com.misavan.pdf.reader.sign.trace.Channel;
import com.misavan.pdf.reader.sign.trace.ChannelProperties;
import com.misavan.pdf.reader.sign.trace.ChannelProperty;
import com.misavan.pdf.reader.sign.trace.TraceDataList;

public class TraceAdapter {

    private Brush mBrush;
    private Trace mTrace;
    private double normalizationWeight;
    private double coefX0;
    private double coefY0;


    public TraceAdapter(Trace trace) {
        this.mTrace = trace;

    }

    /**
     * The trace's own context, when present, overrides the one passed in. The brush gets a force
     * ceiling only when the trace data reports an F channel index. Brush width and height are
     * multiplied by 1000 when the X channel property is a resolution whose units are "1/" plus the
     * X channel's units. For example, X in "mm" with property units "1/mm" turns width 0.5 into
     * 500. A failed check returns the adapter with the brush unscaled.
     */
    public static TraceAdapter fromInkML(Trace trace, Context context) {
        TraceAdapter normalizedTrace = new TraceAdapter(trace);

        Context associatedContext = trace.getAssociatedContext();
        if (null != associatedContext) {
            context = associatedContext;
        }
        Brush brush = Brush.fromInkML(context.getBrush());
        TraceDataList traceDataList = trace.getTraceData();
        if (traceDataList.getFIndex() >= 0) {
            float maxF = getMaxFChannel(context);
            brush.setMaxFChannel(maxF);
        }
        normalizedTrace.mBrush = brush;


        ChannelProperties channelProperties;
        channelProperties = trace.getChannelProperties();
        if (null == channelProperties) {
            return normalizedTrace;
        }

        ChannelProperty channelProperty = channelProperties.getChannelPropertyByChannel("X");
        if (!channelProperty.isResolution()) {
            return normalizedTrace;
        }
        Channel channel = context.getTraceFormat().getChannel("X");
        if (null == channel) {
            return normalizedTrace;
        }

        if (!("1/" + channel.getUnits()).equals(channelProperty.getUnits())) {
            return normalizedTrace;
        }

        float width = normalizedTrace.getBrush().getWidth();
        width = width * 1000;
        normalizedTrace.getBrush().setWidth(width);
        float height = normalizedTrace.getBrush().getHeight();
        height = height * 1000;
        normalizedTrace.getBrush().setHeight(height);

        return normalizedTrace;
    }


    /**
     * Returns 0 when the context, its trace format or its F channel is missing, and 1023 when the
     * F channel has no max. Otherwise the max is parsed as a float for INTEGER or DECIMAL channels
     * and stays 0 for other types. A max that is not a number makes new Float throw
     * NumberFormatException.
     */
    private static float getMaxFChannel(Context context) {

        if (null == context) {
            return 0f;
        }
        TraceFormat traceFormat = context.getTraceFormat();
        if (null == traceFormat) {
            return 0f;
        }
        Channel fChannel = traceFormat.getChannel("F");

        if (null == fChannel) {
            return 0f;
        }

        float maxF = 0f;
        String maxForce = fChannel.getMax();
        if(null == maxForce || maxForce.length() == 0){
          maxF = 1023f;
          return maxF;
        }
        Channel.ChannelType fChannelType;
        fChannelType = fChannel.getChannelType();
        switch (fChannelType) {
            case INTEGER:
            case DECIMAL:
                maxF = new Float(maxForce);
                break;
            default:
        }
        return maxF;
    }


    /**
     * Orders adapters by ascending start time, and equal start times, including both zero, give 0.
     * A null argument throws NullPointerException.
     */
    public int compareTo(TraceAdapter other) {
        if (other == null) {
            throw new NullPointerException("The trace to compare to was null.");
        }

        if (this.getStartTime() == 0 && other.getStartTime() == 0) {
            if (this.getStartTime() == 0 && other.getStartTime() == 0) {
                return 0;
            } else if (this.getStartTime() == 0) {
                return -1;
            } else {
                return 1;
            }
        } else if (this.getStartTime() < other.getStartTime()) {
            return -1;
        } else if (this.getStartTime() > other.getStartTime()) {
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
        return this.normalizationWeight;
    }

    /**
     * Bounds are taken after the trace's transform has been applied.
     */
    public RectF getRect() {
        return mTrace.getRectAfterTransform();
    }

    public float getScaleX() {
        return mTrace.mScaleX;
    }

    public float getScaleY() {
        return mTrace.mScaleY;
    }

    /**
     * The time offset is cast to long, so any fraction is dropped; 12.9 becomes 12.
     */
    public long getStartTime() {
        return (long) mTrace.getTimeOffset();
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

    /**
     * The coefficients and the weight are plain values set by callers; fromInkML leaves them at 0.
     */
    public void setCoefX0(double coefX0) {
        this.coefX0 = coefX0;
    }

    public void setCoefY0(double coefY0) {
        this.coefY0 = coefY0;
    }


    public void setNormalizationWeight(double nWeight) {
        this.normalizationWeight = nWeight;
    }


}
