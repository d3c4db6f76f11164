/*
 * Holds an ink source's id, trace format and channel properties, and writes them as one inkSource
 * element. toInkML puts the trace format first and the channel properties after it, leaving out
 * any that is null. With neither set, only the opening and closing tags with the id remain.
 */
package com.misavan.pdf.reader.sign.inkml;

import com.misavan.pdf.reader.sign.trace.ChannelProperties;

/**
 * The device the ink came from: its trace format and the channels' properties (resolution).
 */
public class InkSource {

    private String mId;
    private TraceFormat mTraceFormat;
    private ChannelProperties mChannelProperties;

    public String getId() {
        return mId;
    }

    public void setId(String id) {
        mId = id;
    }

    public TraceFormat getTraceFormat() {
        return mTraceFormat;
    }

    public void setTraceFormat(TraceFormat traceFormat) {
        mTraceFormat = traceFormat;
    }

    public ChannelProperties getChannelProperties() {
        return mChannelProperties;
    }

    public void setChannelProperties(ChannelProperties channelProperties) {
        mChannelProperties = channelProperties;
    }

    public String toInkML() {
        // The id is appended as given, so a null id is written as the text null.
        StringBuilder sb = new StringBuilder("<inkSource xml:id=\"").append(mId).append("\">");
        if (mTraceFormat != null) {
            sb.append(mTraceFormat.toInkML());
        }
        if (mChannelProperties != null) {
            sb.append(mChannelProperties.toInkML());
        }
        return sb.append("</inkSource>").toString();
    }
}
