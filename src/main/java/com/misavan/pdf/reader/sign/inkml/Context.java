package com.misavan.pdf.reader.sign.inkml;

import com.misavan.pdf.reader.sign.IBrush;
import com.misavan.pdf.reader.sign.InkElement;
import com.misavan.pdf.reader.sign.trace.ChannelProperties;
import com.misavan.pdf.reader.sign.write.PDFInkMLWriter;

/**
 * The context of traces: the ink source (trace format, channel properties) and the brush they
 * are drawn with.
 */
public class Context implements InkElement {

    private String mId;
    private InkSource mInkSource;
    private IBrush mBrush;

    @Override
    public String getId() {
        return mId;
    }

    public void setId(String id) {
        mId = id;
    }

    @Override
    public String getInkElementType() {
        return "Context";
    }

    public InkSource getInkSource() {
        return mInkSource;
    }

    public void setInkSource(InkSource inkSource) {
        mInkSource = inkSource;
    }

    /** The brush of the context; a context without one draws with the default brush. */
    public IBrush getBrush() {
        return mBrush != null ? mBrush : new PDFBrush();
    }

    public void setBrush(IBrush brush) {
        mBrush = brush;
    }

    public TraceFormat getTraceFormat() {
        return mInkSource == null ? null : mInkSource.getTraceFormat();
    }

    public ChannelProperties getChannelProperties() {
        return mInkSource == null ? null : mInkSource.getChannelProperties();
    }

    /** A copy sharing the ink source, to which a trace's own brush can be given. */
    public Context copy() {
        Context context = new Context();
        context.mId = mId;
        context.mInkSource = mInkSource;
        context.mBrush = mBrush;
        return context;
    }

    @Override
    public String toInkML() {
        StringBuilder sb = new StringBuilder("<context xml:id=\"").append(mId).append("\">");
        if (mInkSource != null) {
            sb.append(mInkSource.toInkML());
        }
        return sb.append("</context>").toString();
    }

    @Override
    public void writeXML(PDFInkMLWriter writer) {
        writer.writeXML(toInkML());
    }
}
