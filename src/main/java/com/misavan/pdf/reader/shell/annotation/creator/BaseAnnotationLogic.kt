/*
 * Base for annotation-creating tools: it holds the shared AnnotationController, tracks a dirty
 * rectangle while a tool is active, and records each finished annotation as an undoable command. A
 * subclass is entered with onEnter, which creates the dirty rectangle, may show a one-time tip and
 * switches the controller's annotation mode. Touch and drawing callbacks follow, with onTouchMove
 * and onTouchUp required of every subclass. onExit resets the mode and drops the rectangle, and
 * functionType selects both the tip behaviour and the undo operation type.
 */
package com.misavan.pdf.reader.shell.annotation.creator

import android.content.Context
import android.graphics.Canvas
import android.graphics.RectF
import android.view.MotionEvent
import android.view.View
import com.misavan.pdf.reader.R
import com.misavan.pdf.reader.datacenter.DataStates
import com.misavan.pdf.reader.reader.PDFRenderView
import com.misavan.pdf.reader.shell.annotation.AnnotationController
import com.misavan.pdf.reader.shell.annotation.bean.SlideBean
import com.misavan.pdf.reader.shell.annotation.bean.SlideParam
import com.misavan.pdf.reader.shell.annotation.command.AnnotationAddCommand
import com.misavan.pdf.reader.shell.annotation.common.DirtyRectExpand
import com.misavan.pdf.reader.shell.annotation.common.IAnnotationStackInfo
import com.misavan.pdf.reader.shell.annotation.creator.ink.PenEvent
import com.misavan.pdf.reader.shell.edit.undo.OperationType
import com.pelveno.core.std.PDFPage
import com.pelveno.tool.util.ToastUtils

/**
 * functionType is fixed per instance; values 1 to 4 enable the entry tip and 0 to 5 each pick a
 * specific undo type.
 */
abstract class BaseAnnotationLogic<T : IAnnotationStackInfo?>(private val functionType: Int) {
    /**
     * Private and only ever set to true, so the entry tip appears at most once per instance.
     */
    private var mIsShownTips = false

    @JvmField
    protected var mController: AnnotationController = AnnotationController.getInstance()
    /**
     * Exists only between onEnter and onExit; expandDirtyRect and clearDirtyRect dereference it
     * with !! and throw outside that window.
     */
    protected var mDirtyRect: DirtyRectExpand? = null

    fun addAnnotationCommand(operateInfo: PenEvent?) {
        var operationType = OperationType.ANNOTATION_REMARK
        var operationDescription = "添加备注"
        // Maps functionType to the undo record, for example 2 gives ANNOTATION_HIGHLIGHT; 0 keeps
        // the ANNOTATION_REMARK defaults and any value below 0 or above 5 falls to ANNOTATION_ADD.
        when (functionType) {
            0 -> {}

            1 -> {
                operationType = OperationType.ANNOTATION_INK
                operationDescription = "添加手写"
            }

            2 -> {
                operationType = OperationType.ANNOTATION_HIGHLIGHT
                operationDescription = "添加高亮"
            }

            3 -> {
                operationType = OperationType.ANNOTATION_UNDERLINE
                operationDescription = "添加下划线"
            }

            4 -> {
                operationType = OperationType.ANNOTATION_STRIKEOUT
                operationDescription = "添加删除线"
            }

            5 -> {
                operationType = OperationType.ANNOTATION_TYPEWRITER
                operationDescription = "添加打字机"
            }

            else -> {
                operationType = OperationType.ANNOTATION_ADD
                operationDescription = "添加注释"
            }
        }
        val command = AnnotationAddCommand(operateInfo, operationType, operationDescription)
        mController.pushUndoCommand(command)
    }

    fun expandDirtyRect(x: Float, y: Float) {
        mDirtyRect!!.includePoint(x, y)
    }

    fun getContext(): Context {
        return mController.renderView.context
    }

    open fun onEnter(bean: SlideParam?) {
        val renderView: View? = renderView
        // A new rectangle on each entry, so no region from an earlier session carries over; the
        // render view must exist or !! throws.
        mDirtyRect = DirtyRectExpand(renderView!!.context)
        if (!mIsShownTips && (functionType == 1
                    || functionType == 2
                    || functionType == 3
                    || functionType == 4)
        ) {
            mIsShownTips = true
            ToastUtils.showLong(getContext(), R.string.anno_begin_mark)
        }
        // Mode 3 holds while the tool is active and onExit sets it back to 1.
        AnnotationController.getInstance().annotationMode = 3
        DataStates.getInstance().enterFullScreen(false)
    }

    open fun onExit() {
        if (mIsShownTips || (functionType == 1
                    || functionType == 2
                    || functionType == 3
                    || functionType == 4)
        ) {
            ToastUtils.cancelToast()
        }
        AnnotationController.getInstance().annotationMode = 1
        mDirtyRect = null
    }

    /**
     * The default gesture hooks return false, and subclasses override only the gestures they
     * handle.
     */
    open fun onDown(ev: MotionEvent): Boolean {
        return false
    }

    abstract fun onTouchMove(event: MotionEvent): Boolean

    open fun onSingleTap(ev: MotionEvent): Boolean {
        return false
    }

    abstract fun onTouchUp(event: MotionEvent): Boolean

    open fun onSlide(slide: SlideBean?) {
    }

    open fun onScroll(e1: MotionEvent, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
        return false
    }

    open fun onDrawOverlay(canvas: Canvas, rect: RectF) {
    }

    open fun onHitResult(result: PDFPage.HitResult) {
    }

    fun clearDirtyRect() {
        mDirtyRect!!.resetDirtyRect()
    }

    /**
     * Read from the controller singleton on every access, so it reflects the controller's current
     * view rather than one captured at construction.
     */
    val renderView: PDFRenderView?
        get() = AnnotationController.getInstance().renderView
}
