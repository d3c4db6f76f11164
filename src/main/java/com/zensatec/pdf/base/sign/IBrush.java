/*
 * Declares the InkML brush contract: its annotation and annotationXML, a name-keyed map of
 * BrushProperty values, property lookup and update by name, a default-brush check, cloning, and
 * serialization both to an InkML string and through PDFInkMLWriter. Property lookup by name may
 * throw InkMLException.
 */
package com.zensatec.pdf.base.sign;

import com.zensatec.pdf.base.sign.exception.InkMLException;
import com.zensatec.pdf.base.sign.inkml.Annotation;
import com.zensatec.pdf.base.sign.inkml.AnnotationXML;
import com.zensatec.pdf.base.sign.inkml.BrushProperty;
import com.zensatec.pdf.base.sign.write.PDFInkMLWriter;

import java.util.HashMap;

/**
 * 此接口用户定义InkML中名字为brush的元素，这样做的目的是为了让brush类的实例化更具有面向对象性。
 */
public interface IBrush extends ContextElement, Cloneable
{

	/**
	 * 获取annotation.
	 *
	 * @return
	 */
	public Annotation getAnnotation();
	
	public HashMap<String, BrushProperty> getProperties();

	/**
	 * 复制一个相同的brush.
	 *
	 * @return
	 */
	public IBrush clone();

	/**
	 * 获取笔属性.
	 *
	 * @param name
	 * @return
	 * @throws InkMLException 
	 */
	public String getBrushProperty(String name) throws InkMLException;
	
	void setBrushProperty(String name, String property, String value) ;

	/**
	 * 获取annotationXML的值.
	 *
	 * @return
	 */
	public AnnotationXML getAnnotationXML();

	/**
	 * 判断brush是否为默认的brush.
	 *
	 * @return
	 */
	public boolean isDefault();
	
	/**
	 * 将Brush信息转化为InkMLString
	 *
	 * @return
	 */
	public String toInkML();
	
	/**
	 * 将brush元素的信息写入到PDFInkML中.
	 *
	 * @param out
	 */
	void writeXML(PDFInkMLWriter out);
	
}
