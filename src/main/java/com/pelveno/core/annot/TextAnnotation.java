/*
 * Note annotation whose font size is read and written through native calls that take both its
 * handle and the owning file's native object; the setter accepts whole sizes while the getter
 * returns a float.
 */
package com.pelveno.core.annot;

import com.pelveno.core.std.PDFPage;

/**
 * A note; reply handling is inherited from MarkupAnnotation.
 */
public final class TextAnnotation extends MarkupAnnotation {

    public TextAnnotation(PDFPage page, long handle, PDFAnnotation.Type type) {
        super(page, handle, type);
    }

    public final float getFontSize() {
        return native_getSelectFontSize(getHandle(), getPage().getParentFile().getNative());
    }

    public final void setFontSize(int fontSize) {
        native_setSelectFontSize(getHandle(), getPage().getParentFile().getNative(), fontSize);
    }

}
