/*
 * Groups the PenData strokes of one ink change with the annotation they belong to, as an
 * undo-stack entry.
 */
package com.misavan.pdf.reader.shell.annotation.creator.ink;

import com.misavan.pdf.reader.shell.annotation.common.IAnnotationStackInfo;
import com.pelveno.core.annot.PDFAnnotation;

import java.util.ArrayList;

/**
 * 每个添加的笔迹组成一次Annotation修改
 */
public final class PenEvent implements IAnnotationStackInfo {
    private final ArrayList mPenDatas;
    private PDFAnnotation mAnnotation;

    public PenEvent() {
        mPenDatas = new ArrayList();
    }

    public final synchronized void addPenData(PenData data) {
        mPenDatas.add(data);
    }

    /**
     * Synchronized on the instance like addPenData, but it returns the backing list itself, so
     * callers see later additions.
     */
    public final synchronized ArrayList getPenDatas() {
        return mPenDatas;
    }

    public final PDFAnnotation getAnnotation() {
        return mAnnotation;
    }

    public final void setAnnotation(PDFAnnotation mAnnotation) {
        this.mAnnotation = mAnnotation;
    }
}
