/*
 * Holds an ordered list of ChannelProperty entries and writes them out as one channelProperties
 * element, either as a returned InkML string or through a PDFInkMLWriter. Entries are appended in
 * order and can then be looked up, updated or removed by channel. clone copies each entry through
 * its own clone, so the copy shares no ChannelProperty objects with the source.
 */
package com.misavan.pdf.reader.sign.trace;

import com.misavan.pdf.reader.sign.write.PDFInkMLWriter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.ListIterator;

public class ChannelProperties implements Cloneable {
	private ArrayList<ChannelProperty> ChannelPropertyList = new ArrayList<ChannelProperty>();

	public void addChannelProperty(ChannelProperty channelProperty) {
		// Recreates the list if it is null, so adding an entry works even on a list that was never
		// set up.
		if (null == ChannelPropertyList) {
			ChannelPropertyList = new ArrayList<ChannelProperty>();
		}
		ChannelPropertyList.add(channelProperty);
	}

	@Override
	public ChannelProperties clone() {
		ChannelProperties chps = new ChannelProperties();

		if (null == this.ChannelPropertyList) {
			return chps;
		}

		chps.ChannelPropertyList = new ArrayList<ChannelProperty>();
		ChannelProperty channelProperty = null;
		for (int i = 0, len = ChannelPropertyList.size(); i < len; ++i) {
			channelProperty = ChannelPropertyList.get(i);
			chps.ChannelPropertyList.add(channelProperty.clone());
		}

		return chps;
	}

	/**
	 * Returns the first entry whose channel matches exactly, case included, or null if none does;
	 * channel must not be null because equals is called on it.
	 */
	public ChannelProperty getChannelPropertyByChannel(String channel) {
		for (int i = 0, len = ChannelPropertyList.size(); i < len; i++) {
			if (channel.equals(ChannelPropertyList.get(i).channel)) {
				return ChannelPropertyList.get(i);
			}
		}
		return null;
	}

	public void removeChannelProperty(String channel, String name) {
		if (null != ChannelPropertyList) {
			Iterator<ChannelProperty> it = ChannelPropertyList.iterator();
			ChannelProperty l = null;

			// Every entry matching both channel and name, ignoring case, is removed, not just the
			// first. Removing through the iterator keeps the loop valid while the list shrinks.
			while (it.hasNext()) {
				l = it.next();

				if (channel.equalsIgnoreCase(l.getChannel())
						&& name.equalsIgnoreCase(l.getName())) {
					it.remove();
				}
			}
		}
	}

	/**
	 * 通过通道和名称改变通道以外属性值
	 * 
	 * @param channel
	 *            通道
	 * @param name
	 *            名称
	 * @param value
	 *            重设属性值
	 */
	public void setChannelProperty(String channel, String name, double value) {
		if (null != ChannelPropertyList) {
			ListIterator<ChannelProperty> it = ChannelPropertyList
					.listIterator();
			ChannelProperty lcp = null;

			// Every matching entry gets the new value. Matching ignores case here, unlike
			// getChannelPropertyByChannel.
			while (it.hasNext()) {
				lcp = it.next();
				if (channel.equalsIgnoreCase(lcp.getChannel())
						&& name.equalsIgnoreCase(lcp.getName())) {
					lcp.setValue(value);
				}
			}
		}
	}

	/**
	 * Always emits the opening and closing tags, even for an empty list, whereas writeXML writes
	 * nothing in that case.
	 */
	public String toInkML() {
		String s = "<channelProperties>";
		for (ChannelProperty p : ChannelPropertyList) {
			s = s + p.toInkML();
		}
		s = s + "</channelProperties>";
		return s;
	}

	public void writeXML(PDFInkMLWriter w) {
		if (ChannelPropertyList.size() == 0) {
			return;
		}
		w.writeStartTag("channelProperties", null);
		// The tag level is raised so each channelProperty is written one level deeper, and it must
		// be lowered again before the end tag is written.
		w.incrementTagLevel();
		for (ChannelProperty p : ChannelPropertyList) {
			p.writeXML(w);
		}
		w.decrementTagLevel();
		w.writeEndTag("channelProperties");
	}
}
