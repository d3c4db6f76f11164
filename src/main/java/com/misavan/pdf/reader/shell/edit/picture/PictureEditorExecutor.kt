package com.misavan.pdf.reader.shell.edit.picture

import android.graphics.Bitmap
import android.graphics.RectF
import com.misavan.pdf.reader.shell.edit.picture.command.AddPictureCommand
import com.misavan.pdf.reader.shell.edit.picture.command.DeletePictureCommand
import com.misavan.pdf.reader.shell.edit.picture.command.PicEditorCommand
import com.misavan.pdf.reader.shell.edit.undo.GlobalEditUndoRedoAPI
import com.pelveno.core.std.PDFPage
import com.pelveno.core.std.PDFPictureEditor

/**
 * The picture being edited (a PDFPictureEditor on its page) and the changes made to it through the
 * engine, each recorded on the global undo stack. Rectangles are in page units at scale 1, y down,
 * as ImageInfo holds them.
 */
class PictureEditorExecutor {
    private var editor: PDFPictureEditor? = null

    /** Adds the bitmap to the page in the rectangle; the added picture is the one being edited. */
    fun addImage(page: PDFPage, bitmap: Bitmap?, rect: RectF): Boolean {
        val added = bitmap?.let { PDFPictureEditor.addImage(page, it, RectF(rect)) } ?: return false
        editor = added
        GlobalEditUndoRedoAPI.addCommand(AddPictureCommand(added))
        return true
    }

    /** Edits the picture under a point of the page (page units at scale 1). */
    fun startEditing(page: PDFPage, point: FloatArray?) {
        editor = point?.let { PDFPictureEditor.findPicture(page, it[0], it[1]) }
    }

    fun clear() {
        editor = null
    }

    /** 1 while a picture is being edited, else 0. */
    fun getEditMode(): Int = if (editor?.imageRect != null) 1 else 0

    fun getImageRect(): RectF? = editor?.imageRect

    fun getRotation(): Int = editor?.rotate ?: 0

    fun getPage(): PDFPage? = editor?.page

    /** Takes the picture off its page. */
    fun deletePicture(): Boolean {
        val e = editor ?: return false
        val command = DeletePictureCommand(e)
        if (!e.removeImage()) return false
        GlobalEditUndoRedoAPI.addCommand(command)
        return true
    }

    /** Puts the bitmap in the picture's place, in the rectangle. */
    fun replacePicture(bitmap: Bitmap?, rect: RectF): Boolean =
        bitmap != null && change { it.replaceImage(bitmap, RectF(rect)); true }

    /** Moves and sizes the picture to the rectangle. */
    fun resizePicture(rect: RectF): Boolean = change { it.resizeImage(RectF(rect)) }

    fun rotateClockwise(): Boolean = rotateBy(-90)

    /** Turns the picture by degrees, counter-clockwise. */
    fun rotateBy(degrees: Int): Boolean = change {
        var rotate = (it.rotate + degrees) % 360
        if (rotate > 180) rotate -= 360 else if (rotate <= -180) rotate += 360
        it.setRotate(rotate)
    }

    fun flipHorizontal(): Boolean = change { it.reverseHorizontal(); true }

    fun flipVertical(): Boolean = change { it.reverseVertical(); true }

    /** Turns the picture to an angle and mirrors it as asked. */
    fun transform(rotate: Float, flipHorizontal: Boolean, flipVertical: Boolean): Boolean = change {
        if (flipHorizontal) it.reverseHorizontal()
        if (flipVertical) it.reverseVertical()
        it.setRotate(rotate.toInt())
    }

    private fun change(action: (PDFPictureEditor) -> Boolean): Boolean {
        val e = editor ?: return false
        val command = PicEditorCommand(e)
        if (!action(e)) return false
        GlobalEditUndoRedoAPI.addCommand(command)
        return true
    }
}
