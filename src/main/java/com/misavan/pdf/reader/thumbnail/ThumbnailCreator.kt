package com.misavan.pdf.reader.thumbnail

import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.RectF
import com.pelveno.core.std.PDFDocument
import com.pelveno.core.std.PDFPage
import com.pelveno.core.std.PDFRenderIntent

/** Draws small pictures of documents. */
class ThumbnailCreator {

    /**
     * The first page of [document], drawn [WIDTH] pixels wide; null when the document has no page
     * or the page can't be drawn. [path] names the document's file.
     */
    fun createThumbnail(document: PDFDocument?, path: String?): Bitmap? {
        if (document == null || path == null || document.getPageCount() < 1) {
            return null
        }
        return try {
            val page = PDFPage.obtain(document, document.getPageHandle(0), 0)
            val scale = WIDTH / page.width
            val bitmap = Bitmap.createBitmap(WIDTH.toInt(), (page.height * scale).toInt().coerceAtLeast(1), Bitmap.Config.ARGB_8888)
            bitmap.eraseColor(android.graphics.Color.WHITE)
            val matrix = Matrix().apply { setScale(scale, scale) }
            val area = RectF(0f, 0f, bitmap.width.toFloat(), bitmap.height.toFloat())
            page.renderImage(PDFRenderIntent.create(3, bitmap, matrix, area, true, null, false))
            bitmap
        } catch (e: Exception) {
            null
        }
    }

    companion object {
        private const val WIDTH = 140f
    }
}
