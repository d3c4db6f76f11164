/*
 * Mutable wrapper around one long annotation handle, set by the constructor and replaceable
 * through setAnnotationHandle.
 */
package com.pelveno.core.annot;

public final class PDFAnnotationHandle {
    private long annotationHandle;

    public final long getAnnotationHandle() {
        return this.annotationHandle;
    }

    public final void setAnnotationHandle(long annoHandle) {
        this.annotationHandle = annoHandle;
    }

    // 构造方法
    public PDFAnnotationHandle(long annotationHandle) {
        super();
        this.annotationHandle = annotationHandle;
    }
}
