/*
 * Holds the picture editor's render and connects it to the render view: it attaches the
 * picture-editor decoration, installs a PictureEditorGesture, and forwards commands to the render.
 * The manager is a process-wide singleton built lazily under a class lock, and disposeInternal
 * clears it so the next obtain makes a fresh one. initEditor has to run first, because every other
 * method goes through mPictureRender and does nothing while it is null. Inserting or replacing a
 * picture loads a bitmap bounded by the page size and hands it back through a callback to the
 * companion helpers.
 */
package com.misavan.pdf.reader.shell.edit.picture

import android.graphics.Bitmap
import android.graphics.RectF
import android.net.Uri

import com.misavan.pdf.reader.controller.docmanager.DocumentMgr
import com.misavan.pdf.reader.controller.instancemanager.AbsInstance
import com.misavan.pdf.reader.datacenter.DataStates
import com.misavan.pdf.reader.reader.PDFRenderView
import com.misavan.pdf.reader.reader.PDFRenderViewSurface
import com.misavan.pdf.reader.reader.decorators.DecorName
import com.misavan.pdf.reader.reader.decorators.IDecorRender
import com.misavan.pdf.reader.viewmanager.ViewMgrFac
import com.pelveno.core.shared.pagecache.PDFPageService
import com.pelveno.core.std.PDFPage
import com.pelveno.tool.util.BitmapUtils

class PictureEditorLogicManager : AbsInstance() {
    private var mPictureRender: PicEditorRender? = null

    companion object {
        @Volatile
        private var mInstance: PictureEditorLogicManager? = null

        @JvmStatic
        fun getInstance(): PictureEditorLogicManager? = mInstance

        @JvmStatic
        fun setInstance(instance: PictureEditorLogicManager?) {
            mInstance = instance
        }

        /** The manager, made on first use. */
        val instance: PictureEditorLogicManager
            /**
             * Double-checked: the unlocked read of the volatile field covers the usual case, and
             * the second read inside synchronized stops two threads from each creating a manager.
             */
            @JvmName("obtain") get() = mInstance ?: synchronized(PictureEditorLogicManager::class.java) {
                mInstance ?: PictureEditorLogicManager().also { mInstance = it }
            }

        @JvmStatic
        fun getRenderView(): PDFRenderView? {
            return ViewMgrFac.getInstance().getPhoneViewMgr()?.renderView
        }

        @JvmStatic
        fun applyBitmap(manager: PictureEditorLogicManager, bitmap: Bitmap) {
            manager.mPictureRender?.applyBitmap(bitmap)
        }

        // Fits the bitmap to half the page width, then to the page height, and centres it on the page
        @JvmStatic
        fun fitBitmapToPage(
            manager: PictureEditorLogicManager,
            page: PDFPage,
            bitmap: Bitmap
        ) {
            // Example: page 600x800, bitmap 1000x500: targetWidth 300, targetHeight 500*300/1000 =
            // 150, which fits the height, so x = 150, y = 325 and the rect is (150, 325, 450,
            // 475).
            val pageWidth = page.width
            val pageHeight = page.height
            // Divisor 2, used both for the half-width target and for centring.
            val half = 2f

            var targetWidth = pageWidth / half
            val imgWidth = bitmap.width.toFloat()
            val imgHeight = bitmap.height.toFloat()
            var targetHeight = imgHeight * targetWidth / imgWidth

            if (imgWidth < targetWidth) {
                targetWidth = imgWidth
                targetHeight = imgHeight
            }

            // The height check runs after the width step and keeps the aspect ratio: a 100x2000
            // bitmap on the 600x800 page keeps its natural size (narrower than 300), then 2000 >
            // 800 gives width 800/2000*100 = 40 and height 800.
            if (targetHeight > pageHeight) {
                targetWidth = pageHeight / imgHeight * imgWidth
                targetHeight = pageHeight
            }

            val x = (pageWidth - targetWidth) / half
            val y = (pageHeight - targetHeight) / half

            val rectF = RectF(x, y, targetWidth + x, targetHeight + y)

            val added = manager.mPictureRender?.addImage(page, bitmap, rectF)
            // The document is marked modified only when the render reports the image added; a null
            // render or a refusal leaves it untouched.
            if (added == true) {
                DocumentMgr.getInstance().pdfDocument?.markModified()
            }
        }
    }

    override fun disposeInternal() {
        // Clears the singleton so a later obtain builds a new manager.
        PictureEditorLogicManager.setInstance(null)
    }

    fun clearEditorState() {
        mPictureRender?.refreshIfEditing()
    }

    fun getPictureRender(): PicEditorRender? {
        return mPictureRender
    }

    fun getPictureMode(): Int? {
        return mPictureRender?.getEditMode()
    }

    fun insertPicture(uri: Uri) {
        // Targets the current page; if the view, read manager or page is missing, nothing is
        // loaded.
        val page = getRenderView()?.readManager?.getCurrentPageNum()?.let {
            PDFPageService.getInstance().getPage(it.toInt())
        }
        if (page != null) {
            BitmapUtils.loadBitmapInto(
                mActivity, uri, page.width.toInt(), page.height.toInt(),
                BitmapUtils.BitmapCallBack { fitBitmapToPage(this@PictureEditorLogicManager, page, it) }
            )
        }
    }

    fun initEditor() {
        // Any throwable from the lookup or attach is swallowed and treated as no decoration, which
        // ends setup at the null check below.
        val decor = try {
            val existing = getRenderView()?.renderBase?.getDecor(DecorName.PICTURE_EDITOR)
            if (existing != null) {
                getRenderView()?.renderBase?.getDecor(DecorName.PICTURE_EDITOR)
            } else {
                getRenderView()?.renderBase?.attachDecor(
                    DecorName.PICTURE_EDITOR, IDecorRender.DecorType.decor_view
                )
            }
        } catch (e: Throwable) {
            null
        }

        // A decoration of another type also leaves the render null.
        mPictureRender = decor as? PicEditorRender

        if (mPictureRender == null) return

        // Setup stops while another editor's gesture listener is installed. mPictureRender stays
        // set in that case.
        val gestureDispatch = getRenderView()?.gestureDispatch ?: return
        if (gestureDispatch.getGestureListener() != null) return

        // Full screen is left and then disabled before the picture gesture takes over.
        DataStates.getInstance().enterFullScreen(false)
        DataStates.getInstance().setEnableEnterFullScreen(false)

        val gesture = PictureEditorGesture(getRenderView()!!)
        gesture.setPictureRender(mPictureRender!!)
        getRenderView()!!.gestureDispatch!!.setGestureListener(gesture)

        // Redraws the view once the decoration and gesture are in place.
        PDFRenderViewSurface.refreshView(getRenderView()!!)
    }

    fun replacePicture(uri: Uri) {
        // The replacement is bounded by the page of the image being edited; with no page, nothing
        // is loaded and the image keeps its bitmap.
        val page = mPictureRender?.getPage()
        if (page != null) {
            BitmapUtils.loadBitmapInto(
                mActivity, uri, page.width.toInt(), page.height.toInt(),
                BitmapUtils.BitmapCallBack { applyBitmap(this@PictureEditorLogicManager, it) }
            )
        }
    }

    fun applyEdit() {
        mPictureRender?.syncImageRect()
    }

    fun removeSelection() {
        mPictureRender?.rotateCounterClockwise()
    }

    fun rotatePicture() {
        mPictureRender?.flipHorizontal()
    }

    fun resetEditor() {
        mPictureRender?.flipVertical()
    }

    fun setZoom(zoomLevel: Float, doubleTap: Boolean, rotated: Boolean) {
        mPictureRender?.applyTransform(zoomLevel, doubleTap, rotated)
    }
}
