/*
 * Describes one property of a named channel: a name, a numeric value and optional units. It writes
 * itself as an empty channelProperty element, either as a string through toInkML or through a
 * PDFInkMLWriter through writeXML. isResolution reports whether the name is exactly "resolution",
 * case included.
 */
package com.misavan.pdf.reader.sign.trace;

import com.misavan.pdf.reader.sign.write.PDFInkMLWriter;

import java.util.HashMap;

public class ChannelProperty implements Cloneable {
	protected String channel;
	/**
	 * “resolution”：固有分辨率 <br>
	 * resolution———一个标准单位长度范围内的采样点数目，单位倒数与坐标信道的单位倒数相同
	 * */
	private String name;
	private double value;
	/** 单位 */
	private String units;

	public ChannelProperty() {
	}

	public ChannelProperty(String channel, String name, double value) {
		// Without explicit units the units default to "unknown"; only the no-argument constructor
		// leaves them null.
		this(channel, name, value, "unknown");
	}

	public ChannelProperty(String channel, String name, double value,
			String units) {

		this.channel = channel;
		this.name = name;
		this.value = value;
		this.units = units;
	}

	@Override
	public ChannelProperty clone() {
		// Each non-null string is copied into a new String and the value is copied as is, so
		// fields that are null stay null in the copy.
		ChannelProperty chp = new ChannelProperty();

		if (null != this.channel) {
			chp.channel = new String(this.channel);
		}

		if (null != this.name) {
			chp.name = new String(this.name);
		}

		if (null != this.units) {
			chp.units = new String(this.units);
		}

		chp.value = this.value;

		return chp;
	}

	/*** gets and sets */

	public String getChannel() {
		return channel;
	}

	public String getName() {
		return name;
	}

	public String getUnits() {
		return units;
	}

	public double getValue() {
		return value;
	}

	public boolean isResolution() {
		return "resolution".equals(name);
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setUnits(String units) {
		this.units = units;
	}

	public void setValue(double value) {
		this.value = value;
	}

	/*** gets and sets の 結束 */

	public String toInkML() {
		// The units attribute is left out only when units is null. The value uses Java's default
		// double text, so 300 is written as value="300.0".
		return (units == null) ? new StringBuilder("<channelProperty channel=\"").append(channel).append("\" name=\"").append(name).append("\" value=\"").append(value).append("\" />").toString() : new StringBuilder("<channelProperty channel=\"").append(channel).append("\" name=\"").append(name).append("\" value=\"").append(value).append("\" units=\"").append(units).append("\" />").toString();
	}

	public void writeXML(PDFInkMLWriter writer) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("channel", channel);
		map.put("name", name);
		map.put("value", String.valueOf(value));
		// Here units is left out only when it is the empty string, so a null units still goes into
		// the map, unlike the null test in toInkML.
		if (!"".equals(units)) {
			map.put("units", units);
		}
		writer.writeEmptyStartTag("channelProperty", map);
	}
}
