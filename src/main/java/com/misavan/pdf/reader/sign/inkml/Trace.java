/*
 * Keeps one stroke: its XML attributes as name-value strings in the order they were set, its point
 * list, the scale and offset that map stored points to drawing units, and the context it draws
 * with. A reader sets the attributes and points, then calls resolveAssociatedContext once the
 * definitions hold the referenced context and brush. Only after that do getChannelProperties and
 * getAssociatedContext return anything. The typed getters parse the attribute strings again on
 * every call.
 */
package com.misavan.pdf.reader.sign.inkml;

import android.graphics.RectF;

import com.misavan.pdf.reader.sign.IBrush;
import com.misavan.pdf.reader.sign.InkElement;
import com.misavan.pdf.reader.sign.data.Definitions;
import com.misavan.pdf.reader.sign.exception.InkMLException;
import com.misavan.pdf.reader.sign.trace.ChannelProperties;
import com.misavan.pdf.reader.sign.trace.TraceDataList;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One stroke of an ink: its points, its attributes (contextRef, brushRef, timing) and the context
 * they resolve to. Points are stored multiplied by mScaleX and mScaleY.
 */
public class Trace {

    /** Whether a trace goes on in the next one. */
    public enum Continuation {
        /**
         * getContinuation maps the continuation attribute to these names with valueOf, so the
         * value must match one exactly in lower case; any other string throws.
         */
        begin, middle, end
    }

    /**
     * Stored coordinates are divided by these and then moved by the translate fields, as
     * getRectAfterTransform shows; all four keep their defaults unless a caller sets them.
     */
    public float mScaleX = 1f;
    public float mScaleY = 1f;
    public float mTranslateX;
    public float mTranslateY;

    private final LinkedHashMap<String, String> mAttributes = new LinkedHashMap<>();
    private TraceDataList mTraceData = new TraceDataList();
    private Context mAssociatedContext;

    public void setAttribute(String name, String value) {
        mAttributes.put(name, value);
    }

    public String getAttribute(String name) {
        return mAttributes.get(name);
    }

    public TraceDataList getTraceData() {
        return mTraceData;
    }

    public void setTraceData(TraceDataList traceData) {
        mTraceData = traceData;
    }

    public Context getAssociatedContext() {
        return mAssociatedContext;
    }

    /**
     * The context that contextRef names in the definitions (else the current one), with the
     * brush that brushRef names.
     */
    public void resolveAssociatedContext(Context current, Definitions definitions) throws InkMLException {
        String contextRef = getAttribute("contextRef");
        InkElement named = definitions.get(contextRef);
        // Fails only when a contextRef is given that names no context and there is no current
        // context to fall back on; a missing context with a current one falls back without error.
        if (contextRef != null && !(named instanceof Context) && current == null) {
            throw new InkMLException("No context " + contextRef);
        }
        // Prefers the referenced context, then the current one, then a new default; the first two
        // are copied before the brush is set on the result.
        Context context = named instanceof Context ? ((Context) named).copy()
                : current != null ? current.copy() : new Context();
        String brushRef = getAttribute("brushRef");
        if (brushRef != null) {
            InkElement brush = definitions.get(brushRef);
            // Unlike contextRef, a brushRef that is missing from the definitions or names
            // something other than a brush is always an error.
            if (!(brush instanceof IBrush)) {
                throw new InkMLException("No brush " + brushRef);
            }
            context.setBrush((IBrush) brush);
        }
        mAssociatedContext = context;
    }

    public ChannelProperties getChannelProperties() {
        return mAssociatedContext == null ? null : mAssociatedContext.getChannelProperties();
    }

    public Continuation getContinuation() {
        String value = getAttribute("continuation");
        return value == null ? null : Continuation.valueOf(value);
    }

    public long getDuration() {
        String value = getAttribute("duration");
        // The duration is parsed as a decimal and cut toward zero, so 12.7 becomes 12; no
        // attribute gives 0.
        return value == null ? 0 : (long) Double.parseDouble(value);
    }

    public double getTimeOffset() {
        String value = getAttribute("timeOffset");
        return value == null ? 0 : Double.parseDouble(value);
    }

    /** The bounds of the points in drawing units: the stored bounds over the scale, then moved. */
    public RectF getRectAfterTransform() {
        RectF rect = mTraceData.getRect();
        // Example: a stored left of 4 with mScaleX 2 and mTranslateX 5 gives 4 / 2 + 5 = 7.
        return new RectF(rect.left / mScaleX + mTranslateX, rect.top / mScaleY + mTranslateY,
                rect.right / mScaleX + mTranslateX, rect.bottom / mScaleY + mTranslateY);
    }

    public Trace copy() {
        Trace trace = new Trace();
        trace.mAttributes.putAll(mAttributes);
        trace.mTraceData = mTraceData.clone();
        // The copy refers to the same context object instead of resolving its own.
        trace.mAssociatedContext = mAssociatedContext;
        trace.mScaleX = mScaleX;
        trace.mScaleY = mScaleY;
        trace.mTranslateX = mTranslateX;
        trace.mTranslateY = mTranslateY;
        return trace;
    }

    /** The trace element: its attributes, then the points, a comma between points. */
    public String toInkML() {
        StringBuilder sb = new StringBuilder("<trace");
        for (Map.Entry<String, String> attribute : mAttributes.entrySet()) {
            sb.append(' ').append(attribute.getKey()).append("=\"").append(attribute.getValue()).append('"');
        }
        sb.append('>');
        boolean first = true;
        // Each value is written by its string form, so two points with X and Y as floats 1, 2 and
        // 3, 4 read 1.0 2.0, 3.0 4.0.
        for (Object[] point : mTraceData) {
            if (!first) {
                sb.append(", ");
            }
            first = false;
            for (int i = 0; i < point.length; i++) {
                if (i > 0) {
                    sb.append(' ');
                }
                sb.append(point[i]);
            }
        }
        return sb.append("</trace>").toString();
    }
}
