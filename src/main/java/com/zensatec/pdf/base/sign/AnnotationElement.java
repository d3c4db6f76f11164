package com.zensatec.pdf.base.sign;

/**
 * 此接口用来定义InkML中名字为annotation或者annotationXML的元素，
 * 这样做的目的是为了让annotation和annotationXML类的实例化更具有
 * 面向对象性。
 */
public interface AnnotationElement extends InkMLSerializer
{

}
