package com.misavan.pdf.reader.shell.annotation;

import android.graphics.RectF;

import com.pelveno.core.annot.PDFAnnotation;

/**
 * Editor for one selected annotation, where T is the data that applyPaintAttr accepts.
 */
public interface IAnnotationEditListener<T> {

    PDFAnnotation.Type getType();

    RectF getRect();

    void finishEdit();

    void delete();

    void applyPaintAttr(T data);
}
