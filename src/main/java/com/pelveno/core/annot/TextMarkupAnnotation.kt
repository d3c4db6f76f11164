/*
 * Wraps a native text-markup annotation's quad points, converting between page space and device
 * space with the owning page's matrices when rectangles are read or added.
 */
package com.pelveno.core.annot

import android.graphics.RectF

import com.pelveno.core.std.PDFPage

class TextMarkupAnnotation(page: PDFPage, handle: Long, type: PDFAnnotation.Type) :
    MarkupAnnotation(page, handle, type) {

    private external fun getLastRect(handle: Long): RectF;

    fun getQuadRects(): List<RectF> {
        val rectArray = native_getQuadPoints(getNativeHandle())
        if (null != getPage()) {
            val pageMatrix = getPage().pageMatrix
            // Each rectangle from the native array is mapped in place by pageMatrix. Without a
            // page, the rectangles are returned untransformed.
            rectArray.forEach {
                pageMatrix.mapRect(it)
            }
        }
        return rectArray.toList()
    }

    fun addQuadRects(rectList: List<RectF>) {
        val rect = RectF()
        val rectMap = RectF()
        getPage().deviceToPageMatrix.let { matrix ->
            rectList.forEach {
                // RectF.union on the initially empty rect copies the first rectangle, so after the
                // loop rect bounds every input in device coordinates.
                rect.union(it)
                it.let { rt -> matrix.mapRect(rectMap, rt) }
                // rectMap is reused for every input and overwritten by mapRect with the page-space
                // copy before each native add.
                native_addQuadPoints(getNativeHandle(), rectMap)
            }
        }
        setRect(rect)
        getPage().getParentFile().notifyPageChanged(getPageIndex())
    }

    external fun native_getQuadPoints(handle: Long): Array<RectF>

    external fun native_addQuadPoints(handle: Long, rect: RectF)

    external fun native_removeAllQuadPoints(handle: Long)
}
