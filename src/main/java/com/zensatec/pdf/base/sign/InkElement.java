package com.zensatec.pdf.base.sign;

/**
 * 此接口定义InkML中的元素，不包括InkML标签.
 * 这样做的目的，主要是为了更加有面向对象的意思。
 */
public interface  InkElement extends InkMLSerializer
{

	/**
	 * 获取元素的id.
	 *
	 * @return
	 */
	String getId();
	
	
	/**
	 * 获取元素的tag.
	 *
	 * @return
	 */
	String getInkElementType();
	
	
}
