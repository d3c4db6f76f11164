package com.misavan.pdf.reader.shell.annotation.command

import com.misavan.pdf.reader.shell.annotation.AnnotationController
import com.misavan.pdf.reader.shell.annotation.AnnotationUtil
import com.misavan.pdf.reader.shell.annotation.common.IAnnotationStackInfo
import com.misavan.pdf.reader.shell.annotation.creator.ink.PenData
import com.misavan.pdf.reader.shell.annotation.creator.ink.PenEvent
import com.misavan.pdf.reader.shell.annotation.creator.remark.RemarkInfo
import com.misavan.pdf.reader.shell.annotation.creator.textmarkup.TextMarkupInfo
import com.misavan.pdf.reader.shell.edit.undo.IGlobalCommand
import com.misavan.pdf.reader.shell.edit.undo.OperationType
import com.pelveno.core.annot.PDFAnnotation
import com.pelveno.core.annot.TextAnnotation
import com.pelveno.core.annot.TextMarkupAnnotation

/**
 * An annotation added or deleted, kept as the data it was made from (a note's RemarkInfo, a
 * markup's TextMarkupInfo, an ink's PenEvent), so that it can be deleted and made again. An
 * annotation made again takes over the shared handle of the one it replaces, so that every
 * command and editor holding that one reaches the new one. The page is drawn again after each
 * change; with markPageDirty it is also listed among the pages to write on save.
 */
abstract class AnnotationCommand<T : IAnnotationStackInfo?>(
    val annotationData: T,
    val operationType: OperationType,
    val description: String,
    private val markPageDirty: Boolean
) : IGlobalCommand {

    protected fun annotation(): PDFAnnotation? = when (val data: Any? = annotationData) {
        is TextMarkupInfo -> data.annotation
        is RemarkInfo -> data.annotation
        is PenEvent -> data.annotation
        else -> null
    }

    override fun getPageNum(): Int = when (val data: Any? = annotationData) {
        is PenEvent -> (data.penDatas.firstOrNull() as PenData?)?.pageNum ?: annotation()?.getPageNum() ?: 0
        else -> annotation()?.getPageNum() ?: 0
    }

    /** Deletes the annotation; false when it is already gone. */
    protected fun drop(): Boolean {
        val annotation = annotation()
        if (annotation == null || !annotation.isValid) return false
        annotation.remove()
        changed()
        return true
    }

    /** Makes the annotation again from its data; false when it is still there or can't be made. */
    protected fun make(): Boolean {
        val old = annotation()
        if (old != null && old.isValid) return false
        val pageNum = getPageNum()
        when (val data: Any? = annotationData) {
            is TextMarkupInfo -> {
                val made = PDFAnnotation.create(pageNum, data.annotation.type) as TextMarkupAnnotation
                made.addQuadRects(data.quadPoints)
                made.setColor(data.color)
                made.updateAppearance()
                takeOver(old, made)
            }
            is RemarkInfo -> {
                val made = PDFAnnotation.create(pageNum, PDFAnnotation.Type.Text) as TextAnnotation
                AnnotationUtil.applyRemarkInfo(data, made)
                takeOver(old, made)
            }
            is PenEvent -> {
                val made = PDFAnnotation.create(pageNum, PDFAnnotation.Type.Ink)
                if (!AnnotationUtil.applyInkData(ArrayList(data.penDatas as List<PenData>), made)) {
                    made.remove()
                    return false
                }
                takeOver(old, made)
            }
            else -> return false
        }
        changed()
        return true
    }

    private fun takeOver(old: PDFAnnotation?, made: PDFAnnotation) {
        if (old == null) return
        old.ref.ptr = made.handle
        PDFAnnotation.annotationCache[made.hashCode()] = old.ref
        made.ref = old.ref
    }

    protected fun changed() {
        val pageNum = getPageNum()
        if (markPageDirty) {
            AnnotationController.getInstance().addModifyPage(pageNum)
        }
        AnnotationUtil.refreshPages(pageNum)
    }
}
