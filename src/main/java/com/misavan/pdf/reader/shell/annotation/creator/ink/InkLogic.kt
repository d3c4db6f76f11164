/*
 * Captures freehand ink strokes on a sketch-pad overlay above the PDF render view, smooths them
 * with cubic Béziers and saves each finished stroke as an Ink annotation. Touch input reaches
 * handleMotionEvent: a down finds the page under the finger (updateDrawBounds), beginStroke builds
 * the paint and PenData, and moveStrokeTo seeds the path. Each move goes through addTouchPoint,
 * which extends a view-space Path for live drawing and records page-space points in inkTrace. Up
 * ends in commitStroke, which builds the annotation, refreshes the dirty page areas and records a
 * PenEvent command. onTouchMove hands multi-finger or scroll-in-progress gestures to the render
 * view instead, and onEnter needs bindSketchPadView to have run first, since it reads the sketch
 * pad size.
 */
package com.misavan.pdf.reader.shell.annotation.creator.ink

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.graphics.PorterDuff
import android.graphics.RectF
import android.util.SparseArray
import android.view.MotionEvent
import android.view.View

import com.misavan.pdf.reader.controller.docmanager.DocumentMgr
import com.misavan.pdf.reader.controller.mode.ReadModeStateMgr
import com.misavan.pdf.reader.reader.PDFRenderView
import com.misavan.pdf.reader.shell.annotation.AnnotConfig
import com.misavan.pdf.reader.shell.annotation.AnnotationController
import com.misavan.pdf.reader.shell.annotation.AnnotationUtil
import com.misavan.pdf.reader.shell.annotation.bean.SlideBean
import com.misavan.pdf.reader.shell.annotation.bean.SlideParam
import com.misavan.pdf.reader.shell.annotation.common.DirtyRectExpand
import com.misavan.pdf.reader.shell.annotation.common.ITransformObserver
import com.misavan.pdf.reader.shell.annotation.common.PagesTransformImp
import com.misavan.pdf.reader.shell.annotation.common.SinglePageTransformImp
import com.misavan.pdf.reader.shell.annotation.creator.BaseAnnotationLogic
import com.pelveno.core.annot.PDFAnnotation
import com.pelveno.core.common.BasePageCache
import com.pelveno.tool.util.PDFENV

import kotlin.math.abs
import kotlin.math.floor
import kotlin.math.max
import kotlin.math.min

/**
 * State is per stroke: mPenData and mCanDrawBounds are set when a stroke starts and reset to null
 * after every commit or on exit.
 */
class InkLogic : BaseAnnotationLogic<PenEvent>(1), ITransformObserver {

    /**
     * Set by onTouchMove when the gesture belongs to the render view (scroll already running, or
     * more than one pointer); while set, moves end the current stroke and up events are not
     * handled.
     */
    private var mCanDispatchEvent2Render = false

    /**
     * Makes sure the render view gets exactly one synthetic DOWN when a gesture is handed over
     * partway through.
     */
    private var mShouldDispatchDownEvent2Render = false

    private var mSketchPadView: View? = null

    /**
     * Stroke in progress; null between strokes.
     */
    private var mPenData: PenData? = null
    /**
     * Page rectangle in sketch-pad coordinates, inset by INK_PADDING; null means no page is under
     * the finger and no stroke runs.
     */
    private var mCanDrawBounds: RectF? = null

    private var mPathColor = 0

    private var mStrokeWidth = 0f

    /**
     * Last accepted touch position; the move threshold is measured from here, and commitStroke
     * uses it to check the stroke ends on a page.
     */
    private var mLastTouchX = 0f
    private var mLastTouchY = 0f

    private val mBezierCached = Bezier()

    private val mControlPointsCache = ControlPoints()

    /**
     * Sliding window of view-space points; addTouchPoint draws a segment once it holds four, then
     * drops the oldest.
     */
    private val mBezierPoints = ArrayList<PointF>()

    /**
     * Offset of the sketch pad relative to the render view, refreshed by updateViewLocation before
     * each coordinate conversion.
     */
    private var mLocation: IntArray? = null

    private var mReadViewLocation: IntArray? = null

    private var mReadView: PDFRenderView? = null

    /**
     * Three dip; smaller moves are dropped at the start of a stroke.
     */
    private var mTouchThreshold = 0f

    /**
     * Transparent full-size bitmap drawn under the live path; recreated on every layout change of
     * the sketch pad.
     */
    private var mBitmapCache: Bitmap? = null

    private var mBitmapCachePaint: Paint? = null

    private var mNotify: ITransformObserver.INotify? = null

    /**
     * Takes a sketch-pad point that callers have already clamped into mCanDrawBounds, adds it to
     * the Bézier window, and once four points exist draws the smooth segment between the middle
     * two and adds page-space points to inkTrace.
     */
    fun addTouchPoint(posX: Float, posY: Float) {
        val dx = abs(mLastTouchX - posX)
        val dy = abs(mLastTouchY - posY)
        // The threshold only applies while the trace holds at most one point; after that every
        // move is accepted. With a 6 px threshold, a first move of 2 px in both axes is ignored.
        if (!(dx >= mTouchThreshold) && !(dy >= mTouchThreshold) && (mPenData?.inkTrace?.size ?: 0) <= 1) {
            return
        }
        mBezierPoints.add(PointF(posX, posY))

        val tracePoint: PointF
        val bezierPoints = mBezierPoints
        // With window b1..b4, the segment b2→b3 gets its first control from the triple (b1,b2,b3)
        // and its second from (b2,b3,b4), so the curve's tangents agree with the neighbouring
        // segments. Each computeControlPoints call overwrites the shared cache, so each control
        // point is read straight away.
        if (bezierPoints.size > 3) {
            val b1 = bezierPoints[0]
            val b2 = bezierPoints[1]
            val b3 = bezierPoints[2]
            val b4 = bezierPoints[3]
            val cp1 = computeControlPoints(b1, b2, b3).getControl2()
            val cp2 = computeControlPoints(b2, b3, b4).getControl1()
            val cachedBezier = mBezierCached
            cachedBezier.start = b2
            cachedBezier.control1 = cp1
            cachedBezier.control2 = cp2
            cachedBezier.end = b3
            // Only segments longer than 20 px are resampled densely into inkTrace; shorter ones
            // contribute just their end point below.
            if (distance(b2, b3) > 20.0) {
                // approximate the curve length from 10 samples
                var lastX = 0.0
                var lastY = 0.0
                var t = 0
                var sampleLength = 0f
                val count = 10
                // Eleven samples (t = 0, 0.1 … 1.0) give ten chords whose summed length
                // approximates the arc length.
                while (t <= count) {
                    val tt = t.toFloat() / count.toFloat()
                    val cubicBezierX = Bezier.cubicBezier(tt,
                        (cachedBezier.start as PointF).x,
                        (cachedBezier.control1 as PointF).x,
                        (cachedBezier.control2 as PointF).x,
                        (cachedBezier.end as PointF).x).toDouble()
                    val cubicBezierY = Bezier.cubicBezier(tt,
                        (cachedBezier.start as PointF).y,
                        (cachedBezier.control1 as PointF).y,
                        (cachedBezier.control2 as PointF).y,
                        (cachedBezier.end as PointF).y).toDouble()
                    if (t > 0) {
                        val byXX = cubicBezierX - lastX
                        val byYY = cubicBezierY - lastY
                        sampleLength = (Math.sqrt(byYY * byYY + byXX * byXX) + sampleLength).toFloat()
                    }
                    t++
                    lastX = cubicBezierX
                    lastY = cubicBezierY
                }

                // Floored so there is one sample per pixel of length; a length of 57.8 gives 57
                // samples at steps of 1/57.
                sampleLength = floor(sampleLength.toDouble()).toInt().toFloat()

                val lastTracePoint = PointF()
                val point = PointF()

                for (i in 0 until sampleLength.toInt()) {
                    val iOL = i.toFloat() / sampleLength

                    val p1 = cachedBezier.start as PointF
                    val p2 = cachedBezier.control1 as PointF
                    val p3 = cachedBezier.control2 as PointF
                    val p4 = cachedBezier.end as PointF
                    var x = ((1f - iOL) * (1f - iOL) * (1f - iOL) * p1.x /* (1 - t)3 * p1.x */
                            + 3f * (1f - iOL) * (1f - iOL) * iOL * p2.x /* 3 * (1 - t) * (1 - t) * t * p2.x */
                            + 3f * (1f - iOL) * iOL * iOL * p3.x /* 3 * (1 - t) * t2 * p3.x */
                            + iOL * iOL * iOL * p4.x) /* t3 * p4.x */
                    var y = ((1f - iOL) * (1f - iOL) * (1f - iOL) * p1.y /* (1 - t)3 * p1.y */
                            + 3f * (1f - iOL) * (1f - iOL) * iOL * p2.y /* 3 * (1 - t) * (1 - t) * t * p2.y */
                            + 3f * (1f - iOL) * iOL * iOL * p3.y /* 3 * (1 - t) * t2 * p3.y */
                            + iOL * iOL * iOL * p4.y) /* t3 * p4.y */
                    point.set(x, y)
                    // lastTracePoint starts at the view origin, so the first sample is added
                    // unless it lies within 10 px of it; after that, only samples more than 10 px
                    // from the last recorded one are clamped to the page bounds and added.
                    if (distance(lastTracePoint, point) > 10.0) {
                        x = max(x.toDouble(), mCanDrawBounds!!.left.toDouble()).toFloat()
                        x = min(x.toDouble(), mCanDrawBounds!!.right.toDouble()).toFloat()
                        y = max(y.toDouble(), mCanDrawBounds!!.top.toDouble()).toFloat()
                        y = min(y.toDouble(), mCanDrawBounds!!.bottom.toDouble()).toFloat()
                        val pgPoint = toPagePoint(x, y)

                        mPenData!!.inkTrace.add(pgPoint)
                        lastTracePoint.set(point.x, point.y)
                    }

                    if (i == 0) {
                        lastTracePoint.set(point.x, point.y)
                    }
                }
            }

            // The live path gets the same cubic segment, ending at b3, in view coordinates.
            mPenData!!.path.cubicTo(cp1!!.x, cp1.y, cp2!!.x, cp2.y, bezierPoints[2].x, bezierPoints[2].y)

            // The segment end is always added to the trace, even when resampling already added
            // nearby points.
            tracePoint = toPagePoint(bezierPoints[2].x, bezierPoints[2].y)

            mBezierPoints.removeAt(0)

        } else {
            // Until the window fills, the raw point is recorded but the path is not extended, so
            // the first short moves show nothing on screen.
            tracePoint = toPagePoint(posX, posY)
        }

        if (!mPenData!!.inkTrace.isEmpty()) {
            val last = mPenData!!.inkTrace[mPenData!!.inkTrace.size - 1]
            mPenData!!.inkTrace.add(tracePoint)
        } else {
            mPenData!!.inkTrace.add(tracePoint)
        }

        // Updated only for accepted points, so a slow drag builds up distance until it passes the
        // threshold.
        mLastTouchX = posX
        mLastTouchY = posY
    }

    /**
     * Touch coordinates are shifted into render-view space to find the page, and the page
     * rectangle is shifted back into sketch-pad space and inset by the padding. If the touch lies
     * in the padding or off every page, the bounds become null and no stroke can start.
     */
    fun updateDrawBounds(x: Float, y: Float) {
        updateViewLocation()
        val patchX = mLocation!![0] + x
        val patchY = mLocation!![1] + y
        val pageCache = mReadView!!.readManagerExpand!!.getPageCacheAt(patchX, patchY)
        var bounds: RectF? = null
        if (pageCache != null) {
            val padding = AnnotConfig.INK_PADDING
            bounds = RectF(pageCache.pageRect)
            bounds.offset(-mLocation!![0].toFloat(), -mLocation!![1].toFloat())
            bounds.set(bounds.left + padding, bounds.top + padding, bounds.right - padding, bounds.bottom - padding)
            if (!bounds.contains(x, y)) {
                bounds = null
            }
        }
        mCanDrawBounds = bounds
    }

    /**
     * Cleared to transparent so the page beneath stays visible through the overlay.
     */
    fun createBitmapCache(width: Int, height: Int) {
        mBitmapCachePaint = Paint(Paint.DITHER_FLAG)
        mBitmapCache = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        Canvas(mBitmapCache!!).drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
    }

    /**
     * Clamps the start point into the page bounds before the page lookup, so a point on the bounds
     * edge still resolves; returns with no PenData when no page is found.
     */
    fun beginStroke(x: Float, y: Float) {
        val offsetX = if (mCanDrawBounds != null) min(max(x.toDouble(), mCanDrawBounds!!.left.toDouble()), mCanDrawBounds!!.right.toDouble()).toFloat()
        else x
        val offsetY = if (mCanDrawBounds != null) min(max(y.toDouble(), mCanDrawBounds!!.top.toDouble()), mCanDrawBounds!!.bottom.toDouble()).toFloat()
        else y

        val cache = getPageCacheAt(offsetX, offsetY) ?: return

        val paint = Paint()
        paint.style = Paint.Style.STROKE
        paint.strokeJoin = Paint.Join.ROUND
        val cap = Paint.Cap.ROUND
        paint.strokeCap = cap
        paint.isAntiAlias = true
        paint.isDither = true

        when (cap) {
            Paint.Cap.ROUND -> {}
            Paint.Cap.SQUARE -> {}
            Paint.Cap.BUTT -> {}
        }

        mPenData = PenData()
        mPenData!!.path = Path()
        mPenData!!.paint = paint
        mPenData!!.inkTrace = ArrayList()
        mPenData!!.pageNum = cache.pageNum
        mPenData!!.color = mPathColor
        mPenData!!.strokeWidth = mStrokeWidth

        // Stroke width is kept in page units for the annotation, but the paint needs view pixels:
        // a square of that side is mapped from the page into the view and its width taken. A width
        // of 2 at 1.5× zoom paints 3 px; if mapping fails the raw width is used.
        val strokeWidth = mPenData!!.strokeWidth
        val pageNum = mPenData!!.pageNum
        val sourcePgRect = RectF(0f, 0f, strokeWidth, strokeWidth)
        val pgRectInView = mReadView!!.readManagerExpand!!.getPageRectInView(sourcePgRect, pageNum)

        val strokeWidthInLastModeView = if (pgRectInView != null) {
            pgRectInView.width()
        } else {
            strokeWidth
        }

        mPenData!!.paint.color = mPenData!!.color
        mPenData!!.paint.strokeWidth = strokeWidthInLastModeView
    }

    /**
     * Needs mCanDrawBounds to be non-null; every caller checks it first.
     */
    fun commitStroke(x: Float, y: Float) {
        val offsetX = min(max(x.toDouble(), mCanDrawBounds!!.left.toDouble()), mCanDrawBounds!!.right.toDouble()).toFloat()
        val offsetY = min(max(y.toDouble(), mCanDrawBounds!!.top.toDouble()), mCanDrawBounds!!.bottom.toDouble()).toFloat()
        // Strokes whose trace holds one point or none, such as a plain tap, are not saved; the
        // reset below still clears them.
        if (!(mPenData?.inkTrace?.size ?: 0 <= 1)) {
            addTouchPoint(offsetX, offsetY)
            // The stroke is saved only if its last accepted point is still on a page.
            if (getPageCacheAt(mLastTouchX, mLastTouchY) != null) {
                // The loop groups consecutive pen data with the same page, color and width into
                // one annotation; with this single-element list it always yields exactly one
                // annotation.
                val paths = listOf(mPenData!!)
                val viewContext = getContext()
                var annotation: PDFAnnotation?
                if (paths.size == 0) {
                    annotation = null
                } else {
                    // one annotation per run of strokes sharing page, color and width
                    val expands = SparseArray<DirtyRectExpand>()
                    var pageNum = -1
                    var strokeWidth = 0f
                    var color = 0
                    annotation = null
                    for (data in paths) {
                        // A change of page, color or width closes the current annotation, adds it
                        // to its page's dirty area and starts a new one.
                        if (pageNum < 0 || pageNum != data.pageNum || color != data.color || strokeWidth != data.strokeWidth) {
                            if (annotation != null) {
                                annotation.setStrokeWidth(strokeWidth)
                                annotation.commitInkTrace()
                                var expand = expands.get(pageNum)
                                if (expand == null) {
                                    expand = DirtyRectExpand(viewContext)
                                    expands.put(pageNum, expand)
                                }
                                expand.includeAnnotation(annotation)
                            }
                            pageNum = data.pageNum
                            color = data.color
                            strokeWidth = data.strokeWidth
                            annotation = PDFAnnotation.create(pageNum, PDFAnnotation.Type.Ink)
                            annotation!!.setColor(color)
                        }
                        annotation!!.addInkTrace(data.inkTrace.toTypedArray())
                    }
                    // The last open annotation is closed after the loop, as the loop only closes
                    // one when the next group starts.
                    annotation!!.setStrokeWidth(strokeWidth)
                    annotation.commitInkTrace()
                    var expand = expands.get(pageNum)
                    if (expand == null) {
                        expand = DirtyRectExpand(viewContext)
                        expands.put(pageNum, expand)
                    }
                    expand.includeAnnotation(annotation)
                    val expandCount = expands.size()
                    // Each touched page gets one redraw covering the union of its annotations.
                    for (i in 0 until expandCount) {
                        val keyAt = expands.keyAt(i)
                        AnnotationUtil.refreshRect(expands.get(keyAt).getDirtyRectF(), keyAt)
                    }
                }
                if (annotation != null) {
                    DocumentMgr.getInstance().pdfDocument!!.markModified()
                    val data = PenData()
                    data.copyFrom(mPenData!!, false)

                    // The recorded copy takes the annotation's first stored trace when there is
                    // one, else the live trace, building new PointF objects in both cases.
                    if (annotation.getInkTraceCount() > 0) {
                        val geometry = annotation.getInkTrace(0)
                        data.inkTrace.clear()
                        for (point in geometry) {
                            data.inkTrace.add(PointF(point.x, point.y))
                        }
                    } else {
                        data.inkTrace.clear()
                        for (point in mPenData!!.inkTrace) {
                            data.inkTrace.add(PointF(point.x, point.y))
                        }
                    }

                    val commandData = PenEvent()
                    commandData.addPenData(data)
                    commandData.setAnnotation(annotation)

                    addAnnotationCommand(commandData)
                }
            }
        }

        // Runs whether or not a stroke was saved, so the overlay always drops the live path after
        // a commit attempt.
        mPenData = null
        mCanDrawBounds = null
        mBezierPoints.clear()

        clearDirtyRect()
    }

    /**
     * Sketch-pad coordinates plus mLocation give render-view coordinates, which is what the page
     * lookup uses.
     */
    fun getPageCacheAt(x: Float, y: Float): BasePageCache? {
        updateViewLocation()
        val cache = mReadView!!.readManagerExpand!!.getPageCacheAt(mLocation!![0] + x, mLocation!![1] + y)
        return cache
    }

    /**
     * Falls back to (0,0) when there is no render view or the point maps to no page.
     */
    fun toPagePoint(x: Float, y: Float): PointF {
        updateViewLocation()
        var pgPoint: PointF? = null
        if (mReadView != null) {
            if (mReadView!!.readManagerExpand != null) {
                pgPoint = mReadView!!.readManagerExpand!!.getPagePoint(mLocation!![0] + x, mLocation!![1] + y)
                if (pgPoint != null) {
                    return pgPoint
                }
            }
        }
        return PointF()
    }

    /**
     * The difference of two window locations gives the sketch pad's offset inside the render view;
     * a pad at window y 200 over a view at y 80 gives an offset of 120. Needs onEnter to have made
     * the arrays and a sketch pad to be bound.
     */
    fun updateViewLocation() {
        mReadView!!.getLocationInWindow(mReadViewLocation!!)
        mSketchPadView!!.getLocationInWindow(mLocation!!)
        mLocation!![0] = mLocation!![0] - mReadViewLocation!![0]
        mLocation!![1] = mLocation!![1] - mReadViewLocation!![1]
    }

    /**
     * The start point goes into the window twice, so the first segment's leading leg has zero
     * length and the curve begins exactly at the touch point.
     */
    fun moveStrokeTo(x: Float, y: Float) {
        mPenData!!.path.moveTo(x, y)
        mLastTouchX = x
        mLastTouchY = y

        mBezierPoints.clear()
        val pagePoint = toPagePoint(mLastTouchX, mLastTouchY)
        mPenData!!.inkTrace.add(pagePoint)
        mBezierPoints.add(PointF(mLastTouchX, mLastTouchY))

        val point = mBezierPoints[0]
        mBezierPoints.add(PointF(point.x, point.y))
    }

    /**
     * Every layout change recreates the bitmap cache at the new size.
     */
    fun bindSketchPadView(view: View) {
        mSketchPadView = view
        mSketchPadView!!.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        mSketchPadView!!.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ -> initCacheFromSketchPad(this) }
    }

    /**
     * Negative coordinates are clamped to zero before any page lookup.
     */
    fun handleMotionEvent(e: MotionEvent): Boolean {
        var x = e.x
        var y = e.y
        x = Math.max(0f, x)
        y = Math.max(0f, y)
        when (e.action) {
            MotionEvent.ACTION_DOWN -> {
                updateDrawBounds(x, y)
                if (mCanDrawBounds != null) {
                    beginStroke(x, y)
                    clearDirtyRect()
                    moveStrokeTo(x, y)
                }
            }
            MotionEvent.ACTION_MOVE -> {
                // Once the gesture belongs to the render view, any stroke in progress is ended
                // through commitStroke and the move is not drawn.
                if (mCanDispatchEvent2Render) {
                    if (mCanDrawBounds != null) {
                        commitStroke(x, y)
                        if (mSketchPadView == null) {
                            return true
                        }
                        mSketchPadView!!.invalidate()
                    }
                    return true
                } else if (mCanDrawBounds == null) {
                    updateDrawBounds(x, y)
                    if (mCanDrawBounds != null) {
                        beginStroke(x, y)
                        clearDirtyRect()
                        moveStrokeTo(x, y)
                    }
                } else {
                    x = min(max(x.toDouble(), mCanDrawBounds!!.left.toDouble()), mCanDrawBounds!!.right.toDouble()).toFloat()
                    y = min(max(y.toDouble(), mCanDrawBounds!!.top.toDouble()), mCanDrawBounds!!.bottom.toDouble()).toFloat()
                    addTouchPoint(x, y)
                }
                // Every move handled here grows the dirty area, whether or not a point was
                // accepted.
                expandDirtyRect(x, y)
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                if (mCanDispatchEvent2Render) {
                    return false
                }
                if (mCanDrawBounds != null) {
                    commitStroke(x, y)
                }
            }
            // Returning false lets a second finger go to other handlers.
            MotionEvent.ACTION_POINTER_DOWN -> return false
            else -> {}
        }
        if (mSketchPadView != null) {
            mSketchPadView!!.invalidate()
        }
        return true
    }

    /**
     * Drags arrive through the scroll callback; e2 is the current event.
     */
    override fun onScroll(e1: MotionEvent, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
        return handleMotionEvent(e2)
    }

    override fun onMove(dx: Float, dy: Float) {

    }

    override fun onResize(l: Float, t: Float, r: Float, b: Float) {

    }

    override fun onFinish() {

    }

    /**
     * Type 4 sets the color and type 5 the width; both take effect at the next beginStroke, which
     * copies them into the stroke.
     */
    override fun onSlide(bean: SlideBean?) {
        when (bean!!.type) {
            4 -> mPathColor = bean.color
            5 -> mStrokeWidth = bean.weight
            else -> {}
        }
    }

    /**
     * The cached bitmap is drawn first, and the live path goes on top in view coordinates.
     */
    override fun onDrawOverlay(canvas: Canvas, dirtyRect: RectF) {
        if (mBitmapCache != null) {
            canvas.drawBitmap(mBitmapCache!!, 0f, 0f, mBitmapCachePaint)
        }
        if (mPenData != null) {
            if (mPenData!!.path != null) {
                canvas.drawPath(mPenData!!.path, mPenData!!.paint)
            }
        }
    }

    /**
     * All setup needs a non-null param; without one only the base class entry runs.
     */
    override fun onEnter(param: SlideParam?) {
        super.onEnter(param)
        if (param != null) {
            mPathColor = param.color
            mStrokeWidth = param.weight

            mController = AnnotationController.getInstance()
            mLocation = IntArray(2)
            mReadViewLocation = IntArray(2)

            mReadView = mController!!.renderView
            mTouchThreshold = PDFENV.getDip() * 3f

            // The transform notifier depends on read mode: pages mode uses PagesTransformImp,
            // scroll mode SinglePageTransformImp.
            if (ReadModeStateMgr.getInstance().isPageMode) {
                mNotify = PagesTransformImp(this)
            } else if (ReadModeStateMgr.getInstance().isScrollMode) {
                mNotify = SinglePageTransformImp(this)
            }

            mNotify!!.onNotifyStart()
            val w = mSketchPadView!!.width
            val h = mSketchPadView!!.height
            // A sketch pad not yet laid out gets its bitmap later from the layout listener.
            if (w > 0 && h > 0) {
                createBitmapCache(w, h)
            }
        }
    }

    /**
     * A stroke in progress is dropped without being saved; the last dirty area is invalidated so
     * it disappears from the screen.
     */
    override fun onExit() {
        if (mNotify != null) {
            mNotify!!.onNotifyEnd()
            mNotify = null
        }

        if (mBitmapCache != null) {
            mBitmapCache!!.recycle()
        }

        mBitmapCache = null
        mBitmapCachePaint = null

        mPenData = null
        mBezierPoints.clear()

        mCanDrawBounds = null
        if (mSketchPadView != null) {
            mSketchPadView!!.invalidate(if (mDirtyRect != null) mDirtyRect!!.dirtyRect else null)
        }

        super.onExit()
    }

    /**
     * Takes the midpoints m1, m2 of the legs p1p2 and p2p3, picks the point on m1→m2 that splits
     * it in the ratio of the leg lengths, and moves both midpoints so that point lands on p2. For
     * (0,0), (10,0), (10,10): k = 0.5, controls (7.5,-2.5) and (12.5,2.5), a tangent through p2
     * parallel to p1→p3.
     */
    fun computeControlPoints(p1: PointF?, p2: PointF?, p3: PointF?): ControlPoints {
        val l1 = Math.sqrt(((p1!!.x - p2!!.x) * (p1.x - p2.x) + (p1.y - p2.y) * (p1.y - p2.y)).toDouble()).toFloat()
        val l2 = Math.sqrt(((p2.x - p3!!.x) * (p2.x - p3.x) + (p2.y - p3.y) * (p2.y - p3.y)).toDouble()).toFloat()
        val m1x = (p1.x + p2.x) / 2f
        val m1y = (p1.y + p2.y) / 2f
        val m2x = (p2.x + p3.x) / 2f
        val m2y = (p2.y + p3.y) / 2f
        var k = l2 / (l1 + l2)
        // NaN only when both legs have zero length; k = 0 then puts both controls on p2.
        if (k.isNaN()) k = 0f
        val dmx = m1x - m2x
        val dmy = m1y - m2y
        val dKx = m2x + dmx * k - p2.x
        val dKy = m2y + dmy * k - p2.y
        val controlPt1 = PointF(m1x - dKx, m1y - dKy)
        val controlPt2 = PointF(m2x - dKx, m2y - dKy)
        mControlPointsCache.setControls(controlPt1, controlPt2)
        return mControlPointsCache
    }

    /**
     * On DOWN the gesture goes to the render view if that view is already scrolling. A move with
     * more than one pointer hands it over for the rest of the gesture, and the first time a copy
     * of that move, relabelled as DOWN, is sent so the render view sees a complete gesture.
     * Single-pointer moves return false.
     */
    override fun onTouchMove(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                mCanDispatchEvent2Render = false
                mShouldDispatchDownEvent2Render = true
                if (renderView != null) {
                    if (renderView!!.scrollManager != null) {
                        if (renderView!!.scrollManager!!.isScrolling()) {
                            mCanDispatchEvent2Render = true
                            mShouldDispatchDownEvent2Render = false
                        }
                    }
                }

            }
            MotionEvent.ACTION_MOVE -> {
                if (mCanDispatchEvent2Render || event.pointerCount > 1) {
                    mCanDispatchEvent2Render = true
                    if (mShouldDispatchDownEvent2Render) {
                        mShouldDispatchDownEvent2Render = false
                        val tmpDown = MotionEvent.obtain(event)
                        tmpDown.action = MotionEvent.ACTION_DOWN
                        if (renderView != null) {
                            renderView!!.dispatchTouchEvent(tmpDown)
                        }
                        tmpDown.recycle()
                    }
                }
                if (event.pointerCount == 1) {
                    return false
                }
            }
            else -> {}
        }
        return mCanDispatchEvent2Render
    }

    /**
     * Up events are handled by handleMotionEvent, where a stroke is committed unless the gesture
     * was handed over.
     */
    override fun onTouchUp(event: MotionEvent): Boolean {
        return handleMotionEvent(event)
    }

    /**
     * A tap is handled by handleMotionEvent; a stroke with only one trace point is not saved.
     */
    override fun onSingleTap(event: MotionEvent): Boolean {
        return handleMotionEvent(event)
    }

    /**
     * A single instance is reused by every computeControlPoints call, so its values last only
     * until the next call.
     */
    inner class ControlPoints {
        private var control_1: PointF? = null
        private var control_2: PointF? = null

        fun getControl1(): PointF? {
            return control_1
        }

        fun getControl2(): PointF? {
            return control_2
        }

        fun setControls(control_1: PointF, control_2: PointF) {
            this.control_1 = control_1
            this.control_2 = control_2
        }
    }

    companion object {
        @JvmStatic
        fun initCacheFromSketchPad(logic: InkLogic) {
            val realWidth = logic.mSketchPadView!!.width
            val realHeight = logic.mSketchPadView!!.height
            logic.createBitmapCache(realWidth, realHeight)
        }

        @JvmStatic
        fun distance(p1: PointF, p2: PointF): Double {
            val dx = abs(p1.x - p2.x).toDouble()
            val dy = abs(p1.y - p2.y).toDouble()

            return Math.sqrt(dy * dy + dx * dx)
        }
    }
}
