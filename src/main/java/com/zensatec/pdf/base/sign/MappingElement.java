package com.zensatec.pdf.base.sign;

/**
 * 此接口用来定义InkML中名字为mapping的元素，这样做的目的是为了让canvasTransform类的实例化更具有面向对象性。
 */
public interface MappingElement extends DefinitionElement
{

	/**
	 * 复制一个相同的MappingElement.
	 *
	 * @return
	 */
	public MappingElement clone();

}
