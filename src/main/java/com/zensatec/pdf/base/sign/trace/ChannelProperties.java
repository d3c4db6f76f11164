/*
 * Holds an ordered list of ChannelProperty entries and serializes them as an InkML
 * channelProperties element, either as a string or through a PDFInkMLWriter. Lookup by channel
 * returns the first exact match, while update and removal match channel and name ignoring case and
 * act on every match. clone copies each entry through ChannelProperty.clone, so the copy holds its
 * own entries rather than the source's.
 */
package com.zensatec.pdf.base.sign.trace;

import textutil.MessageBuilder;

import com.zensatec.pdf.base.sign.write.PDFInkMLWriter;

import java.util.ArrayList;
import java.util.Iterator;

public class ChannelProperties implements Cloneable {
	private ArrayList<ChannelProperty> ChannelPropertyList = new ArrayList<ChannelProperty>();
	
	public void addChannelProperty(ChannelProperty channelProperty){
		if(null == ChannelPropertyList){
			ChannelPropertyList = new ArrayList<ChannelProperty>();
		}
		ChannelPropertyList.add(channelProperty);
	}
	
	/**
	 * Matching is case-sensitive and on channel only, so with several properties on one channel
	 * only the first one added is returned; null is returned when nothing matches.
	 */
	public ChannelProperty getChannelPropertyByChannel(String channel){
		for(int i=0,len=ChannelPropertyList.size();i<len;i++){
			if(channel.equals(ChannelPropertyList.get(i).channel)){
				return ChannelPropertyList.get(i);
			}
		}
		return null;
	}
	
	public void removeChannelProperty(String channel,String name) { 
		if(null != ChannelPropertyList) {
			for(Iterator<ChannelProperty> it=ChannelPropertyList.iterator();it.hasNext();){
				ChannelProperty cp = it.next();
				// Every entry whose channel and name both match is removed, and the iterator's
				// remove keeps the loop valid while deleting.
				if((channel.equalsIgnoreCase(cp.getChannel()) && 
						name.equalsIgnoreCase(cp.getName()))) {
					it.remove();
				}
			}
		}
	}
	
	public void setChannelProperty(String channel, String name,	double value) {
		if(null != ChannelPropertyList) {
			for(Iterator<ChannelProperty> it=ChannelPropertyList.iterator();it.hasNext();){
				ChannelProperty cp = it.next();
				if(channel.equalsIgnoreCase(cp.getChannel()) && 
						name.equalsIgnoreCase(cp.getName())) {
					cp.setValue(value);
				}
			}
		}
	}

	/**
	 * Unlike writeXML, this emits the wrapper element even when the list is empty, giving an empty
	 * channelProperties pair.
	 */
	public String toInkML(){
		String strInk = "<channelProperties>";
		for(int i=0,len=ChannelPropertyList.size();i<len;i++){
			strInk = MessageBuilder.newBuilder(strInk).append(ChannelPropertyList.get(i).toInkML()).toString();
		}
		strInk = MessageBuilder.concat(strInk,"</channelProperties>");
		return strInk;
	}
	
	public void writeXML(PDFInkMLWriter out) {
		if(ChannelPropertyList.size() == 0){
			return;
		}
		out.writeStartTag("channelProperties",null);
		out.incrementTagLevel();
		for(Iterator<ChannelProperty> it=ChannelPropertyList.iterator();it.hasNext();){
			ChannelProperty cp = it.next();
			cp.writeXML(out);
		}
		out.decrementTagLevel();
		out.writeEndTag("channelProperties");
	}
	
	@Override
	public ChannelProperties clone(){
		ChannelProperties trace=new ChannelProperties();
		if (null==ChannelPropertyList)
			return trace;
		trace.ChannelPropertyList=new ArrayList<ChannelProperty>();
		for (int i = 0,len = ChannelPropertyList.size(); i < len; i++) {
			ChannelProperty cp=ChannelPropertyList.get(i);
			trace.ChannelPropertyList.add(cp.clone());
		}		
		return trace;
	}	
}
