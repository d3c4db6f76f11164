/*
 * Undo-stack entry for a text markup: annotation, colour, quad rectangles and bounds; dirRectF is
 * final, so callers fill it in place.
 */
package com.misavan.pdf.reader.shell.annotation.creator.textmarkup;

import android.graphics.RectF;

import com.misavan.pdf.reader.shell.annotation.common.IAnnotationStackInfo;
import com.pelveno.core.annot.TextMarkupAnnotation;

import java.util.List;

public final class TextMarkupInfo implements IAnnotationStackInfo {
    public TextMarkupAnnotation annotation;
    public List<RectF> quadPoints;
    public final RectF dirRectF = new RectF();
    public int color;
}
