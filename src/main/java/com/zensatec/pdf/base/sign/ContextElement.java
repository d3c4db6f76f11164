package com.zensatec.pdf.base.sign;

/**
 * 此接口用来定义InkML中名字为brush或者traceFormat的元素，
 * 这样做的目的是为了让brush和traceFormat类的实例化更具有
 * 面向对象性。
 */
public interface ContextElement extends InkElement
{

}
