/*
 * Turns touch gestures on the render view into picture-editing actions on a PicEditorRender. That
 * render must be supplied through setPictureRender first; until then every handler does nothing or
 * leaves the event unclaimed. A tap or long press looks up the image under the finger, using page
 * mode or scroll mode, and hands it to the render to start editing. onDown hit-tests the rotate
 * and resize handles, starts a rotate, resize or move, and stores the handle index; onScroll then
 * routes each drag step by the render's current state, and onUp clears the index, turns picture
 * drawing back on and ends the gesture. Extra pointers, double taps and scale gestures clear the
 * selection instead.
 */
package com.misavan.pdf.reader.shell.edit.picture

import android.graphics.PointF
import android.graphics.RectF
import android.view.MotionEvent

import com.misavan.pdf.reader.controller.gestrue.GestureListener
import com.misavan.pdf.reader.controller.gestrue.ScaleGestureDetector
import com.misavan.pdf.reader.controller.mode.ReadModeStateMgr
import com.misavan.pdf.reader.reader.PDFRenderView
import com.misavan.pdf.reader.reader.baseframe.page.PageCache
import com.misavan.pdf.reader.reader.baseframe.singlepagenew.SglPageCache
import com.misavan.pdf.reader.reader.baseframe.singlepagenew.SglPagesMgr
import com.misavan.pdf.reader.reader.baseframe.singlepagenew.SglPagesMgrBase
import com.misavan.pdf.reader.reader.controller.select.ImageInfo


class PictureEditorGesture(private val mRenderView: PDFRenderView) : GestureListener() {
    private var mPictureRender: PicEditorRender? = null
    /**
     * Handle index captured by onDown: -1 for none, touchPoints.size for the rotate handle,
     * otherwise a resize handle. onUp resets it to -1.
     */
    private var mPointIndex = -1
    /**
     * Scratch rect reused for every handle hit test in onDown, so no rect is allocated per touch;
     * it carries nothing between calls.
     */
    private val mTempRect = RectF()

    /**
     * The tap is claimed whenever a render is set, even when no image is found, and startEditing
     * then gets a null ImageInfo. The read mode picks the lookup: page mode asks the page expand,
     * scroll mode asks the single-page manager about its current page, and any other mode leaves
     * imageInfo null.
     */
    override fun onSingleTapConfirmed(motionEvent: MotionEvent): Boolean {
        val x = motionEvent.x
        val y = motionEvent.y
        var handled = false
        var imageInfo: ImageInfo? = null
        val renderView: PDFRenderView = mRenderView
        val pictureRender = mPictureRender
        if (pictureRender != null) {
            val rectF = RectF()
            handled = true
            if (ReadModeStateMgr.getInstance().isPageMode()) {
                // rectF is handed to the lookup and then kept in the ImageInfo; ImageInfo is built
                // only when a page cache exists, though pagePoint inside it may still be null.
                if (renderView.readManagerExpand?.getPageExpand()?.getPageImage(x, y, rectF) == true) {
                    val pageCache: PageCache? = renderView.readManagerExpand?.getPageExpand()
                        ?.getPageCacheAt(x, y)
                    val pagePoint: FloatArray? = if (pageCache != null) {
                        renderView.readManagerExpand?.getPageExpand()
                            ?.getPagePoint(pageCache, x, y)
                    } else {
                        null
                    }
                    if (pageCache != null) {
                        imageInfo = ImageInfo(pageCache, pagePoint, rectF)
                    }
                }
            } else if (ReadModeStateMgr.getInstance().isScrollMode()) {
                // The safe cast gives null when the base logic is not a SglPagesMgr, which counts
                // as no image under the tap.
                val sglPages = renderView.baseLogic as? SglPagesMgr
                if (sglPages?.getCurrentImage(x, y, rectF) == true) {
                    val sglPageCache: SglPageCache? = sglPages.getCurrentPageCache()
                    val pagePoint: FloatArray? = if (sglPageCache != null) {
                        SglPagesMgrBase.toPageCoords(sglPageCache, x, y)
                    } else {
                        null
                    }
                    if (sglPageCache != null) {
                        imageInfo = ImageInfo(sglPageCache, pagePoint, rectF)
                    }
                }
            }
            pictureRender.startEditing(imageInfo)
        }
        return handled
    }

    override fun onDoubleTapEvent(motionEvent: MotionEvent): Boolean {
        // Drops the selection and claims the double tap only when a render is set.
        mPictureRender?.clearSelection()
        return mPictureRender != null
    }

    override fun onFling(
        motionEvent: MotionEvent,
        motionEvent2: MotionEvent,
        velocityX: Float,
        velocityY: Float
    ): Boolean {
        // Claims the fling only while the render reports editing; otherwise it passes on.
        return mPictureRender?.isEditing() == true
    }

    override fun onScaleBegin(scaleGestureDetector: ScaleGestureDetector) {
        mPictureRender?.clearSelection()
    }

    override fun onScroll(
        motionEvent: MotionEvent,
        motionEvent2: MotionEvent,
        distanceX: Float,
        distanceY: Float
    ): Boolean {
        val editor = mPictureRender ?: return false
        // A second finger on either event clears the selection and leaves the scroll unclaimed.
        if (motionEvent.pointerCount > 1 || motionEvent2.pointerCount > 1) {
            editor.clearSelection()
            return false
        }
        if (editor.isRotating()) {
            val x = motionEvent.x
            val y = motionEvent.y
            val x2 = motionEvent2.x
            val y2 = motionEvent2.y
            val imageRect = mPictureRender?.getImageRect()
            // Signed angle between the start and current touch vectors around the image centre
            val angle = if (imageRect != null) {
                val centerX = imageRect.centerX()
                val centerY = imageRect.centerY()
                val dx1 = centerX - x
                val dy1 = centerY - y
                val dx2 = centerX - x2
                val dy2 = centerY - y2
                val startLength = Math.sqrt((dy1 * dy1 + dx1 * dx1).toDouble())
                var cos = (dy1 * dy2 + dx1 * dx2).toDouble() /
                    (Math.sqrt((dy2 * dy2 + dx2 * dx2).toDouble()) * startLength)
                // Clamps cos into [-1, 1] before acos; the negated comparisons also catch NaN,
                // which a zero-length touch vector produces (0/0), mapping it to 1 so the angle
                // becomes 0.
                if (!(1.0 > cos)) {
                    cos = 1.0
                }
                val acos = Math.acos(if (!(-1.0 < cos)) -1.0 else cos)
                // The sign of this cross product picks the direction; it is truncated to Int, so a
                // magnitude under 1 counts as zero and gives a negative angle. Example: centre
                // (0,0), start (10,0), current (0,10): dx1=-10, dy1=0, dx2=0, dy2=-10, cos=0,
                // acos=90°, cross=-10*10-0=-100, so the angle is +90.
                val cross = (dx1.toDouble() * (y2 - centerY) - dy1.toDouble() * (x2 - centerX)).toInt()
                if (cross < 0) {
                    Math.toDegrees(acos)
                } else {
                    -Math.toDegrees(acos)
                }
            } else {
                0.0
            }
            // The angle is measured from motionEvent's position, not from the previous step, and
            // is truncated to whole degrees.
            editor.updateRotation(motionEvent2.x, motionEvent2.y, angle.toInt())
        } else if (editor.isMoving()) {
            editor.dragImage(distanceX, distanceY, motionEvent2)
        } else if (editor.isResizing() && mPointIndex >= 0) {
            editor.resizeByHandle(distanceX, distanceY, mPointIndex)
        }
        return editor.isEditing()
    }

    override fun onLongPress(motionEvent: MotionEvent): Boolean {
        return onSingleTapConfirmed(motionEvent)
    }

    /**
     * Returns true only when a single pointer lands on a handle or inside the image rect, starting
     * a rotate, resize or move. A touch that misses everything clears the selection and stays
     * unclaimed.
     */
    override fun onDown(motionEvent: MotionEvent): Boolean {
        val pictureRender = this.mPictureRender
        var shouldStop: Boolean
        if (pictureRender != null) {
            // Drawing is switched back on in onUp, including after a multi-touch down.
            pictureRender.setDrawPics(false)
            if (motionEvent.pointerCount > 1 || this.mPictureRender == null) {
                shouldStop = false
            } else {
                shouldStop = true
                val x = motionEvent.x
                val y = motionEvent.y
                val touchPoints = mPictureRender?.getTouchPoints()
                var hitIndex = -1
                if (touchPoints != null) {
                    // Handles are hit-tested within three times the handle radius
                    val touchRadius = this.mPictureRender?.getHandleRadius()?.times(3)
                    val rotatePoint: PointF? = mPictureRender!!.getRotatePoint()
                    if (touchRadius != null) {
                        if (rotatePoint != null) {
                            // Insetting by a negative amount grows the point into a square of side
                            // twice touchRadius, so a handle radius of 10 gives a 60 by 60 target.
                            // The rotate handle is tested first and wins where it overlaps a
                            // resize handle; its index is touchPoints.size, one past the last
                            // resize handle.
                            this.mTempRect.set(rotatePoint.x, rotatePoint.y, rotatePoint.x, rotatePoint.y)
                            val expand = -touchRadius
                            this.mTempRect.inset(expand, expand)
                            if (this.mTempRect.contains(x, y)) {
                                hitIndex = touchPoints.size
                            }
                        }
                        if (hitIndex < 0) {
                            var index = 0
                            // index also advances for null entries, so it stays aligned with
                            // positions in touchPoints.
                            for (point in touchPoints) {
                                val pointHit = if (point != null) {
                                    this.mTempRect.set(point.x, point.y, point.x, point.y)
                                    val expand = -touchRadius
                                    this.mTempRect.inset(expand, expand)
                                    this.mTempRect.contains(x, y)
                                } else {
                                    false
                                }
                                if (pointHit) {
                                    hitIndex = index
                                    break
                                }
                                index++
                            }
                        }
                    }
                }
                mPointIndex = hitIndex
                when {
                    hitIndex < 0 -> {
                        val contains = mPictureRender?.getImageRect()?.contains(x, y)
                        if (contains == null || contains == false) {
                            mPictureRender?.clearSelection()
                            shouldStop = false
                        } else {
                            mPictureRender?.beginMove()
                        }
                    }
                    // The bound comes from a fresh getTouchPoints call; if that returns null the
                    // bound is 0 and any non-negative hit is treated as rotate.
                    hitIndex >= (mPictureRender?.getTouchPoints()?.size ?: 0) -> {
                        mPictureRender?.beginRotate(x, y)
                    }
                    else -> {
                        mPictureRender?.beginResize(mPointIndex)
                    }
                }
            }
        } else {
            shouldStop = false
        }
        return shouldStop
    }

    override fun onUp(motionEvent: MotionEvent?): Boolean {
        // Clearing the handle means a later scroll with no new down cannot resize.
        mPointIndex = -1
        mPictureRender?.setDrawPics(true)
        val pictureRender = mPictureRender ?: return false
        // `or` does not short-circuit, so endGesture runs even when isEditing is already true.
        return pictureRender.isEditing() or mPictureRender!!.endGesture()
    }

    /**
     * initEditor in PictureEditorLogicManager calls this right after constructing the gesture,
     * before installing it.
     */
    fun setPictureRender(picEditorRender: PicEditorRender) {
        mPictureRender = picEditorRender
    }
}
