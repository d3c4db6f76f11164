/*
 * View contract for editors: redraw at once or posted to the UI thread.
 */
package com.misavan.pdf.reader.shell.annotation;

public interface IAnnotationEdit {
    void invalidate();

    void postInvalidate();
}
