package com.zensatec.pdf.base.sign.trace;

import com.zensatec.pdf.base.sign.write.PDFInkMLWriter;

import java.util.HashMap;

/**
 * One named property of a single trace channel, such as resolution, with a value and optional
 * units.
 */
public class ChannelProperty implements Cloneable{
	// Name of the channel this property refers to.
	protected String channel;
	
	// Name of the channel property. 
	private String name;
	
	// Value of the channelProperty
	private double value;
	
	// Units of measure for the channelProperty value
	private String units;

	public ChannelProperty() {
	}

	/**
	 * Simple constructor; units default to "unknown".
	 * 
	 * @param channel
	 *            Channel name
	 * @param name
	 *            Name of the property.
	 * @param value
	 *            Value of the property.
	 */
	public ChannelProperty(String channel, String name, double value) {
		this(channel, name, value, "unknown");
	}

	public ChannelProperty(String channel, String name, double value, String units) {
		this.channel = channel;
		this.name = name;
		this.value = value;
		this.units = units;
	}

	/**
	 * Returns the channel name
	 */
	public String getChannel() {
		return channel;
	}

	/**
	 * Returns the name
	 */
	public String getName() {
		return name;
	}

	/**
	 * Returns the units
	 */
	public String getUnits() {
		return units;
	}

	/**
	 * Returns the value
	 */
	public double getValue() {
		return value;
	}

	/**
	 * Returns true if the property refers to resolution. Returns false
	 * otherwise.
	 */
	public boolean isResolution() {
		// Exact, case-sensitive match on the name; a null name gives false.
		return ("resolution".equals(name));
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}

	/**
	 * Sets the name of the property.
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Sets the units of the property.
	 */
	public void setUnits(String units) {
		this.units = units;
	}

	/**
	 * Sets the value of the property.
	 */
	public void setValue(double value) {
		this.value = value;
	}

	/**
	 * Write the channel property as a InkML string.
	 */
	public String toInkML() {
		// Units are left out only when null; an empty string still writes units="". The value uses
		// the double's text form, e.g. 2 becomes "2.0".
		if (units == null)
			return String.format("<channelProperty channel=\"%s\" name=\"%s\" value=\"%s\" />",channel,name,value);
		else
		return String.format("<channelProperty channel=\"%s\" name=\"%s\" value=\"%s\" units=\"%s\" />",channel,name,value,units);
	}
	
	/**
	 * Here units are left out only when they equal the empty string; null units are still put into
	 * the attribute map.
	 */
	public void writeXML(PDFInkMLWriter out) {
		HashMap<String, String> attributes = new HashMap<String, String>();
		attributes.put("channel", channel);
		attributes.put("name", name);
		attributes.put("value", String.valueOf(value));
		if(!"".equals(units)){
			attributes.put("units", units);
		}
		out.writeEmptyStartTag("channelProperty", attributes);
	}
	
	/**
	 * Each non-null string field gets a new String; null fields stay null in the copy.
	 */
	@Override
	public ChannelProperty clone() {
		ChannelProperty cp = new ChannelProperty();
		if(null != this.channel){
			cp.channel = new String(this.channel);
		}
		if(null != this.name){
			cp.name = new String(this.name);
		}
		if(null != this.units){
			cp.units = new String(this.units);
		}
		cp.value = this.value;
		return cp; 
	}
}
