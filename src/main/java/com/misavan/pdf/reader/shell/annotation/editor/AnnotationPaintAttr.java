/*
 * Plain mutable holder for an annotation's paint color, stroke width and font size.
 */
package com.misavan.pdf.reader.shell.annotation.editor;

/**
 * 批注画笔的属性，不同的批注有不同的属性
 */
public final class AnnotationPaintAttr {
    public int color;// 画笔颜色
    public float strokeWidth;// 画笔宽度
    public float fontSize;// 字体大小
}
