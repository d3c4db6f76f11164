package com.misavan.pdf.reader.shell.edit.fill

import android.graphics.Canvas
import com.misavan.pdf.reader.controller.instancemanager.AbsInstance
import com.misavan.pdf.reader.datacenter.DataStates
import com.misavan.pdf.reader.reader.decorators.DecorName
import com.misavan.pdf.reader.reader.decorators.IDecorRender
import com.misavan.pdf.reader.viewmanager.ViewMgrFac

/**
 * The fill & sign marks mode: while a mark tool (check, cross, rect, dot) is on, the page's
 * gestures go to the fill controller first and FillRender draws the mark being edited.
 */
class FillFormController : AbsInstance() {

    companion object {
        private var sInstance: FillFormController? = null

        @JvmStatic
        val instance: FillFormController
            get() = sInstance ?: synchronized(FillFormController::class.java) {
                sInstance ?: FillFormController().also { sInstance = it }
            }
    }

    private var mGestureController: FillGestureController? = null

    override fun disposeInternal() {
        mGestureController?.dispose()
        mGestureController = null
        sInstance = null
    }

    fun getGestureController(): FillGestureController =
        mGestureController ?: FillGestureController().also { mGestureController = it }

    fun enterFillMode() {
        val renderView = ViewMgrFac.getInstance().phoneViewMgr?.renderView ?: return
        renderView.renderBase?.attachDecor(DecorName.FILL_EDITOR, IDecorRender.DecorType.decor_view)
        renderView.gestureDispatch?.setGestureListener(getGestureController())
        // A tap places a mark instead of toggling full screen; leaving the tool allows it again.
        DataStates.getInstance().setEnableEnterFullScreen(false)
    }

    /** The mark type a tap places (1 check, 2 cross, 3 rect, 4 dot, 5 line); -1 ends the mode. */
    fun setEditMode(mode: Int) {
        getGestureController().setFillMode(mode)
    }

    fun drawShape(canvas: Canvas) {
        mGestureController?.drawShape(canvas)
    }
}
