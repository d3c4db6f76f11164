package com.misavan.pdf.reader.shell.annotation.common;

/**
 * An editor's record of the annotation as it was when the editor selected it.
 */
public final class AnnotationEventStack {

    private IAnnotationStackInfo mSelected;

    /**
     * True until the selection has been recorded.
     */
    public boolean isNeedPostEvent() {
        return mSelected == null;
    }

    public void notifySelected(IAnnotationStackInfo info) {
        mSelected = info;
    }

    public void release() {
        mSelected = null;
    }
}
