/*
 * Lets the user move or resize a selected ink annotation on the rendered page and writes the
 * result back to the PDF with undo support. Selection binds the annotation: its strokes are read
 * into mPenDataList in page coordinates, and its PDF rectangle is mapped to the view rectangle
 * mScreenValidRectF. onDraw paints corner handles and a border from that rectangle and rebuilds
 * the handle hit areas. onTouchDown, onTouchEvent and onScroll all go through handleMotionEvent,
 * which moves or resizes mScreenValidRectF inside the page bounds. When the finger lifts,
 * applyPenDataToAnnotation maps the saved strokes from the old PDF rectangle onto the new one,
 * rewrites the traces and records an undo command built from the snapshot taken at touch-down.
 */
package com.misavan.pdf.reader.shell.annotation.editor.ink

import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Point
import android.graphics.PointF
import android.graphics.RectF
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration

import com.misavan.pdf.reader.R
import com.misavan.pdf.reader.controller.docmanager.DocumentMgr
import com.misavan.pdf.reader.controller.mode.ReadModeStateMgr
import com.misavan.pdf.reader.reader.PDFRenderView
import com.misavan.pdf.reader.reader.baseframe.page.PagesMgrBase
import com.misavan.pdf.reader.reader.baseframe.singlepagenew.SglPagesMgrBase
import com.misavan.pdf.reader.reader.render.IRenderObserve
import com.misavan.pdf.reader.shell.annotation.AnnotConfig
import com.misavan.pdf.reader.shell.annotation.AnnotationController
import com.misavan.pdf.reader.shell.annotation.AnnotationUtil
import com.misavan.pdf.reader.shell.annotation.command.AnnotationDeleteCommand
import com.misavan.pdf.reader.shell.annotation.command.AnnotationEditCommand
import com.misavan.pdf.reader.shell.annotation.common.IAnnotationStackInfo
import com.misavan.pdf.reader.shell.annotation.creator.ink.PenData
import com.misavan.pdf.reader.shell.annotation.creator.ink.PenEvent
import com.misavan.pdf.reader.shell.annotation.editor.AnnotationPaintAttr
import com.misavan.pdf.reader.shell.annotation.editor.BaseAnnotationEdit
import com.misavan.pdf.reader.shell.edit.undo.GlobalEditUndoRedoAPI
import com.misavan.pdf.reader.shell.edit.undo.IUndoRefreshable
import com.misavan.pdf.reader.shell.edit.undo.OperationType
import com.misavan.pdf.reader.shell.edit.undo.UndoRefreshManager
import com.misavan.pdf.reader.utils.MathUtil
import com.pelveno.core.annot.PDFAnnotation
import com.pelveno.core.common.BasePageCache
import com.pelveno.core.std.PDFPage
import com.pelveno.tool.util.PDFENV
import com.pelveno.tool.PdfApplication.Companion.application

/**
 * Implements IUndoRefreshable so UndoRefreshManager can call onUndoRefresh for the page it was
 * registered under in onAnnotationSelected.
 */
class InkAnnotationEdit : BaseAnnotationEdit<Any?, IAnnotationStackInfo?, PDFAnnotation?>(), IUndoRefreshable {

    /**
     * bindAnnotation builds one of these per stroke from that stroke's view-mapped points.
     */
    inner class ScreenMappingData(list: ArrayList<PointF>) {
        private var screenMappingPoints: List<PointF>? = null
    }

    /**
     * Set by the render observer after the first draw that follows a refreshing gesture. While
     * true, ACTION_UP applies the strokes at once instead of waiting for a draw.
     * onAnnotationDeselected clears it.
     */
    private var mFirstRenderFinish = false
    /**
     * Strokes read from the annotation in PDF page coordinates at bind time. They are the source
     * for applyPenDataToAnnotation, getPaintAttr and delete's fallback snapshot.
     */
    private var mPenDataList = ArrayList<PenData>()
    /**
     * Set when a touch-down misses the annotation or a second pointer goes down. Every ACTION_MOVE
     * is then ignored until up or cancel clears it.
     */
    private var mIsMultiPoints = false
    /**
     * Non-null only between an ACTION_UP that needed a refresh and the next render draw.
     * onAnnotationDeselected checks it to flush a pending apply.
     */
    private var mRenderStateObserver: IRenderObserve.IRenderStateObserve? = null
    private var mMappingDataList: ArrayList<ScreenMappingData>? = null
    private var mReadView: PDFRenderView? = null
    private var pageCache: BasePageCache? = null

    private var mPath: Path? = null
    private var mCirclePaint: Paint? = null
    private var mPaint: Paint? = null
    /**
     * Annotation bounds in view coordinates. getRect returns it and onDraw draws from it. A
     * gesture replaces the instance through setScreenValidRectF, and updateScreenRect sets it in
     * place. It is non-null from init until release.
     */
    private var mScreenValidRectF: RectF? = null
    /**
     * Pointer position at the last accepted move step. Move and resize deltas are measured from
     * here, so rejected steps keep accumulating from the same anchor.
     */
    private var mLastPointX = 0f
    private var mLastPointY = 0f
    /**
     * Set by isHit when a corner handle is hit and cleared on up or cancel. It chooses resizing
     * over moving in ACTION_MOVE.
     */
    private var mIsScaleMode = false
    private var mFirstMoveAnchored = false
    /**
     * Annotation rectangle in PDF page coordinates, captured by updateScreenRect. It is the source
     * rectangle of the matrix in applyPenDataToAnnotation, so it must describe the same state as
     * mPenDataList.
     */
    private var mPdfAnnotOriginRectF: RectF? = null
    /**
     * True from selection until the first moving gesture ends. That gesture removes the old ink,
     * invalidates its area and waits for a render before the new ink is applied.
     */
    private var mNeedRefresh = false
    /**
     * Hit areas of the four corner handles, rebuilt on every onDraw. They stay null until the
     * first draw, so isHit cannot report a handle hit before that.
     */
    private var mLeftTopCircleRectF: RectF? = null
    private var mRightTopCircleRectF: RectF? = null
    private var mLeftBottomCircleRectF: RectF? = null
    private var mRightBottomCircleRectF: RectF? = null
    /**
     * Set once the pointer leaves the touch-slop square. Only gestures with this set write
     * anything back on up.
     */
    private var mIsMoving = false
    /**
     * Loaded lazily from ViewConfiguration on first use. Zero means it has not been loaded yet.
     */
    private var mTouchSlop = 0
    private val mLastActionDownPoint = Point()
    private var mOriginalRect: RectF? = null

    // ===== 撤销/重做结果捕获 =====
    private var mWasScaleMode = false
    /**
     * Deep copy of the annotation's strokes taken at ACTION_DOWN. It becomes the old trace of the
     * undo command and is dropped after apply or on undo refresh.
     */
    private var mPenDataListBeforeGesture: ArrayList<PenData>? = null

    /**
     * Both paints use the selection color. The circle paint fills the handles and mPaint strokes
     * the border. mScreenValidRectF starts empty.
     */
    init {
        val resources = application.resources
        this.mReadView = AnnotationController.getInstance().getRenderView()
        this.mPath = Path()
        this.mCirclePaint = Paint()
        this.mCirclePaint!!.isAntiAlias = true
        this.mCirclePaint!!.color = resources.getColor(R.color.annot_ink_selected)
        this.mCirclePaint!!.style = Paint.Style.FILL_AND_STROKE
        this.mCirclePaint!!.isDither = true
        this.mPaint = Paint().apply {
           this.isAntiAlias = true
        }
        this.mPaint!!.color = resources.getColor(R.color.annot_ink_selected)
        this.mPaint!!.style = Paint.Style.STROKE
        this.mPaint!!.strokeWidth = AnnotConfig.RECT_STROKE_WIDTH
        this.mScreenValidRectF = RectF()
    }

    companion object {
        private val PADDING = AnnotConfig.INK_PADDING
        /**
         * Minimum width and height in pixels that a resize may leave. It is 50 dp scaled by
         * density, so a density of 2 gives 100 px.
         */
        private val RECT_MARGIN = 50 * PDFENV.getDip()

        /**
         * These accessors let the anonymous render observer read and set the flag on the outer
         * instance.
         */
        private fun isFirstRenderFinished(edit: InkAnnotationEdit): Boolean {
            return edit.mFirstRenderFinish
        }

        private fun markFirstRenderFinished(edit: InkAnnotationEdit) {
            edit.mFirstRenderFinish = true
        }

        /**
         * Deep-copies each stroke with copyFrom(…, true). Callers can therefore transform or hand
         * out the copies without changing the source list.
         */
        private fun copyPenDataList(source: List<PenData>): ArrayList<PenData> {
            val copies = ArrayList<PenData>(source.size)
            copies.clear()
            for (penData in source) {
                val copy = PenData()
                copy.copyFrom(penData, true)
                copies.add(copy)
            }
            return copies
        }

        /**
         * Reads one PenData per trace index, each tagged with the annotation's page number. A
         * count of zero yields an empty list.
         */
        private fun readPenDataList(annotation: PDFAnnotation): ArrayList<PenData> {
            val count = annotation.getInkTraceCount()
            val penDataList = ArrayList<PenData>(count)
            for (i in 0 until count) {
                val penData = PenData.fromAnnotation(annotation, i, annotation.getPageNum())
                penDataList.add(penData)
            }
            return if (penDataList.isEmpty()) ArrayList() else penDataList
        }

        /**
         * Hit square centered on a corner, extending radius plus PADDING on each side. With a
         * radius of 10 and padding of 5, a corner at (100, 50) gives (85, 35, 115, 65).
         */
        private fun createHandleRect(centerX: Float, centerY: Float): RectF {
            return RectF(
                centerX - AnnotConfig.DRAG_CIRCLE_RADIUS - PADDING,
                centerY - AnnotConfig.DRAG_CIRCLE_RADIUS - PADDING,
                centerX + AnnotConfig.DRAG_CIRCLE_RADIUS + PADDING,
                centerY + AnnotConfig.DRAG_CIRCLE_RADIUS + PADDING
            )
        }

        /**
         * A null rectangle counts as a miss, which covers handles that have not been drawn yet.
         */
        private fun isPointInRect(x: Float, y: Float, rect: RectF?): Boolean {
            return rect != null && rect.contains(x, y)
        }

        /**
         * Refreshes only for positive page numbers. Zero or negative numbers skip the refresh.
         */
        private fun invalidateRect(rect: RectF, pageNum: Int) {
            if (pageNum > 0) {
                AnnotationUtil.refreshRect(rect, pageNum)
            }
        }
    }

    /**
     * Re-reads rect and strokes through the current page cache when the annotation is changed
     * elsewhere. Without a bound annotation it does nothing.
     */
    override fun onAnnotationChanged() {
        val annotation = this.mAnnotation ?: return
        bindAnnotation(annotation, this.pageCache)
        invalidateView()
    }

    fun getPageCache(): BasePageCache? {
        return this.pageCache
    }

    /**
     * Compares each axis separately against the ACTION_DOWN point. With a slop of 16 and a down
     * point at (100, 100), a move to (110, 120) exceeds the slop on y, so it returns true. As a
     * side effect it sets mIsMoving for the rest of the gesture.
     */
    fun isMovedBeyondSlop(x: Float, y: Float): Boolean {
        if (mTouchSlop <= 0) {
            this.mTouchSlop = ViewConfiguration.get(mReadView!!.getContext()).scaledTouchSlop
        }
        val dx = mLastActionDownPoint.x - x
        val dy = mLastActionDownPoint.y - y
        if (Math.abs(dx) > mTouchSlop || Math.abs(dy) > mTouchSlop) {
            mIsMoving = true
            return true
        }
        return false
    }

    /**
     * Drives the whole edit gesture. Down picks the page cache and snapshots the strokes, move
     * transforms mScreenValidRectF, and up or cancel writes the strokes back. The return value
     * tells the caller whether this editor consumed the event.
     */
    fun handleMotionEvent(motionevent: MotionEvent): Boolean {
        val x = motionevent.x
        val y = motionevent.y
        when (motionevent.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                this.mIsMoving = false
                mLastActionDownPoint.set(x.toInt(), y.toInt())
                // isHit may also switch the gesture into resize mode when a corner handle is hit.
                if (isHit(x, y)) {
                    val pdfX = motionevent.x
                    val pdfY = motionevent.y
                    // The cache of the page under the finger. setPageCache only replaces the
                    // stored cache when it is for a different page.
                    val pageCacheAt: BasePageCache? =
                        mReadView!!.readManagerExpand!!.getPageCacheAt(pdfX, pdfY)
                    if (pageCacheAt != null) {
                        setPageCache(pageCacheAt)
                    }
                    if (this.mAnnotation != null) {
                        // 记录落点时的数据（原始）
                        this.mPenDataListBeforeGesture = ArrayList(copyPenDataList(readPenDataList(this.mAnnotation!!)))
                        // Rebinding refreshes mPenDataList and mPdfAnnotOriginRectF from the
                        // current annotation. The mapping made on up then starts from the state
                        // the undo snapshot describes.
                        bindAnnotation(this.mAnnotation!!, this.pageCache)
                    }
                    this.mLastPointX = motionevent.x
                    this.mLastPointY = motionevent.y
                    this.mFirstMoveAnchored = false
                    // 记录交互原始矩形
                    if (this.mAnnotation != null) {
                        this.mOriginalRect = RectF()
                        this.mAnnotation!!.getRectInto(mOriginalRect as RectF)
                        // The mode is copied here because up clears mIsScaleMode before the undo
                        // description is chosen.
                        this.mWasScaleMode = this.mIsScaleMode
                    }
                    return true
                } else {
                    // A miss makes the rest of the gesture ignored. Returning false leaves the
                    // event to other handlers.
                    this.mIsMultiPoints = true
                    return false
                }
            }
            MotionEvent.ACTION_MOVE -> {
                if (this.mIsMultiPoints) return true
                // Movement inside the slop is consumed without changing anything, so small jitter
                // on a tap does not move the annotation.
                if (!isMovedBeyondSlop(x, y)) return true
                setShowMenu(false)
                val moveX = motionevent.x
                val moveY = motionevent.y
                if (!mFirstMoveAnchored && !mIsMultiPoints && !mIsMoving
                    && isMovedBeyondSlop(moveX, moveY)) {
                    mLastPointX = moveX
                    mLastPointY = moveY
                    mFirstMoveAnchored = true
                }
                // Work on a copy, so mScreenValidRectF changes only through setScreenValidRectF
                // once the step is accepted.
                val tempRect = RectF(mScreenValidRectF!!)
                // Resize mode: the corner is chosen by testing the previous pointer position
                // against the handle rects from the last draw, and the first match wins. For
                // example, dragging the bottom-right handle by dx 12 and dy −8 gives right + 12
                // and bottom − 8.
                if (mIsScaleMode) {
                    val dx = moveX - mLastPointX
                    val dy = moveY - mLastPointY
                    var newLeft = tempRect.left
                    var newTop = tempRect.top
                    var newRight = tempRect.right
                    var newBottom = tempRect.bottom
                    when {
                        isPointInRect(mLastPointX, mLastPointY, this.mLeftTopCircleRectF) -> {
                            newLeft += dx
                            newTop += dy
                        }
                        isPointInRect(mLastPointX, mLastPointY, this.mRightTopCircleRectF) -> {
                            newTop += dy
                            newRight += dx
                        }
                        isPointInRect(mLastPointX, mLastPointY, this.mLeftBottomCircleRectF) -> {
                            newBottom += dy
                            newLeft += dx
                        }
                        isPointInRect(mLastPointX, mLastPointY, this.mRightBottomCircleRectF) -> {
                            newBottom += dy
                            newRight += dx
                        }
                    }
                    // Only edges that can leave the page are clamped. Left and top cannot go past
                    // the page's left and top, and right and bottom cannot pass its right and
                    // bottom.
                    val clampedRect = pageCache!!.getPageRect()
                    tempRect.set(
                        if (newLeft < clampedRect.left) clampedRect.left else newLeft,
                        if (newTop < clampedRect.top) clampedRect.top else newTop,
                        if (newRight > clampedRect.right) clampedRect.right else newRight,
                        if (newBottom > clampedRect.bottom) clampedRect.bottom else newBottom
                    )
                    // A result narrower or shorter than RECT_MARGIN is emptied and then rejected
                    // below, so the rectangle keeps its last valid size. With a margin of 100, a
                    // width of 90 is refused.
                    if (tempRect.width() < RECT_MARGIN || tempRect.height() < RECT_MARGIN) {
                        tempRect.setEmpty()
                    }
                } else {
                    // Move mode: each axis's delta is zeroed if it would push an edge outside the
                    // page. With the left edge at 10, the page at 0 and dx −15, dx becomes 0 and
                    // only the vertical part of the drag applies.
                    var dx: Float = moveX - this.mLastPointX
                    var dy: Float = moveY - this.mLastPointY
                    val pageBounds = pageCache!!.getPageRect()
                    if (tempRect.left + dx < pageBounds.left) dx = 0.0f
                    if (tempRect.right + dx > pageBounds.right) dx = 0.0f
                    if (tempRect.top + dy < pageBounds.top) dy = 0.0f
                    if (tempRect.bottom + dy > pageBounds.bottom) dy = 0.0f
                    tempRect.offset(dx, dy)
                    var outOfPage = false
                    val currentPageRect = this.pageCache?.getPageRect()
                    if (currentPageRect != null) {
                        // In scroll mode the moved rectangle must lie fully inside the current
                        // page.
                        if (ReadModeStateMgr.getInstance().isScrollMode()) {
                            outOfPage = !currentPageRect.contains(tempRect)
                        } else {
                            val r = tempRect
                            val pageNum = this.pageCache!!.pageNum
                            val mPDFDocument = DocumentMgr.getInstance().pdfDocument!!
                            val totalPages = mPDFDocument.getPageCount()
                            // In page mode with several pages, page 1 rejects a rectangle whose
                            // top reaches the page top, and the last page rejects one whose bottom
                            // reaches the page bottom. Middle pages add no check here. A
                            // single-page document requires full containment.
                            if (totalPages != 1) {
                                outOfPage = if (pageNum != 1) {
                                    if (pageNum == totalPages && currentPageRect.bottom <= r.bottom) true else false
                                } else {
                                    currentPageRect.top >= r.top
                                }
                            } else {
                                outOfPage = !currentPageRect.contains(r.left, r.top, r.right, r.bottom)
                            }
                        }
                    }
                    if (outOfPage) {
                        tempRect.setEmpty()
                    }
                }
                // An empty result rejects the step, and the anchor stays where it was. The next
                // delta is then measured from the last accepted position.
                if (!tempRect.isEmpty) {
                    // RectF equality compares coordinates, so an unchanged rectangle neither moves
                    // the anchor nor triggers a redraw.
                    if (mScreenValidRectF != tempRect) {
                        this.mLastPointX = moveX
                        this.mLastPointY = moveY
                        setScreenValidRectF(tempRect)
                    }
                }
                return true
            }
            // A second finger ends editing for this gesture. Later moves are ignored until up or
            // cancel.
            MotionEvent.ACTION_POINTER_DOWN -> {
                this.mIsMultiPoints = true
                return false
            }
            // Gesture state is reset on every up or cancel. Only a gesture that went past the slop
            // marks the document modified and writes strokes back.
            MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
                setShowMenu(true)
                this.mIsMultiPoints = false
                this.mLastPointX = 0.0f
                this.mLastPointY = 0.0f
                this.mIsScaleMode = false
                if (this.mIsMoving) {
                    DocumentMgr.getInstance().pdfDocument!!.markModified()
                    this.mIsMoving = false
                    val needRefresh = this.mNeedRefresh
                    if (mAnnotation != null) {
                        // Only the first moving gesture after selection invalidates the old ink
                        // area right after the traces are removed. That repaints the page without
                        // the old ink.
                        if (needRefresh) {
                            val annotationPageNum = this.mAnnotation!!.getPageNum()
                            clearDirtyRect()
                            expandDirtyRect(this.mAnnotation)
                            // The traces are removed in both branches. applyPenDataToAnnotation
                            // later rebuilds them from mPenDataList mapped onto the new rectangle.
                            this.mAnnotation!!.removeAllInkTrace()
                            invalidateRect(mDirtyRect.getDirtyRectF(), annotationPageNum)
                            clearDirtyRect()
                        } else {
                            this.mAnnotation!!.removeAllInkTrace()
                        }
                    }
                    // On the first gesture, applying waits for the next render draw. The observer
                    // removes itself, applies the strokes once if that has not happened yet, and
                    // then marks the first render finished.
                    if (this.mNeedRefresh) {
                        this.mNeedRefresh = false
                        this.mRenderStateObserver = object : IRenderObserve.IRenderStateObserve {
                            override fun onDraw(canvas: Canvas) {
                                unregisterRenderState()
                                if (!isFirstRenderFinished(this@InkAnnotationEdit)) {
                                    applyPenDataToAnnotation()
                                    markFirstRenderFinished(this@InkAnnotationEdit)
                                }
                            }
                        }
                        this.mReadView!!.renderBase!!.addRenderStateObserve(mRenderStateObserver)
                    }
                    // Once the first render has finished, later gestures apply at once. On the
                    // first gesture this is still false, so the work is left to the observer.
                    if (this.mFirstRenderFinish) {
                        applyPenDataToAnnotation()
                    }
                }
                return true
            }
            else -> return false
        }
    }

    /**
     * Clears the bound geometry and strokes and redraws. mPdfAnnotOriginRectF must already have
     * been created by updateScreenRect, because it is dereferenced with !!.
     */
    fun resetState() {
        clearDirtyRect()
        this.pageCache = null
        this.mPenDataList.clear()
        this.mScreenValidRectF!!.set(0.0f, 0.0f, 0.0f, 0.0f)
        this.mPdfAnnotOriginRectF!!.set(0.0f, 0.0f, 0.0f, 0.0f)
        invalidateView()
    }

    /**
     * Removes the pending observer, if any, so it cannot apply the strokes a second time.
     */
    fun unregisterRenderState() {
        if (this.mRenderStateObserver != null) {
            this.mReadView!!.renderBase!!.removeRenderStateObserve(this.mRenderStateObserver!!)
            this.mRenderStateObserver = null
        }
    }

    /**
     * Replaces the cache only when none is stored, or when the new one is for another page. A null
     * argument never clears it; resetState does that.
     */
    fun setPageCache(pageCache: BasePageCache?) {
        if ((this.pageCache == null && pageCache != null) ||
            (pageCache != null && this.pageCache != null && pageCache.pageNum != this.pageCache!!.pageNum)
        ) {
            this.pageCache = pageCache
        }
    }

    /**
     * Builds a matrix from mPdfAnnotOriginRectF to the edited rectangle converted back to page
     * coordinates. It maps copies of the strokes through it and writes them into the annotation.
     * FILL scales each axis independently: from (100, 100, 200, 150) to (100, 100, 300, 150), the
     * point (150, 120) becomes (200, 120).
     */
    fun applyPenDataToAnnotation() {
        if (this.mPenDataList.isEmpty()) return
        clearDirtyRect()
        // The dirty rect takes in the old area now and the new area after the rewrite, so both are
        // repainted.
        expandDirtyRect(this.mAnnotation)
        val penDataList = this.mPenDataList
        val pdfAnnotation = this.mAnnotation!!
        var applied: Boolean
        if (!penDataList.isEmpty()) {
            val matrix = Matrix()
            val leftTop = mReadView!!.readManagerExpand!!
                .getPagePoint(mScreenValidRectF!!.left, mScreenValidRectF!!.top)
            val rightBottom = mReadView!!.readManagerExpand!!
                .getPagePoint(mScreenValidRectF!!.right, mScreenValidRectF!!.bottom)
            matrix.setRectToRect(
                mPdfAnnotOriginRectF!!,
                RectF(leftTop.x, leftTop.y, rightBottom.x, rightBottom.y),
                Matrix.ScaleToFit.FILL
            )
            // Mapping works on copies, so mPenDataList keeps the coordinates that match
            // mPdfAnnotOriginRectF until the rebind below replaces both.
            val penDataListCopy = copyPenDataList(penDataList)
            for (penData in penDataListCopy) {
                for (point in penData.inkTrace) {
                    val mappedPoint = floatArrayOf(point.x, point.y)
                    matrix.mapPoints(mappedPoint)
                    point.x = mappedPoint[0]
                    point.y = mappedPoint[1]
                }
                // Strokes are relabeled to the page of the current cache so they are written for
                // the page the annotation now sits on.
                if (this.pageCache != null && this.pageCache!!.pageNum != penData.pageNum) {
                    penData.pageNum = this.pageCache!!.pageNum
                }
            }
            this.mAnnotation!!.removeAllInkTrace()
            // The result decides whether the rebind, refresh and undo registration happen. On
            // failure only the dirty rect is cleared.
            applied = AnnotationUtil.applyInkData(penDataListCopy, pdfAnnotation)
        } else {
            applied = false
        }
        if (applied) {
            // Rebinding re-reads the rewritten traces and rectangle. mPenDataList and
            // mPdfAnnotOriginRectF then describe the new state for the next gesture.
            bindAnnotation(this.mAnnotation!!, this.pageCache)
            expandDirtyRect(this.mAnnotation)
            var refreshPageNum = this.mAnnotation!!.getPageNum()
            invalidateRect(mDirtyRect.getDirtyRectF(), refreshPageNum)
            try {
                // ==== 登记撤销/重做 ====
                if (this.mAnnotation != null) {
                    val beforeDataList = ArrayList<PenData>()
                    // The old trace comes from the ACTION_DOWN snapshot.
                    if (this.mPenDataListBeforeGesture != null && !this.mPenDataListBeforeGesture!!.isEmpty()) {
                        beforeDataList.addAll(copyPenDataList(this.mPenDataListBeforeGesture!!))
                    }
                    // 读取交互后的数据（新数据）
                    val afterDataList = ArrayList<PenData>()
                    // The new trace is read back from the annotation, so it records what was
                    // actually stored rather than the mapped copies.
                    for (i in 0 until this.mAnnotation!!.getInkTraceCount()) {
                        val pd = PenData.fromAnnotation(this.mAnnotation!!, i, this.mAnnotation!!.getPageNum())
                        afterDataList.add(pd)
                    }
                    // Without a snapshot no command is added, because there would be nothing to
                    // undo to.
                    if (beforeDataList.isNotEmpty()) {
                        // The description follows the mode saved at ACTION_DOWN, since
                        // mIsScaleMode has already been cleared by this point.
                        val desc = if (mWasScaleMode) "缩放墨水注释" else "移动墨水注释"
                        GlobalEditUndoRedoAPI.addCommand(
                            AnnotationEditCommand(
                                annotation = this.mAnnotation!!,
                                oldRect = null,
                                newRect = null,
                                oldContent = null,
                                newContent = null,
                                oldColor = null,
                                newColor = null,
                                oldStrokeWidth = null,
                                newStrokeWidth = null,
                                oldTrace = beforeDataList,    // 交互前数据
                                newTrace = afterDataList,     // 交互后数据
                                operationType = OperationType.ANNOTATION_INK,
                                description = desc
                            )
                        )
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                // 清理
                this.mOriginalRect = null
                // The gesture snapshot is dropped even when registration throws, so the next
                // gesture starts from a fresh capture.
                this.mWasScaleMode = false
                this.mPenDataListBeforeGesture = null
            }
        }
        clearDirtyRect()
    }

    /**
     * Stores the annotation even without a page cache. Without one, the rectangles and strokes
     * keep their previous values.
     */
    fun bindAnnotation(annotation: PDFAnnotation, pageCache: BasePageCache?) {
        this.mAnnotation = annotation
        if (this.mMappingDataList != null) {
            this.mMappingDataList!!.clear()
            this.mMappingDataList = null
        }
        if (pageCache == null) {
            return
        }
        // Strokes are reloaded only when a view rectangle could be computed. Otherwise
        // mPenDataList keeps its earlier contents.
        if (updateScreenRect(annotation, pageCache.pageNum)) {
            val annotationPageNum = annotation.getPageNum()
            this.mPenDataList.clear()
            this.mPenDataList = readPenDataList(annotation)
            if (!this.mPenDataList.isEmpty()) {
                val mappingDataList = ArrayList<ScreenMappingData>(this.mPenDataList.size)
                for (penData in this.mPenDataList) {
                    val inkTrace = penData.inkTrace
                    val mappingPoints = ArrayList<PointF>(inkTrace.size)
                    for (point in inkTrace) {
                        // Page mode maps the point with PagesMgrBase. Scroll mode maps a zero-size
                        // rectangle and takes its top-left corner. In any other mode, and whenever
                        // mapping yields null, the point is dropped.
                        val screenPoint = if (ReadModeStateMgr.getInstance().isPageMode()) {
                            (mReadView!!.baseLogic as PagesMgrBase).mapPointOnPage(annotationPageNum, point)
                        } else if (ReadModeStateMgr.getInstance().isScrollMode()) {
                            (mReadView!!.baseLogic as SglPagesMgrBase).mapRectForPage(RectF(point.x, point.y, point.x, point.y), annotationPageNum)?.let { PointF(it.left, it.top) }
                        } else {
                            null
                        }
                        if (screenPoint != null) {
                            mappingPoints.add(screenPoint)
                        }
                    }
                    mappingDataList.add(ScreenMappingData(mappingPoints))
                }
                this.mMappingDataList = mappingDataList
            }
        }
    }

    /**
     * Returns false when the annotation has no page, an empty rectangle, or no visible area on the
     * given page. Only the last case empties mScreenValidRectF.
     */
    fun updateScreenRect(annotation: PDFAnnotation, pageNum: Int): Boolean {
        if (annotation.getPage() == null) {
            return false
        }
        this.mPdfAnnotOriginRectF = RectF()
        annotation.getRectInto(mPdfAnnotOriginRectF as RectF)
        if (this.mPdfAnnotOriginRectF!!.isEmpty()) {
            return false
        }
        val pageRect = mReadView!!.readManagerExpand!!.getPageRectInView(
            mPdfAnnotOriginRectF!!, pageNum)
        if (pageRect == null) {
            this.mScreenValidRectF!!.setEmpty()
            return false
        }
        this.mScreenValidRectF!!.set(pageRect)
        return true
    }

    /**
     * Keeps a reference to the passed rectangle rather than copying it. handleMotionEvent passes a
     * fresh rectangle on each accepted step.
     */
    fun setScreenValidRectF(rectF: RectF): Boolean {
        if (rectF != mScreenValidRectF) {
            this.mScreenValidRectF = rectF
            invalidateView()
            return true
        }
        return false
    }

    /**
     * Applies the new color and stroke width to the strokes and the annotation, then records one
     * undo command. The old values are read first so the command can restore them.
     */
    override fun applyPaintAttr(attr: Any?) {
        val paintAttr = attr as AnnotationPaintAttr?
        val oldColor = this.mAnnotation!!.getColor()
        val oldStrokeWidth = this.mAnnotation!!.getStrokeWidth()
        paintAttr?.let {
            // The strokes are updated too, so a later applyPenDataToAnnotation and getPaintAttr
            // use the new attributes.
            for (penData in this.mPenDataList) {
                penData.color = it.color
                penData.strokeWidth = it.strokeWidth
            }
            // The annotation itself is changed only when it has a non-zero handle.
            if (this.mAnnotation != null && this.mAnnotation!!.getHandle() != 0L) {
                clearDirtyRect()
                expandDirtyRect(this.mAnnotation)
                this.mAnnotation!!.setColor(it.color)
                this.mAnnotation!!.setStrokeWidth(it.strokeWidth)
                this.mAnnotation!!.updateAppearance()
                // Expanding again after updateAppearance takes in any growth from a wider stroke,
                // so the whole changed area is repainted.
                expandDirtyRect(this.mAnnotation)
                val annotationPageNum = this.mAnnotation!!.getPageNum()
                invalidateRect(mDirtyRect.getDirtyRectF(), annotationPageNum)
                clearDirtyRect()
                this.mAnnotation!!.getPage().getParentFile().markModified()
            }
        }
        val isStrokeWidthUnchanged =
            paintAttr?.let { MathUtil.isNearlyEqual(oldStrokeWidth, it.strokeWidth) }
        // A different stroke width can change the annotation's rectangle, so the view rectangle is
        // recomputed.
        if (!isStrokeWidthUnchanged!!) {
            updateScreenRect(this.mAnnotation!!, this.mAnnotation!!.getPageNum())
            invalidateView()
        }
        try {
            // A color of 0 and a non-positive width are not counted as changes. Exactly one
            // command is added: combined, color-only or width-only. For example, the same color
            // with the width going from 2 to 3 gives the width-only command.
            val newColorDifferent =
                paintAttr != null && paintAttr.color != 0 && paintAttr.color != oldColor
            val strokeWidthDifferent = paintAttr != null && paintAttr.strokeWidth > 0 &&
                !MathUtil.isNearlyEqual(oldStrokeWidth, paintAttr.strokeWidth)

            when {
                newColorDifferent && strokeWidthDifferent -> {
                    GlobalEditUndoRedoAPI.addCommand(
                        AnnotationEditCommand(
                            this.mAnnotation!!,
                            oldColor = oldColor,
                            newColor = paintAttr!!.color,
                            oldStrokeWidth = oldStrokeWidth,
                            newStrokeWidth = paintAttr.strokeWidth,
                            operationType = OperationType.ANNOTATION_INK,
                            description = "更改墨水属性"
                        )
                    )
                }
                newColorDifferent -> {
                    GlobalEditUndoRedoAPI.addCommand(
                        AnnotationEditCommand(
                            this.mAnnotation!!,
                            oldColor = oldColor,
                            newColor = paintAttr!!.color,
                            operationType = OperationType.ANNOTATION_INK,
                            description = "更改墨水颜色"
                        )
                    )
                }
                strokeWidthDifferent -> {
                    GlobalEditUndoRedoAPI.addCommand(
                        AnnotationEditCommand(
                            this.mAnnotation!!,
                            oldStrokeWidth = oldStrokeWidth,
                            newStrokeWidth = paintAttr!!.strokeWidth,
                            operationType = OperationType.ANNOTATION_INK,
                            description = "更改墨水粗细"
                        )
                    )
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Snapshots every non-empty trace into a PenEvent, preferring the annotation's live traces and
     * falling back to mPenDataList when it has none. The delete command runs here and joins the
     * undo stack only when execute returns true.
     */
    override fun delete() {
        try {
            if (this.mAnnotation != null && !this.mPenDataList.isEmpty()) {
                val penEvent = PenEvent()
                penEvent.setAnnotation(this.mAnnotation!!)
                if (this.mAnnotation!!.getInkTraceCount() > 0) {
                    for (i in 0 until this.mAnnotation!!.getInkTraceCount()) {
                        val pdfPointList = this.mAnnotation!!.getInkTrace(i)
                        if (pdfPointList.isNotEmpty()) {
                            val copy = PenData().apply {
                                pageNum = this@InkAnnotationEdit.mAnnotation!!.getPageNum()
                                color = this@InkAnnotationEdit.mAnnotation!!.getColor()
                                strokeWidth = this@InkAnnotationEdit.mAnnotation!!.getStrokeWidth()
                                inkTrace = pdfPointList.toMutableList()
                            }
                            penEvent.addPenData(copy)
                        }
                    }
                } else {
                    for (penData in this.mPenDataList) {
                        val copy = PenData()
                        copy.copyFrom(penData, true)
                        penEvent.addPenData(copy)
                    }
                }
                val deleteCommand = AnnotationDeleteCommand(
                    annotationData = penEvent,
                    operationType = OperationType.ANNOTATION_INK,
                    description = "删除手写",
                    markPageDirty = false
                )
                if (deleteCommand.execute()) {
                    GlobalEditUndoRedoAPI.addCommand(deleteCommand)
                }
            }
        } catch (e: Exception) {
            // If building or running the command throws, the annotation is removed directly with a
            // repaint but no undo entry.
            e.printStackTrace()
            if (this.mAnnotation != null) {
                val annotationPageNum = this.mAnnotation!!.getPageNum()
                clearDirtyRect()
                expandDirtyRect(this.mAnnotation)
                this.mAnnotation!!.remove()
                invalidateRect(mDirtyRect.getDirtyRectF(), annotationPageNum)
                clearDirtyRect()
            }
        }
        // State is reset whether or not the delete succeeded.
        resetState()
        refreshAnnotationView()
    }

    /**
     * Returns the live rectangle, so callers see later edits to it.
     */
    override fun getRect(): RectF {
        return this.mScreenValidRectF!!
    }

    override fun getType(): PDFAnnotation.Type {
        return PDFAnnotation.Type.Ink
    }

    /**
     * Unregisters under the annotation's current page number and nulls the references. The object
     * must not be used afterwards, since the !! accesses would throw.
     */
    override fun release() {
        super.release()
        if (this.mAnnotation != null) {
            UndoRefreshManager.getInstance().unregister(this.mAnnotation!!.getPageNum())
        }
        this.mPenDataList.clear()
        this.mReadView = null
        this.mPath = null
        this.mCirclePaint = null
        this.mPaint = null
        this.mScreenValidRectF = null
        this.mLeftTopCircleRectF = null
        this.mRightTopCircleRectF = null
        this.mLeftBottomCircleRectF = null
        this.mRightBottomCircleRectF = null
        this.mAnnotation = null
    }

    /**
     * After an undo or redo, a still-valid annotation is rebound through the stored cache and all
     * gesture state is cleared. An invalid one clears the rectangle and handles and is
     * unregistered.
     */
    override fun onUndoRefresh() {
        if (this.mAnnotation != null && this.mAnnotation!!.isValid()) {
            setPageCache(pageCache)
            bindAnnotation(this.mAnnotation!!, pageCache)

            // 确保清除所有交互状态
            mOriginalRect = null
            mWasScaleMode = false
            mIsMoving = false
            mIsScaleMode = false
            mLastPointX = 0.0f
            mLastPointY = 0.0f
            mFirstMoveAnchored = false
            mPenDataListBeforeGesture = null


            (AnnotationController.getInstance().getAnnotationEdit() as? View)?.invalidate()
            return
        }
        try {
            mScreenValidRectF?.set(0.0f, 0.0f, 0.0f, 0.0f)
            this.mLeftTopCircleRectF = null
            this.mRightTopCircleRectF = null
            this.mLeftBottomCircleRectF = null
            this.mRightBottomCircleRectF = null
            this.mOriginalRect = null
            this.mWasScaleMode = false
            this.mIsMoving = false
            this.mIsScaleMode = false
            this.mLastPointX = 0.0f
            this.mLastPointY = 0.0f
            this.mFirstMoveAnchored = false
            this.mPenDataListBeforeGesture = null
            if (this.mAnnotation != null) {
                UndoRefreshManager.getInstance().unregister(this.mAnnotation!!.getPageNum())
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        refreshAnnotationView()
        (AnnotationController.getInstance().getAnnotationEdit() as? View)?.invalidate()
    }

    /**
     * Takes the attributes of the first stroke. With no strokes it returns AnnotationPaintAttr's
     * defaults.
     */
    override fun getPaintAttr(): AnnotationPaintAttr {
        val attr = AnnotationPaintAttr()
        if (this.mPenDataList.isNotEmpty()) {
            attr.color = this.mPenDataList[0].color
            attr.strokeWidth = this.mPenDataList[0].strokeWidth
        }
        return attr
    }

    /**
     * Handles are tested before the body, and a handle hit switches to resize mode as a side
     * effect. A body hit leaves the mode unchanged, and up or cancel clears it.
     */
    override fun isHit(x: Float, y: Float): Boolean {
        return if (isPointInRect(x, y, this.mLeftTopCircleRectF) ||
            isPointInRect(x, y, this.mRightTopCircleRectF) ||
            isPointInRect(x, y, this.mLeftBottomCircleRectF) ||
            isPointInRect(x, y, this.mRightBottomCircleRectF)
        ) {
            this.mIsScaleMode = true
            true
        } else isPointInRect(x, y, this.mScreenValidRectF)
    }

    /**
     * Recomputes the handle hit areas from the current rectangle on every draw, so hit tests
     * always follow the last drawn position. It then fills the four corner circles.
     */
    override fun onDraw(canvas: Canvas) {
        this.mPath!!.reset()
        this.mLeftTopCircleRectF = createHandleRect(
            this.mScreenValidRectF!!.left, this.mScreenValidRectF!!.top)
        this.mPath!!.addCircle(
            this.mScreenValidRectF!!.left, this.mScreenValidRectF!!.top,
            AnnotConfig.DRAG_CIRCLE_RADIUS, Path.Direction.CW)
        this.mRightTopCircleRectF = createHandleRect(
            this.mScreenValidRectF!!.right, this.mScreenValidRectF!!.top)
        this.mPath!!.addCircle(
            this.mScreenValidRectF!!.right, this.mScreenValidRectF!!.top,
            AnnotConfig.DRAG_CIRCLE_RADIUS, Path.Direction.CW)
        this.mLeftBottomCircleRectF = createHandleRect(
            this.mScreenValidRectF!!.left, this.mScreenValidRectF!!.bottom)
        this.mPath!!.addCircle(
            this.mScreenValidRectF!!.left, this.mScreenValidRectF!!.bottom,
            AnnotConfig.DRAG_CIRCLE_RADIUS, Path.Direction.CW)
        this.mRightBottomCircleRectF = createHandleRect(
            this.mScreenValidRectF!!.right, this.mScreenValidRectF!!.bottom)
        this.mPath!!.addCircle(
            this.mScreenValidRectF!!.right, this.mScreenValidRectF!!.bottom,
            AnnotConfig.DRAG_CIRCLE_RADIUS, Path.Direction.CW)
        canvas.drawPath(this.mPath!!, this.mCirclePaint!!)
        this.mPath!!.reset()
        // Border lines stop short of each corner by the radius plus half the stroke width, so they
        // meet the circles without overlapping them. With a radius of 10 and a stroke of 2, the
        // offset is 11.
        val borderOffset: Float = AnnotConfig.DRAG_CIRCLE_RADIUS + AnnotConfig.RECT_STROKE_WIDTH / 2
        this.mPath!!.moveTo(
            this.mScreenValidRectF!! .left + borderOffset, this.mScreenValidRectF!! .top)
        this.mPath!!.lineTo(
            this.mScreenValidRectF!! .right - borderOffset, this.mScreenValidRectF!! .top)
        this.mPath!!.moveTo(
            this.mScreenValidRectF!! .left + borderOffset, this.mScreenValidRectF!! .bottom)
        this.mPath!!.lineTo(
            this.mScreenValidRectF!!.right - borderOffset, this.mScreenValidRectF!! .bottom)
        this.mPath!!.moveTo(
            this.mScreenValidRectF!! .left, this.mScreenValidRectF!! .top + borderOffset)
        this.mPath!!.lineTo(
            this.mScreenValidRectF!! .left, this.mScreenValidRectF!! .bottom - borderOffset)
        this.mPath!!.moveTo(
            this.mScreenValidRectF!! .right, this.mScreenValidRectF!! .top + borderOffset)
        this.mPath!!.lineTo(
            this.mScreenValidRectF!! .right, this.mScreenValidRectF!! .bottom - borderOffset)
        canvas.drawPath(this.mPath!!, this.mPaint!!)
    }

    /**
     * mNeedRefresh makes the first gesture after selection clear and re-render before the ink is
     * applied. The registration is keyed by page number and undone in release and
     * onUndoRefresh.
     */
    override fun onAnnotationSelected(hitTestResult: PDFPage.HitResult?, pageCache: BasePageCache) {
        super.onAnnotationSelected(hitTestResult, pageCache)
        setPageCache(pageCache)
        bindAnnotation(this.mAnnotation!!, pageCache)
        this.mNeedRefresh = true
        invalidateView()
        UndoRefreshManager.getInstance().register(mAnnotation!!.getPageNum(), this)
    }

    /**
     * If an apply is still waiting for a render, it is flushed here so a completed move is not
     * lost. Then the annotation's area is repainted and state is reset.
     */
    override fun onAnnotationDeselected() {
        super.onAnnotationDeselected()
        this.mNeedRefresh = false
        this.mFirstRenderFinish = false
        if (this.mRenderStateObserver != null) {
            unregisterRenderState()
            applyPenDataToAnnotation()
        }
        if (this.mAnnotation != null && this.mAnnotation!!.getHandle() != 0L) {
            val annotationPageNum = this.mAnnotation!!.getPageNum()
            clearDirtyRect()
            expandDirtyRect(this.mAnnotation)
            invalidateRect(mDirtyRect.getDirtyRectF(), annotationPageNum)
            clearDirtyRect()
        }
        resetState()
    }

    /**
     * Only the current event is used. The distances are already reflected in its position.
     */
    override fun onScroll(
        e1: MotionEvent,
        e2: MotionEvent,
        distanceX: Float,
        distanceY: Float
    ): Boolean {
        return handleMotionEvent(e2)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        return handleMotionEvent(event)
    }

    override fun onTouchDown(e: MotionEvent): Boolean {
        return handleMotionEvent(e)
    }

}
