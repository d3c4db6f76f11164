package com.misavan.pdf.reader.sign.trace;

/**
 * One channel of a trace format (X, Y, the pen force F): its name, value type, units and maximum.
 */
public class Channel {

    /** The value type of a channel. */
    public enum ChannelType {
        INTEGER, DECIMAL, BOOLEAN
    }

    private final String mName;
    private final ChannelType mType;
    private String mUnits;
    private String mMax;

    public Channel(String name, ChannelType type) {
        mName = name;
        mType = type;
    }

    public String getName() {
        return mName;
    }

    public ChannelType getChannelType() {
        return mType;
    }

    public String getUnits() {
        return mUnits;
    }

    public void setUnits(String units) {
        mUnits = units;
    }

    public String getMax() {
        return mMax;
    }

    public void setMax(String max) {
        mMax = max;
    }

    public String toInkML() {
        StringBuilder sb = new StringBuilder("<channel name=\"").append(mName)
                .append("\" type=\"").append(mType.name().toLowerCase()).append('"');
        if (mUnits != null) {
            sb.append(" units=\"").append(mUnits).append('"');
        }
        if (mMax != null) {
            sb.append(" max=\"").append(mMax).append('"');
        }
        return sb.append(" />").toString();
    }
}
