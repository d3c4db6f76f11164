/*
 * Top-level render view that routes touches and keeps the display size in step with the draw
 * window. dispatchTouchEvent shifts each event into padding-free coordinates and offers it to the
 * controller views first. On each down or pointer-down it decides whether the gesture path owns
 * the rest of the gesture, and it cancels that path if the controller views take over mid-gesture.
 * Events that reach onTouchEvent go to the gesture dispatch from PDFRenderViewLogic. Both
 * constructors register a listener with the DrawWindow singleton, and its callbacks call
 * syncWindowSize.
 */
package com.misavan.pdf.reader.reader

import android.content.Context
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import com.misavan.pdf.reader.reader.controller.drawwindow.DrawWindow
import com.misavan.pdf.reader.reader.controller.drawwindow.OnDrawWinSizeChangedListener
import com.pelveno.tool.util.PDFENV

/**
 * PDF渲染父View控件
 * 1、处理所有的Touch事件，交给IGestureDispatch 处理
 * 2、提供访问在window坐标系下坐标的View的方法 
 *
 */

open class PDFRenderView:PDFRenderViewScrolling{

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        registerWindowListener()
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        registerWindowListener()
    }

    @JvmField
    var isFastScrollBarShowing: Boolean = false

    /**
     * Scratch array reused by locInWindow: each read overwrites it and returns the same array, so
     * a caller that keeps the result sees it change on the next read.
     */
    private val mLocPoint = IntArray(2)
    val locInWindow: IntArray
        get() {
            getLocationInWindow(mLocPoint)
            return mLocPoint
        }

    /**
     * Checked only on ACTION_DOWN, so a gesture already under way keeps being dispatched after
     * touch is disabled.
     */
    fun setDisableTouch(disable: Boolean) {
        mIsDisableTouch = disable
    }

    private var mIsDisableTouch: Boolean = false

    /**
     * True while the current gesture belongs to the gesture path through super.dispatchTouchEvent
     * rather than to the controller views; it is set on each down or pointer-down.
     */
    private var mDispatchToGesture: Boolean = false
    private val multiWindowSizeChangeListener: OnDrawWinSizeChangedListener = PDFRenderView.RenderViewSizeListener(this)

    /**
     * Called from both constructors; each call adds this view's listener under flag 1.
     */
    fun registerWindowListener() {
        DrawWindow.getInstance().addListener(1, multiWindowSizeChangeListener)
    }

    private class RenderViewSizeListener constructor(private val view: PDFRenderView) : OnDrawWinSizeChangedListener {

        /**
         * The flag and both rectangles are ignored; syncWindowSize re-reads the maximum draw
         * window rectangle itself.
         */
        override fun onSizeChanged(flag: Int, drawWinRect: RectF, oldRect: RectF) {
            syncWindowSize(view)
        }
    }

    final override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        val action = ev.actionMasked
        val isDown = action == MotionEvent.ACTION_DOWN
        var isHandled = false
        var isParentHandled = false
        // Works on a copy so the caller's event keeps its coordinates; the copy is recycled on
        // every exit path.
        val evCopy = MotionEvent.obtain(ev)
        evCopy.offsetLocation(-paddingLeft.toFloat(), -paddingTop.toFloat())
        // A down at or above the top padding edge (y <= 0 after the shift), or any down while
        // touch is disabled, is refused, so the later events of that gesture do not reach this
        // view.
        if (isDown && (mIsDisableTouch || evCopy.getY() <= 0)) {
            evCopy.recycle()
            return false
        }
        isHandled = controllerViews?.dispatchTouchEvent(evCopy) ?: false
        // Ownership is decided only when a finger goes down, and moves and ups follow whatever the
        // last down chose. Example: a down the controller views do not handle sets
        // mDispatchToGesture to true, so the following moves go to super.
        if (isDown || action == MotionEvent.ACTION_POINTER_DOWN) {
            mDispatchToGesture = !isHandled
        }
        // super expects view coordinates, so the padding shift is undone first.
        evCopy.offsetLocation(paddingLeft.toFloat(), paddingTop.toFloat())

        if (!isHandled && mDispatchToGesture) {
            isParentHandled = super.dispatchTouchEvent(evCopy)
        }
        //如果在顶层处理的时候没有处理ACTION_DOWN事件，而手指按下事件可以分发到了自定义View。在后面如果某一刻顶层分发了
        //并处理了该事件，要取消子View处理的ACTION_DOWN事件及其后续事件，重新构造一个ACTION_CANCEL事件引发子View的
        //ACTION_CANCEL的处理
        if (isHandled && !isDown && mDispatchToGesture) {
            mDispatchToGesture = false
            evCopy.setAction(MotionEvent.ACTION_CANCEL)
            super.dispatchTouchEvent(evCopy)
        }
        evCopy.recycle()
        return isHandled || isParentHandled
    }

    /**
     * Consumes every event while a gesture dispatch exists, even one the dispatch ignores; without
     * a dispatch the event is left unhandled.
     */
    final override fun onTouchEvent(event: MotionEvent): Boolean {
        val gestureDispatch = gestureDispatch
        if (null != gestureDispatch) {
            gestureDispatch.onTouchEvent(event)
            return true
        }
        return false
    }

    companion object {

        /**
         * Updates PDFENV only when the size differs, so repeated callbacks with the same size
         * cause no relayout. Example: a 1080x1200 window against a 1080x2340 display stores height
         * 1200 and requests layout; fractional sizes are truncated by toInt.
         */
        fun syncWindowSize(view: PDFRenderView) {
            val newRect = DrawWindow.getInstance().maxDrawWindowRect
            if (newRect.width() != PDFENV.getDisplayWidth().toFloat() || newRect.height() != PDFENV.getDisplayHeight().toFloat()) {
                PDFENV.setDisplayWidth(newRect.width().toInt())
                PDFENV.setDisplayHeight(newRect.height().toInt())
                view.requestLayout()
            }
        }
    }

}
