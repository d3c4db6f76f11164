package com.zensatec.pdf.base.sign;

/**
 * 此接口用来定义InkML中的definition元素.
 * 这样做的目的是为了让definition类的实例化更具有面向对象性。
 */
public interface DefinitionElement extends InkElement
{

	/**
	 * 返回id的值.
	 *
	 * @return
	 */
	String getId();

}
