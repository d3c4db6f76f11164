/*
 * Text markup logic whose annotation type is StrikeOut; all touch handling and creation come from
 * AbstractTextMarkupAnnotation.
 */
package com.misavan.pdf.reader.shell.annotation.creator.textmarkup;

import com.pelveno.core.annot.PDFAnnotation;

public final class StrikeOutLogic extends AbstractTextMarkupAnnotation {
    public StrikeOutLogic(int slideId) {
        super(slideId);
    }

    @Override
    public final PDFAnnotation.Type getAnnotationType() {
        return PDFAnnotation.Type.StrikeOut;
    }
}
