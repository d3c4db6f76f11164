/*
 * Text markup logic whose annotation type is Highlight; all touch handling and creation come from
 * AbstractTextMarkupAnnotation.
 */
package com.misavan.pdf.reader.shell.annotation.creator.textmarkup;

import com.pelveno.core.annot.PDFAnnotation;

public final class HighLightLogic extends AbstractTextMarkupAnnotation {
    public HighLightLogic(int slideId) {
        super(slideId);
    }

    @Override
    public final PDFAnnotation.Type getAnnotationType() {
        return PDFAnnotation.Type.Highlight;
    }

}
