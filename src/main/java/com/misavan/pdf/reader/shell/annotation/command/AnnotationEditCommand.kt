package com.misavan.pdf.reader.shell.annotation.command

import android.graphics.RectF
import com.misavan.pdf.reader.shell.annotation.AnnotationUtil
import com.misavan.pdf.reader.shell.annotation.creator.ink.PenData
import com.misavan.pdf.reader.shell.edit.undo.IGlobalCommand
import com.misavan.pdf.reader.shell.edit.undo.OperationType
import com.pelveno.core.annot.PDFAnnotation
import com.pelveno.core.annot.TextMarkupAnnotation

/**
 * A change of an annotation: of its place (page coordinates), content, colour, stroke width, ink
 * strokes or markup quads, each given as before and after; what is not given stays as it is. Undo
 * puts the before values back, execute the after values.
 */
class AnnotationEditCommand(
    val annotation: PDFAnnotation,
    private val oldRect: RectF? = null,
    private val newRect: RectF? = null,
    private val oldContent: String? = null,
    private val newContent: String? = null,
    private val oldColor: Int? = null,
    private val newColor: Int? = null,
    private val oldStrokeWidth: Float? = null,
    private val newStrokeWidth: Float? = null,
    private val oldTrace: List<PenData>? = null,
    private val newTrace: List<PenData>? = null,
    val operationType: OperationType,
    val description: String,
    private val oldQuads: List<RectF>? = null,
    private val newQuads: List<RectF>? = null
) : IGlobalCommand {

    override fun execute(): Boolean = apply(newRect, newContent, newColor, newStrokeWidth, newTrace, newQuads)

    override fun undo(): Boolean = apply(oldRect, oldContent, oldColor, oldStrokeWidth, oldTrace, oldQuads)

    override fun getPageNum(): Int = annotation.getPageNum()

    private fun apply(rect: RectF?, content: String?, color: Int?, strokeWidth: Float?, trace: List<PenData>?, quads: List<RectF>?): Boolean {
        if (!annotation.isValid) return false
        if (trace != null && trace.isNotEmpty()) {
            // the strokes carry their own colour and width
            annotation.removeAllInkTrace()
            AnnotationUtil.applyInkData(ArrayList(trace), annotation)
        }
        if (quads != null && annotation is TextMarkupAnnotation) {
            annotation.native_removeAllQuadPoints(annotation.getNativeHandle())
            annotation.addQuadRects(quads)
        }
        if (rect != null) annotation.setRect(RectF(rect))
        if (content != null) annotation.setContent(content)
        if (color != null) annotation.setColor(color)
        if (strokeWidth != null) annotation.setStrokeWidth(strokeWidth)
        annotation.updateAppearance()
        AnnotationUtil.refreshPages(getPageNum())
        return true
    }
}
