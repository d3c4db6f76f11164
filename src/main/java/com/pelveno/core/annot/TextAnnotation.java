package com.pelveno.core.annot;

import com.pelveno.core.std.PDFPage;

/**
 * Adds nothing to MarkupAnnotation; reply handling is inherited.
 */
public final class TextAnnotation extends MarkupAnnotation {

    public TextAnnotation(PDFPage page, long handle, PDFAnnotation.Type type) {
        super(page, handle, type);
    }

}
