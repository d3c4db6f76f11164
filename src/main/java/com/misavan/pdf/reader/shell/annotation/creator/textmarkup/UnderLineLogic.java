/*
 * Text markup logic whose annotation type is Underline; all touch handling and creation come from
 * AbstractTextMarkupAnnotation.
 */
package com.misavan.pdf.reader.shell.annotation.creator.textmarkup;

import com.pelveno.core.annot.PDFAnnotation;

public final class UnderLineLogic extends AbstractTextMarkupAnnotation {
    public UnderLineLogic(int slideId) {
        super(slideId);
    }

    @Override
    public final PDFAnnotation.Type getAnnotationType() {
        return PDFAnnotation.Type.Underline;
    }
}
