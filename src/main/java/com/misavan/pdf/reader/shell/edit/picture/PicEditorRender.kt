/*
 * Draws and drives the on-page editing overlay for one selected picture: a dashed frame, eight
 * resize handles, a rotate knob, alignment guides while dragging and a live angle label while
 * rotating. A gesture runs as one of beginMove, beginResize or beginRotate, then repeated
 * dragImage, resizeByHandle or updateRotation calls, then endGesture. The repeated calls mutate
 * imageInfo.originalRectF (page coordinates) or rotateDegrees, and doDraw reads these along with
 * the gesture flags. endGesture commits through PictureEditorExecutor, which owns the real page
 * edit. After each commit, invalidateImageArea asks the page renderer to redraw the union of the
 * old and new bounds. clearSelection drops imageInfo, clears the executor and resets every gesture
 * flag.
 */
package com.misavan.pdf.reader.shell.edit.picture

import com.pelveno.tool.PdfApplication
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.RectF
import android.view.MotionEvent

import com.misavan.pdf.reader.controller.docmanager.DocumentMgr
import com.misavan.pdf.reader.editor.EditorUtils
import com.misavan.pdf.reader.editor.Quadrangle
import com.misavan.pdf.reader.editor.RotateRectPoints
import com.misavan.pdf.reader.reader.PDFRenderView
import com.misavan.pdf.reader.reader.PDFRenderViewSurface
import com.misavan.pdf.reader.reader.ViewRectService
import com.misavan.pdf.reader.reader.controller.ReadManagerExpand
import com.misavan.pdf.reader.reader.controller.select.ImageInfo
import com.misavan.pdf.reader.reader.decorators.IDecorRender
import com.misavan.pdf.reader.reader.render.RenderBase
import com.misavan.pdf.reader.reader.render.page.PageRender
import com.misavan.pdf.reader.reader.render.singlepagenew.SglPageRender
import com.misavan.pdf.reader.shell.edit.common.utils.RectFAlignUtils
import com.misavan.pdf.reader.shell.edit.text.TextEditorLogicManager
import com.pelveno.core.common.BasePageCache
import com.pelveno.core.shared.pagecache.PDFPageService
import com.pelveno.core.std.PDFPage
import com.pelveno.tool.util.PDFENV

import com.pelveno.tool.util.DisplayUtil

/**
 * Implements IDecorRender so doDraw paints on the view canvas; the attach and detach hooks are
 * empty.
 */
class PicEditorRender(private val pdfRenderView: PDFRenderView) : IDecorRender {
    private val context: Context = PdfApplication.application.baseContext
    private var paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * Dash pattern of 20 on, 10 off, shared by the selection frame and the alignment guides.
     */
    private val effect = DashPathEffect(floatArrayOf(20f, 10f), 0f)
    private val selectPath = Path()
    /**
     * Handle radius in pixels (5dp). Dividing it by the zoom gives the minimum margin, in page
     * units, that resizing and dragging keep.
     */
    private val radius = DisplayUtil.dp2px(context, 5f).toFloat()
    /**
     * Eight reused handle slots. computeTouchPoints overwrites them in place, so every caller
     * receives the same array.
     */
    private val touchPoints: Array<PointF?> = arrayOfNulls(8)
    private val rotatePoint = PointF()
    /**
     * Distance in pixels between the frame's top edge and the rotate knob.
     */
    private val rotateHeight = DisplayUtil.dp2px(context, 20f).toFloat()
    /**
     * Holds the bounds from the previous redraw request, so the next request covers both where the
     * picture was and where it is now.
     */
    private val dirtyRect = RectF()
    /**
     * View rectangle captured at gesture start; doDraw draws it as the fixed frame while the
     * gesture runs.
     */
    private var oldImageRect: RectF? = null
    /**
     * Executor rotation captured in beginRotate; doDraw subtracts it to show the relative angle.
     */
    private var originDegrees = 0
    /**
     * Angle of the current rotate gesture. applyRotation hands its negation to the executor.
     */
    private var rotateDegrees = 0
    private var rotating = false
    private val rotatePath = Path()
    private val rotateRect = RectF()
    private var moving = false
    private var resizing = false
    /**
     * Handle being dragged, 0..7 in computeTouchPoints order, or -1 when no handle is active.
     */
    private var pointIndex = -1
    private var imageInfo: ImageInfo? = null
    /**
     * View-space rectangle of the selection, recomputed on every doDraw. The view-space accessors
     * read this copy, not the page rectangle.
     */
    private var imageRect: RectF? = null
    private var touchX = 0f
    private var touchY = 0f
    private val alignPath = Path()
    private val alignUtils = RectFAlignUtils()
    private val executor = PictureEditorExecutor()
    /**
     * When true, doDraw outlines every rectangle from the text editor's area manager.
     */
    private var isdrawPics = true
    /**
     * Set by invalidateImageArea so that clearRenderedPage releases or refreshes the page only
     * once per invalidation.
     */
    private var isNeedClearPV = false

    /**
     * Quadrangles on the current page that dragImage snaps against; refilled on each drag step.
     */
    private val reference = ArrayList<Quadrangle>()
    private val textRect = RectF()
    /**
     * Set by every mutating step. endGesture commits only when it is true and then clears it.
     */
    private var isChanged = false

    init {
        // The shared paint starts as a 1dp stroke. Drawing methods either restore it or reset it
        // before use.
        paint.color = COLOR_LINE
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = DisplayUtil.dp2px(context, 1f).toFloat()
        textPaint.setStyle(Paint.Style.FILL)
        textPaint.setTextSize(
            DisplayUtil.dp2px(context, 15f).toFloat()
        )
    }

    // ---------------------------------------------------------------------------------
    // Invalidation helpers
    // ---------------------------------------------------------------------------------
    fun invalidateImageArea() {
        // Requests a high-definition redraw of the area covering the previous and current bounds.
        // Example: previous 10..50 and current 30..80 give 10..80, grown by 1dp on each side. Only
        // a PageRender receives the request.
        val page: PDFPage? = executor.getPage()
        if (page == null || imageInfo == null) {
            return
        }
        val pageNum: Int = page.getPageNum()
        val bounds = imageInfo!!.originalRectF
        // Union with the previous bounds, so the vacated area is repainted too.
        dirtyRect.union(bounds)
        val px = DisplayUtil.dp2px(context, 1f).toFloat()
        // A negative inset grows each side by 1dp, so anti-aliased frame pixels at the edge are
        // covered.
        dirtyRect.inset(-px, -px)
        val rb: RenderBase? = pdfRenderView.renderBase
        if (rb is PageRender) {
            rb.requestHdBitmap(dirtyRect, pageNum)
        }
        // The current bounds become the "previous" bounds for the next call.
        dirtyRect.set(bounds)
        isNeedClearPV = true
    }

    /**
     * Releases the page's bitmap for a PageRender, or forces a refresh for a SglPageRender. It
     * acts only after invalidateImageArea has flagged the page, then clears that flag.
     */
    fun clearRenderedPage() {
        val page: PDFPage? = executor.getPage()
        if (!isNeedClearPV || page == null) {
            return
        }

        val rb: RenderBase? = pdfRenderView.renderBase
        if (rb is PageRender) {
            rb.releasePvBitmap(page.getPageNum())
        } else if (rb is SglPageRender) {
            rb.forceRefresh()
        }
        isNeedClearPV = false
    }

    fun refreshIfEditing() {
        // Deletes the picture through the executor. Only if the deletion succeeds are the area
        // redrawn and the selection dropped.
        if (executor.deletePicture()) {
            invalidateImageArea()
            clearSelection()
        }
    }

    // ---------------------------------------------------------------------------------
    // Core actions delegated to executor
    // ---------------------------------------------------------------------------------
    fun applyBitmap(newBmp: Bitmap?) {
        if (imageInfo == null) return
        val bounds = imageInfo!!.originalRectF
        // A copy of the bounds is passed, so the executor never holds the live rectangle that
        // gestures mutate.
        val oldRect = RectF(bounds)
        executor.replacePicture(newBmp, oldRect)
        invalidateImageArea()
    }

    /**
     * Leaves isChanged and oldImageRect untouched; endGesture and the begin methods manage those
     * themselves.
     */
    fun resetGestureState() {
        rotating = false
        resizing = false
        moving = false
        pointIndex = -1
        rotateDegrees = 0
    }

    /**
     * Resizes in place by dragging a handle. The view delta is negated and divided by the zoom to
     * get page units; for example, dx = -30 at zoom 2 moves the edge by +15. Nothing is persisted
     * until endGesture calls commitRectChange.
     */
    fun resizeByHandle(dx: Float, dy: Float, handle: Int) {
        if (imageInfo == null) return
        isChanged = true
        pointIndex = handle
        val lastPage: BasePageCache = imageInfo!!.cache
        val scale: Float? = pdfRenderView.readManagerExpand?.getZoom()
        val imageRect: RectF = imageInfo!!.originalRectF
        val dxGl: Float = -dx / scale!!
        val dyGl: Float = -dy / scale
        val scaleCircleRadius = radius / scale
        val pageWidth: Float = lastPage.pageWidth
        val pageHeight: Float = lastPage.pageHeight

        // Handles are numbered clockwise from the top-left corner
        when (handle) {
            // Even indices are corners and move two edges; odd indices are edge midpoints and move
            // one. Index 7 and any other value fall to the else branch and move only the left
            // edge.
            0 -> {
                resizeLeft(imageRect, dxGl, pageWidth, scaleCircleRadius)
                resizeTop(imageRect, dyGl, pageHeight, scaleCircleRadius)
            }

            1 -> resizeTop(imageRect, dyGl, pageHeight, scaleCircleRadius)
            2 -> {
                resizeTop(imageRect, dyGl, pageHeight, scaleCircleRadius)
                resizeRight(dxGl, scaleCircleRadius, imageRect)
            }

            3 -> resizeRight(dxGl, scaleCircleRadius, imageRect)
            4 -> {
                resizeRight(dxGl, scaleCircleRadius, imageRect)
                resizeBottom(dyGl, scaleCircleRadius, imageRect)
            }

            5 -> resizeBottom(dyGl, scaleCircleRadius, imageRect)
            6 -> {
                resizeBottom(dyGl, scaleCircleRadius, imageRect)
                resizeLeft(imageRect, dxGl, pageWidth, scaleCircleRadius)
            }

            else -> resizeLeft(imageRect, dxGl, pageWidth, scaleCircleRadius)
        }
        PDFRenderViewSurface.requestRender(pdfRenderView)
    }

    /** 从 executor 同步矩形到图片信息并刷新 UI。 */
    fun syncImageRect() {
        isChanged = true
        // The executor rotates first, and its resulting bounds are then copied into imageInfo,
        // which must be non-null here.
        executor.rotateClockwise()
        val newRect: RectF? = executor.getImageRect()
        if (newRect != null) {
            imageInfo!!.originalRectF.set(newRect)
            pdfRenderView.menuUtil?.showEditPictureMenu(this.imageInfo)
            invalidateImageArea()
        }
    }

    // ---------------------------------------------------------------------------------
    // Move/Resize/Rotate session helpers
    // ---------------------------------------------------------------------------------
    fun applyRotation(): Boolean {
        // The executor receives the negated gesture angle: rotateCounterClockwise sets -90, so
        // rotateBy(90) is called. Gesture state is reset before the bounds are read, so the next
        // doDraw shows the normal frame. Returns false if the executor refuses or reports no
        // bounds.
        val absolute = -rotateDegrees
        if (executor.rotateBy(absolute)) {
            resetGestureState()
            val newRect: RectF? = executor.getImageRect()
            if (newRect != null) {
                imageInfo!!.originalRectF.set(newRect)
                pdfRenderView.menuUtil?.showEditPictureMenu(this.imageInfo)
                invalidateImageArea()
                clearRenderedPage()
                return true
            }
        }
        return false
    }

    /**
     * Null clears the selection. Otherwise the page for the cache's page number must be available
     * from PDFPageService, or the !! throws.
     */
    fun startEditing(info: ImageInfo?) {
        if (info == null) {
            clearSelection()
            return
        }
        imageInfo = info
        val targetPage: BasePageCache = info.cache
        val pageNum: Int = targetPage.pageNum
        val page: PDFPage =
            PDFPageService.getInstance().getPage(pageNum)!!
        executor.startEditing(page, info.originalPoint)
        PDFRenderViewSurface.requestRender(pdfRenderView)
        // Seeds the previous bounds so the first invalidation covers the starting position.
        dirtyRect.set(info.originalRectF)
        pdfRenderView.menuUtil?.showEditPictureMenu(info)
    }

    fun applyTransform(rotateDegrees: Float, flipHorizontal: Boolean, flipVertical: Boolean) {
        isChanged = true
        // Rotation and both flips are sent in a single call. Unlike the single flips, the menu is
        // not refreshed.
        executor.transform(rotateDegrees, flipHorizontal, flipVertical)
        invalidateImageArea()
    }

    fun flipHorizontal() {
        // Redraws and refreshes the menu only when the executor reports that it flipped.
        if (executor.flipHorizontal()) {
            invalidateImageArea()
            pdfRenderView.menuUtil?.showEditPictureMenu(this.imageInfo)
        }
    }

    fun flipVertical() {
        if (executor.flipVertical()) {
            invalidateImageArea()
            pdfRenderView.menuUtil?.showEditPictureMenu(this.imageInfo)
        }
    }

    fun beginMove() {
        resetGestureState()
        moving = true
        // Requires a selection; imageInfo!! throws otherwise.
        oldImageRect = toViewRect(imageInfo!!)
        PDFRenderViewSurface.requestRender(pdfRenderView)
    }

    fun setTouchPoint(x: Float, y: Float, index: Int) {
        // Each slot is allocated once and then reused, so drawing creates no new points per frame.
        if (touchPoints[index] == null) {
            touchPoints[index] = PointF(x, y)
        } else {
            touchPoints[index]!!.set(x, y)
        }
    }

    fun beginResize(handle: Int) {
        resetGestureState()
        resizing = true
        pointIndex = handle
        oldImageRect = toViewRect(imageInfo)
        PDFRenderViewSurface.requestRender(pdfRenderView)
    }

    fun rotateCounterClockwise() {
        // Not a gesture: sets a fixed -90 and commits immediately through applyRotation.
        rotateDegrees = -90
        applyRotation()
    }

    /**
     * Only records the angle and finger position used by the label and the rotated mask. The
     * executor is not touched until endGesture.
     */
    fun updateRotation(x: Float, y: Float, degree: Int) {
        isChanged = true
        rotateDegrees = degree
        touchX = x
        touchY = y
        PDFRenderViewSurface.requestRender(pdfRenderView)
    }

    fun beginRotate(touchX: Float, touchY: Float) {
        resetGestureState()
        rotating = true
        this.touchX = touchX
        this.touchY = touchY
        oldImageRect = toViewRect(imageInfo)
        // Captures the starting rotation so the label shows the change relative to it.
        originDegrees = executor.getRotation()
        PDFRenderViewSurface.requestRender(pdfRenderView)
    }

    fun refreshImageRect() {
        val rect: RectF? = executor.getImageRect()
        // If the executor has no bounds or nothing is selected, the selection is dropped instead.
        if (rect == null || imageInfo == null) {
            clearSelection()
            return
        }
        imageInfo!!.originalRectF.set(rect)
        pdfRenderView.menuUtil?.showEditPictureMenu(this.imageInfo)
        PDFRenderViewSurface.requestRender(pdfRenderView)
    }

    fun addImage(targetPage: PDFPage, bitmap: Bitmap?, rect: RectF): Boolean {
        // On success, a new ImageInfo is built from the page's cache, the rectangle's centre and
        // the rectangle itself. The new picture then becomes the selection.
        if (executor.addImage(targetPage, bitmap, rect)) {
            imageInfo =
                ImageInfo(
                    pdfRenderView.readManagerExpand?.getPageCacheByNum(targetPage.getPageNum()),
                    floatArrayOf(rect.centerX(), rect.centerY()),
                    rect
                )
            EditorUtils.invalidateRender(pdfRenderView)
            pdfRenderView.menuUtil?.showEditPictureMenu(this.imageInfo)
            return true
        }
        return false
    }

    // ---------------------------------------------------------------------------------
    // Drawing
    // ---------------------------------------------------------------------------------
    override fun doDraw(canvas: Canvas, dirtyRect: Rect) {
        // In double-page mode, nothing is drawn, including the outlines.
        val isdoublepage: Boolean = pdfRenderView.scrollManager?.isDoublePage()!!
        if (isdoublepage) {
            return
        }
        if (imageInfo != null) {
            val rect = toViewRect(imageInfo)
            if (rect != null) {
                imageRect = rect
                val save = canvas.save()
                // While moving or resizing, the dashed frame stays at the start rectangle. A
                // finger circle marks the active handle's current position, and a translucent mask
                // covers the current rectangle.
                if ((moving || resizing) && oldImageRect != null) {
                    drawBorderAndHandles(canvas, oldImageRect)
                    if (pointIndex >= 0) {
                        val points = computeTouchPoints(imageRect)
                        if (points != null && points[pointIndex] != null) {
                            drawTouchFeedback(canvas, points[pointIndex]!!.x, points[pointIndex]!!.y)
                        }
                    }
                    drawImageMask(canvas)
                } else if (rotating && oldImageRect != null) {
                    val oldColor = paint.color
                    paint.color = COLOR_BLACK
                    canvas.drawRect(oldImageRect!!, paint)
                    paint.color = oldColor
                    canvas.rotate(
                        rotateDegrees.toFloat(),
                        oldImageRect!!.centerX(),
                        oldImageRect!!.centerY()
                    )
                    drawImageMask(canvas)
                } else {
                    drawBorderAndHandles(canvas, imageRect)
                }
                // Restoring here undoes the rotation before the label and guides are drawn.
                canvas.restoreToCount(save)

                if (rotating) {
                    // Relative angle, wrapped into 1..360. Example: rotateDegrees 30 with
                    // originDegrees 90 gives -60, shown as 300°; a zero difference shows as 360°.
                    var value = rotateDegrees - originDegrees
                    if (value <= 0) {
                        value += 360
                    }
                    val txt = value.toString() + "°"

                    // The text size is reused for vertical centring: the baseline sits a third of
                    // the text size below the box centre.
                    val pos = textPaint.getTextSize()
                    val textWidth = textPaint.measureText(txt)
                    val height = DisplayUtil.dp2px(context, 32f)
                    val width = DisplayUtil.dp2px(context, 50f)
                    // The label box is 50dp by 32dp, centred horizontally on the finger and placed
                    // 80dp above it.
                    val offset = DisplayUtil.dp2px(context, -80f).toFloat()
                    textRect.set(
                        touchX - width / 2 + 0, touchY - height / 2 + offset,
                        touchX + width / 2 + 0, touchY + height / 2 + offset
                    )
                    // Keeps the box visible. Horizontally it shifts back inside the canvas; for
                    // example, left = -10 shifts it right by 10. Vertically, its top is held below
                    // the screen rect's top and its bottom above the canvas height.
                    val screen = ViewRectService.getInstance().getScreenRect()
                    if (textRect.left < 0) textRect.offset(
                        -textRect.left, 0f
                    )
                    else if (textRect.right > canvas.width)
                        textRect.offset(canvas.width - textRect.right, 0f)
                    if (textRect.top < screen.top.toFloat()) textRect.offset(
                        0f,
                        screen.top - textRect.top
                    )
                    else if (textRect.bottom > canvas.height)
                        textRect.offset(0f, canvas.height - textRect.bottom)

                    textPaint.color = Color.BLACK
                    canvas.drawRoundRect(
                        textRect,
                        DisplayUtil.dp2px(context, 4f).toFloat(),
                        DisplayUtil.dp2px(context, 4f).toFloat(),
                        textPaint
                    )
                    textPaint.color = Color.WHITE
                    canvas.drawText(
                        txt,
                        textRect.centerX() - textWidth / 2, pos / 3 + textRect.centerY(),
                        textPaint
                    )
                    drawTouchFeedback(canvas, touchX, touchY)
                }

                // Alignment guides are drawn only while moving, using the dashed line paint.
                if (moving) {
                    if (!alignPath.isEmpty()) {
                        paint.pathEffect = effect
                        paint.color = COLOR_LINE
                        canvas.drawPath(alignPath, paint)
                    }
                }
            }
        }
        if (isdrawPics) {
            val paths = Path()
            // Outlines of all area-manager rectangles are merged into one path, skipping any that
            // fully contain the selected picture's view rectangle.
            for (pic in textEditorManager().getAreaManager().getAllSingleRectangles()
            ) {
                if (imageRect != null && pic.getBounds().contains(imageRect!!)) continue
                pic.addToPath(paths)
            }
            // Resetting clears the dash effect left by the guides, so the outlines are solid 1px
            // strokes.
            paint.reset()
            paint.color = COLOR_BLACK
            paint.style = Paint.Style.STROKE
            paint.strokeWidth = 1f
            canvas.drawPath(paths, paint)
        }
    }

    fun clearSelection() {
        // Requests a redraw only if something was selected.
        if (imageInfo != null) {
            PDFRenderViewSurface.requestRender(pdfRenderView)
        }
        // The page is released before the executor is cleared, because clearRenderedPage gets the
        // page from the executor.
        clearRenderedPage()
        executor.clear()
        imageInfo = null
        imageRect = null
        resetGestureState()
    }

    /**
     * Translucent fill over the current view rectangle; the paint's style and colour are restored
     * afterwards.
     */
    fun drawImageMask(canvas: Canvas) {
        val oldStyle = paint.style
        val oldColor = paint.color
        paint.style = Paint.Style.FILL
        paint.color = 0x4D2291F9
        canvas.drawRect(imageRect!!, paint)
        paint.style = oldStyle
        paint.color = oldColor
    }

    fun drawBorderAndHandles(canvas: Canvas, rect: RectF?) {
        // The first reset clears the previous state before the dashed frame is drawn. The second
        // reset drops the dash so that the handles and knob are solid.
        paint.reset()
        paint.pathEffect = effect
        paint.color = COLOR_LINE
        paint.style = Paint.Style.STROKE
        canvas.drawRect(rect!!, paint)

        // 锚点： 边角以及中点加旋转点
        paint.reset()
        paint.isAntiAlias = true
        paint.strokeWidth = DisplayUtil.dp2px(context, 1f).toFloat()
        paint.color = COLOR_LINE
        paint.style = Paint.Style.FILL
        val points = computeTouchPoints(rect)
        if (points != null) {
            for (point: PointF? in points) {
                canvas.drawCircle(point!!.x, point.y, radius, paint)
            }
        }
        val rotatePoint = this.rotatePoint
        // The rotate knob sits rotateHeight above the top-edge midpoint and is joined to handle 1
        // by a line. It is a circle of twice the handle radius holding a white three-quarter arc
        // with a triangular arrowhead at its open end.
        rotatePoint.set((rect.left + rect.right) / 2, rect.top - rotateHeight)
        val centerPoint = computeTouchPoints(rect)?.get(1)
        if (centerPoint != null) {
            canvas.drawLine(rotatePoint.x, rotatePoint.y, centerPoint.x, centerPoint.y, paint)

            canvas.drawCircle(rotatePoint.x, rotatePoint.y, radius * 2, paint)
            val color = paint.color
            paint.color = Color.WHITE
            rotatePath.reset()
            rotatePath.moveTo(rotatePoint.x + radius / 4, rotatePoint.y)
            rotatePath.lineTo(rotatePoint.x + radius + paint.strokeWidth / 2, rotatePoint.y)
            rotatePath.lineTo(rotatePoint.x + radius, rotatePoint.y + radius * 2 / 3)
            rotatePath.close()
            canvas.drawPath(rotatePath, paint)

            paint.style = Paint.Style.STROKE
            rotateRect.set(
                rotatePoint.x, rotatePoint.y, rotatePoint.x, rotatePoint.y
            )
            rotateRect.inset(-radius, -radius)
            // The arc starts at 90° and sweeps 270°, leaving the quarter between 0° and 90° open
            // for the arrowhead.
            canvas.drawArc(rotateRect, 90f, 270f, false, paint)

            paint.color = color
        }
    }

    fun drawTouchFeedback(canvas: Canvas, x: Float, y: Float) {
        val oldColor = paint.color
        paint.color = 0x4D2291F9
        val oldStyle = paint.style
        paint.style = Paint.Style.FILL
        // Translucent 40dp circle under the finger; the paint's colour and style are restored
        // afterwards.
        canvas.drawCircle(x, y, DisplayUtil.dp2px(context, 40f).toFloat(), paint)
        paint.color = oldColor
        paint.style = oldStyle
    }

    // ---------------------------------------------------------------------------------
    // Accessors & helpers
    // ---------------------------------------------------------------------------------
    fun getEditMode(): Int {
        return executor.getEditMode()
    }

    fun getImageRect(): RectF? {
        // Returns the view rectangle from the last doDraw, or null when nothing is selected.
        return if (imageInfo == null) null else imageRect
    }

    fun toViewRect(info: ImageInfo?): RectF? {
        // Maps the page-space rectangle into view coordinates through the read manager. Returns
        // null when there is no info, no page cache or no read manager.
        if (info == null || info.cache == null) return null
        val rm: ReadManagerExpand? = pdfRenderView.readManagerExpand
        return rm?.getPageRectInView(
            info.originalRectF,
            info.cache.pageNum
        )
    }

    fun getPage(): PDFPage? {
        return executor.getPage()
    }

    fun getHandleRadius(): Float {
        return radius
    }

    fun getRotatePoint(): PointF? {
        // Same knob position that drawBorderAndHandles uses. The shared PointF is overwritten on
        // every call.
        if (imageInfo == null || imageRect == null) return null
        val rect = imageRect!!
        rotatePoint.set((rect.left + rect.right) / 2, rect.top - rotateHeight)
        return rotatePoint
    }

    override fun onAttachedToView(base: RenderBase) {}

    override fun onDetachedFormView(base: RenderBase) {}

    fun getTouchPoints(): Array<PointF?>? {
        if (imageInfo == null || imageRect == null) return null
        return computeTouchPoints(imageRect)
    }

    fun computeTouchPoints(rect: RectF?): Array<PointF?>? {
        // Order is clockwise from the top-left: corner, top middle, top-right, right middle,
        // bottom-right, bottom middle, bottom-left, left middle. resizeByHandle uses the same
        // indices.
        if (rect == null) return null
        setTouchPoint(rect.left, rect.top, 0)
        setTouchPoint((rect.left + rect.right) / 2, rect.top, 1)
        setTouchPoint(rect.right, rect.top, 2)
        setTouchPoint(rect.right, (rect.top + rect.bottom) / 2, 3)
        setTouchPoint(rect.right, rect.bottom, 4)
        setTouchPoint((rect.left + rect.right) / 2, rect.bottom, 5)
        setTouchPoint(rect.left, rect.bottom, 6)
        setTouchPoint(rect.left, (rect.top + rect.bottom) / 2, 7)
        return touchPoints
    }

    fun setDrawPics(drawPics: Boolean) {
        isdrawPics = drawPics
    }

    fun isMoving(): Boolean {
        return moving
    }

    fun isResizing(): Boolean {
        return resizing
    }

    fun isRotating(): Boolean {
        return rotating
    }

    fun isEditing(): Boolean {
        return moving || resizing || rotating
    }

    /** Moves the image by a drag delta, updating the alignment guides and keeping it inside the page. */
    fun dragImage(dx: Float, dy: Float, event: MotionEvent) {
        if (imageInfo == null) {
            return
        }
        isChanged = true
        val basePage: BasePageCache = imageInfo!!.cache
        val scale: Float? = pdfRenderView.readManagerExpand?.getZoom()
        val imageRect: RectF = imageInfo!!.originalRectF

        // Snapping runs only when the image has a page cache.
        val pageNum = if (imageInfo!!.cache == null) -1 else imageInfo!!.cache.pageNum
        if (pageNum >= 0) {
            reference.clear()
            reference.addAll(
                textEditorManager().getAreaManager().getMutableQuadrangles(pageNum)
            )

            alignPath.reset()
            // The page rectangle's corners, listed clockwise, become a quadrangle that
            // snapToNearbyRects compares with the page's other quadrangles.
            val rect: Quadrangle = RotateRectPoints(
                floatArrayOf(
                    imageRect.left,
                    imageRect.top,
                    imageRect.right,
                    imageRect.top,
                    imageRect.right,
                    imageRect.bottom,
                    imageRect.left,
                    imageRect.bottom
                ), pageNum
            ).computeQuadrangle(
                pdfRenderView
            )
            if (!reference.isEmpty()) {
                val valuess = alignUtils.snapToNearbyRects(reference, rect, event)
                alignPath.reset()
                // The first value is the x of a vertical guide and the second the y of a
                // horizontal guide. A negative value means no guide on that axis. Each guide spans
                // the full display.
                if (valuess[0] >= 0) {
                    alignPath.moveTo(valuess[0], 0f)
                    alignPath.lineTo(valuess[0], PDFENV.getDisplayHeight().toFloat())
                }
                if (valuess[1] >= 0) {
                    alignPath.moveTo(0f, valuess[1])
                    alignPath.lineTo(PDFENV.getDisplayWidth().toFloat(), valuess[1])
                }
            }
        }

        // The delta is negated and divided by the zoom, as in resizeByHandle. The clamps keep at
        // least a handle radius of the picture on the page. Example: page width 600, margin 5,
        // left edge 590 and a +20 step give left = 5, so the left edge stops at 595.
        var left = -dx / scale!!
        var top = -dy / scale
        val scaleCircleRadius = radius / scale
        if (imageRect.left + left > basePage.pageWidth - scaleCircleRadius) {
            left = basePage.pageWidth - scaleCircleRadius - imageRect.left
        } else if (imageRect.right + left < scaleCircleRadius) {
            left = scaleCircleRadius - imageRect.right
        }
        if (imageRect.top + top > basePage.pageHeight - scaleCircleRadius) {
            top = basePage.pageHeight - scaleCircleRadius - imageRect.top
        } else if (imageRect.bottom + top < scaleCircleRadius) {
            top = scaleCircleRadius - imageRect.bottom
        }
        imageRect.offset(left, top)
        PDFRenderViewSurface.requestRender(pdfRenderView)
    }

    fun commitRectChange(): Boolean {
        // Copies the page rectangle and asks the executor to resize to it; moves and resizes both
        // commit this way. Redraws and refreshes the menu only when the executor accepts.
        val viewRect: RectF = imageInfo!!.originalRectF
        val newRect = RectF(viewRect)
        if (executor.resizePicture(newRect)) {
            invalidateImageArea()
            pdfRenderView.menuUtil?.showEditPictureMenu(this.imageInfo)
            return true
        }
        return false
    }

    fun endGesture(): Boolean {
        // Guides and snap anchors are cleared on every gesture end, whether or not anything
        // changed.
        alignPath.reset()
        alignUtils.clearAnchors()
        // Nothing changed: only the gesture state is reset and the view redrawn, and the result is
        // false.
        if (!isChanged) {
            resetGestureState()
            PDFRenderViewSurface.requestRender(pdfRenderView)
            return false
        }
        isChanged = false
        // The document is marked modified before the commit. A rotation commits through
        // applyRotation, which resets the gesture state itself. Moves and resizes reset their
        // flags first, so the next draw shows the normal frame.
        if (rotating) {
            changeHappened()
            return applyRotation()
        }
        if (moving) {
            changeHappened()
            resetGestureState()
            return commitRectChange()
        }
        if (resizing) {
            changeHappened()
            resetGestureState()
            return commitRectChange()
        }
        return false
    }

    private fun changeHappened() {
        // Marks the open document as modified; does nothing when no document is open.
        DocumentMgr.getInstance().pdfDocument?.markModified()
    }

    // Returns the shared text editor manager, creating and registering it on first use.
    private fun textEditorManager(): TextEditorLogicManager {
        TextEditorLogicManager.getInstance()?.let { return it }
        synchronized(TextEditorLogicManager::class.java) {
            // Checking again inside the lock prevents two concurrent callers from each creating
            // and registering a manager.
            TextEditorLogicManager.getInstance()?.let { return it }
            val manager = TextEditorLogicManager()
            TextEditorLogicManager.setInstance(manager)
            return manager
        }
    }

    companion object {
        /**
         * Both colours are read once from application resources when the companion object
         * initialises.
         */
        private val COLOR_BLACK =
            PdfApplication.application.getResources().getColor(2131100176)
        private val COLOR_LINE =
            PdfApplication.application.getResources().getColor(2131100397)

        // Moves the left edge, keeping it a handle radius inside the right edge and the page.
        fun resizeLeft(imageRect: RectF, left: Float, pageWidth: Float, scaleCircleRadius: Float) {
            // Example: right 100, margin 5, page width 600, left 90 and delta +20 give maxLeft 95,
            // so the left edge stops at 95.
            val maxLeft: Float =
                (imageRect.right - scaleCircleRadius).coerceAtMost(pageWidth - scaleCircleRadius)
            if (imageRect.left + left > maxLeft) {
                imageRect.left += (maxLeft - imageRect.left)
            } else {
                imageRect.left += left
            }
        }

        // Moves the top edge, keeping it a handle radius inside the bottom edge and the page.
        fun resizeTop(imageRect: RectF, top: Float, pageHeight: Float, scaleCircleRadius: Float) {
            // Same rule as resizeLeft on the vertical axis. The top edge cannot pass bottom -
            // margin or pageHeight - margin.
            val maxTop: Float =
                (imageRect.bottom - scaleCircleRadius).coerceAtMost(pageHeight - scaleCircleRadius)
            if (imageRect.top + top > maxTop) {
                imageRect.top += (maxTop - imageRect.top)
            } else {
                imageRect.top += top
            }
        }

        // Moves the right edge, keeping it at least a handle radius beyond the left edge.
        fun resizeRight(left: Float, radius: Float, imageRect: RectF) {
            val newRight: Float = imageRect.right + left
            // Example: left 40, margin 5, right 60 and delta -30 give 30 < 45, so the right edge
            // stops at 45.
            val minRight: Float = (imageRect.left + radius).coerceAtLeast(radius)
            if (newRight < minRight) {
                imageRect.right += (minRight - imageRect.right)
            } else {
                imageRect.right += left
            }
        }

        // Moves the bottom edge, keeping it at least a handle radius below the top edge.
        fun resizeBottom(top: Float, radius: Float, imageRect: RectF) {
            val newBottom: Float = imageRect.bottom + top
            // Same rule as resizeRight on the vertical axis. The bottom edge stays at least the
            // margin below the top edge and no less than the margin itself.
            val minBottom: Float = (imageRect.top + radius).coerceAtLeast(radius)
            if (newBottom < minBottom) {
                imageRect.bottom += (minBottom - imageRect.bottom)
            } else {
                imageRect.bottom += top
            }
        }
    }
}
