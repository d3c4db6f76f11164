package com.misavan.pdf.reader.sign.inkml;

import com.misavan.pdf.reader.sign.trace.Channel;

import java.util.ArrayList;

/**
 * The channels that each point of a trace carries, in their order.
 */
public class TraceFormat {

    private final ArrayList<Channel> mChannels = new ArrayList<>();

    public void addChannel(Channel channel) {
        mChannels.add(channel);
    }

    /** The channel of that name, or null. */
    public Channel getChannel(String name) {
        for (Channel channel : mChannels) {
            if (channel.getName().equals(name)) {
                return channel;
            }
        }
        return null;
    }

    public String toInkML() {
        StringBuilder sb = new StringBuilder("<traceFormat>");
        for (Channel channel : mChannels) {
            sb.append(channel.toInkML());
        }
        return sb.append("</traceFormat>").toString();
    }
}
