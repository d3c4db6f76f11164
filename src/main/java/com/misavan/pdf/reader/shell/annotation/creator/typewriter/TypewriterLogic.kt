/*
 * Drives typewriter (free-text) annotation editing drawn on a SketchPadView overlay. At most one
 * FreeText editor is live in mFreeText. onDown either moves within the current one or disposes it
 * and creates a new one at the tap, and onHitResult opens one from an existing annotation. Every
 * live editor is registered with UndoRefreshManager by page and unregistered in dismissFreeText,
 * which both replacement paths call first. onEnter attaches a page-mode or scroll-mode transform
 * observer and disables long-press, and onExit reverses both. Touch-up events reach the editor
 * through a 600 ms delayed handler message that scrolls and single taps cancel. setSketchPadView
 * must run before the other methods, since they dereference the view with !!.
 */
package com.misavan.pdf.reader.shell.annotation.creator.typewriter

import android.content.pm.ActivityInfo
import android.graphics.Canvas
import android.graphics.RectF
import android.os.Handler
import android.os.Message
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager

import com.misavan.pdf.reader.controller.docmanager.DocumentMgr
import com.misavan.pdf.reader.controller.mode.ReadModeStateMgr
import com.misavan.pdf.reader.editor.EditorUtils
import com.misavan.pdf.reader.shell.annotation.AnnotationController
import com.misavan.pdf.reader.shell.annotation.SketchPadView
import com.misavan.pdf.reader.shell.annotation.bean.SlideBean
import com.misavan.pdf.reader.shell.annotation.bean.SlideParam
import com.misavan.pdf.reader.shell.annotation.common.IAnnotationStackInfo
import com.misavan.pdf.reader.shell.annotation.common.ITransformObserver
import com.misavan.pdf.reader.shell.annotation.common.PagesTransformImp
import com.misavan.pdf.reader.shell.annotation.common.SinglePageTransformImp
import com.misavan.pdf.reader.shell.annotation.creator.BaseAnnotationLogic
import com.misavan.pdf.reader.shell.annotation.creator.typewriter.core.FreeText
import com.misavan.pdf.reader.shell.edit.undo.UndoRefreshManager
import com.pelveno.core.annot.MarkupAnnotation
import com.pelveno.core.annot.PDFAnnotation
import com.pelveno.core.std.PDFPage
import com.pelveno.tool.util.PDFENV
import com.pelveno.tool.util.SharedPreferencesHelper
import com.pelveno.tool.util.SoftKeyboardUtil

import java.lang.ref.WeakReference
import java.util.Date


class TypewriterLogic : BaseAnnotationLogic<IAnnotationStackInfo>(5), ITransformObserver, FreeText.ContentChangedListener {
    private var mNotify: ITransformObserver.INotify? = null
    private var mSketchPadView: SketchPadView? = null
    private var mFreeText: FreeText? = null
    /**
     * Font size and color given to newly created boxes unless the tap landed on an existing
     * typewriter annotation. onEnter seeds them and onSlide updates them.
     */
    private var mCurFontSize = 0f
    private var mCurFontColor = 0
    /**
     * Time of the last accepted down event, used for the 300 ms debounce in onDown.
     */
    private var mPrePressTime: Long = 0
    /**
     * Returned by onTouchMove. It turns false once a delayed touch-up has reached the editor and
     * true again on a single tap.
     */
    private var mShareEvent = true

    private val mPressHandler = LongPressHandler(this)

    /**
     * Holds its owner only weakly, so a pending delayed message does not keep the logic alive; if
     * the owner is gone, the message is dropped. The no-arg Handler binds to the looper of the
     * constructing thread.
     */
    class LongPressHandler(owner: TypewriterLogic?) : Handler() {
        private val mReference: WeakReference<TypewriterLogic> = WeakReference<TypewriterLogic>(owner)
        override fun handleMessage(msg: Message) {
            if (mReference.get() == null) {
                return
            }
            dispatchEvent(mReference.get()!!, msg.obj as MotionEvent)
        }
    }

    /**
     * Called by the transform observer when the view pans. If the editor's page is no longer
     * cached, the keyboard is hidden and the editor discarded.
     */
    override fun onMove(offsetX: Float, offsetY: Float) {
        if (mFreeText == null) {
            return
        }
        mSketchPadView!!.invalidate()
        //文本框所在页不可用时关闭键盘
        val pageNum: Int = mFreeText!!.currentPage
        val pageCache = EditorUtils.getPageCache(
                AnnotationController.getInstance().renderView,
                pageNum
        )
        if (pageCache == null) {
            SoftKeyboardUtil.hideKeyboard(mSketchPadView)
            dismissFreeText()
        }
    }

    override fun onResize(left: Float, top: Float, right: Float, bottom: Float) {
        mSketchPadView!!.invalidate()
    }

    override fun onFinish() {}
    /**
     * Replaces any live editor with one built from the hit annotation. If createFromAnnotation
     * returns null, mFreeText stays null and the pad's editor is cleared.
     */
    override fun onHitResult(result: PDFPage.HitResult) {
        //如果存在则不用创建直接进入输入
        dismissFreeText()

        val pdfAnnotation = result.obj as PDFAnnotation
        mFreeText = FreeText.createFromAnnotation(pdfAnnotation)
        if (mFreeText != null) {
            mFreeText!!.setMode(2)
            mFreeText!!.setAttachView(mSketchPadView)
            mFreeText!!.setContentChangedListener(this)

            var bean = SlideParam()
            bean.color = mFreeText!!.textColor
            val sharedPreferencesHelper = SharedPreferencesHelper(mController.getActivity())
            sharedPreferencesHelper.putValue(mFreeText!!.zoom, "annotation_writer_font_size")
            val initViewBottom = SoftKeyboardUtil.KEYBOARD_HEIGHT
            if (mSketchPadView != null) {
                val softInput = SoftKeyboardUtil.getInputMethodManager(mSketchPadView!!.context)
                // toggleSoftInput flips the keyboard's current visibility; it does not only show
                // or only hide it.
                softInput.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS)
            }
            mFreeText!!.setCursor(0)

            val quadrangle: RectF = mFreeText!!.selectionQuadrangle.quadrangle.bounds
            val readManager = AnnotationController.getInstance().renderView!!.scrollManager
            val zoom = readManager!!.scale
            // The offset is getDip() times the scroll scale, plus 2. With getDip() = 3 and scale 2
            // it is 8, so moveBy receives the point 8 units up and left of the selection's
            // bottom-right corner.
            val offset: Float = PDFENV.getDip() * zoom + 2
            mFreeText!!.moveBy(quadrangle.right - offset, quadrangle.bottom - offset)
        }
        mSketchPadView!!.setEditor(mFreeText)

        postSelectionUpdate()
    }

    /**
     * A null bean throws. Type 4 stores the color and applies it to any live editor. Type 6 raises
     * the editor's zoom by 2 per call, and mCurFontSize follows only when setZoom reports a
     * change. Other types are ignored.
     */
    override fun onSlide(bean: SlideBean?) {
        when(bean!!.type) {
            4 -> {
                mCurFontColor = bean.color
                if (mFreeText != null && mFreeText!!.setTextColor(mCurFontColor)) {
                    DocumentMgr.getInstance().pdfDocument!!.editor.canUndo()
                }
            }
            6 -> {
                if (mFreeText != null && mFreeText!!.setZoom(mFreeText!!.zoom + 2)) {
                    mCurFontSize = mFreeText!!.zoom
                    DocumentMgr.getInstance().pdfDocument!!.editor.canUndo()
                }
            }
        }
    }

    /**
     * Page mode gets PagesTransformImp and scroll mode gets SinglePageTransformImp. If neither
     * mode is set, mNotify keeps its previous value. Long-press is turned off so the gesture
     * detector does not report long presses while this mode is active.
     */
    override fun onEnter(choose: SlideParam?) {
        super.onEnter(choose)
        mCurFontSize = choose!!.fontSize
        mCurFontColor = choose.color
        if (ReadModeStateMgr.getInstance().isPageMode) {
            mNotify = PagesTransformImp(this)
        } else if (ReadModeStateMgr.getInstance().isScrollMode) {
            mNotify = SinglePageTransformImp(this)
        }
        mNotify!!.onNotifyStart()
        mSketchPadView!!.invalidate()
        //关闭长按事件
        val gestureDispatch = AnnotationController.getInstance().renderView!!.gestureDispatch
        gestureDispatch!!.gestureDetector.setIsLongpressEnabled(false)
    }

    /**
     * Resets the requested orientation to unspecified, stops the observer and discards the editor.
     * It then re-enables long-press, guarding against a missing render view or detector.
     */
    override fun onExit() {
        super.onExit()
        AnnotationController.getInstance().activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        mNotify!!.onNotifyEnd()
        dismissFreeText()
        mSketchPadView!!.invalidate()
        val renderView = AnnotationController.getInstance().renderView
        if (renderView != null) {
            val dispatch = renderView.gestureDispatch
            if (dispatch != null && dispatch.getGestureDetector() != null) {
                dispatch.getGestureDetector().setIsLongpressEnabled(true)
            }
        }
    }

    override fun onDrawOverlay(canvas: Canvas, dirty: RectF) {
        super.onDrawOverlay(canvas, dirty)
        if (mFreeText != null) {
            mFreeText!!.drawOn(canvas)
        }
    }

    /**
     * Any scroll cancels the pending delayed touch-up, so a drag is not replayed to the editor
     * afterwards.
     */
    override fun onScroll(e1: MotionEvent, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
        mPressHandler.removeCallbacksAndMessages(null)
        return mFreeText != null && mFreeText!!.onScroll(e1, e2, distanceX, distanceY)
    }

    /**
     * Down events within 300 ms of the previous accepted one are consumed and ignored. A tap on
     * the current selection moves within the existing box and shows the keyboard.
     */
    public override fun onDown(e: MotionEvent): Boolean {
        if (System.currentTimeMillis() - mPrePressTime < 300) {
            return true
        }
        mPrePressTime = System.currentTimeMillis()

        if (mFreeText != null && mFreeText!!.isOnSelection(e.x, e.y)) {
            mFreeText!!.moveBy(e.x, e.y)
            SoftKeyboardUtil.showKeyboard(mSketchPadView)
        } else {
            dismissFreeText()
            val x = e.x
            val y = e.y
            var ensure = false

            // The hit test runs before the new box is created. When the tap lands on an existing
            // typewriter annotation, ensure keeps that annotation's own font instead of applying
            // mCurFontSize and mCurFontColor.
            val hit = AnnotationController.getInstance().renderView!!.readManager!!.hitTest(x, y)
            if (hit != null && hit.type == PDFAnnotation.Type.FreeTextTypewriter) {
                ensure = true
            }

            mFreeText = FreeText.createAtPoint(x, y)
            if (mFreeText != null) {
                mFreeText!!.setContentChangedListener(this)
                mFreeText!!.startEditing()
                mFreeText!!.setCursor(0)
                mFreeText!!.setAttachView(mSketchPadView)
                mFreeText!!.setMode(2)
                val undoRefreshManager: UndoRefreshManager = UndoRefreshManager.getInstance()
                // Registration is keyed by page, and dismissFreeText unregisters the same page.
                undoRefreshManager.register(mFreeText!!.currentPage, mFreeText)
                if (!ensure) {
                    mFreeText!!.setFontProperty(mCurFontSize, mCurFontColor)
                }

                val pdfPage = mFreeText!!.getPage()
                var pdfAnnotation: PDFAnnotation? = null
                if (pdfPage != null) {
                    // Only a focused annotation of the typewriter type is kept. It is then stamped
                    // with the document author and, when it is a markup annotation, the current
                    // modification time.
                    pdfAnnotation = PDFAnnotation.getFocused(pdfPage)
                    if (pdfAnnotation == null || pdfAnnotation.getType() != PDFAnnotation.Type.FreeTextTypewriter) {
                        pdfAnnotation = null
                    }
                }
                if (pdfAnnotation != null) {
                    pdfAnnotation.setAuthor(DocumentMgr.getInstance().pdfDocument!!.author)
                    (pdfAnnotation as? MarkupAnnotation)?.setModificationDate(Date(System.currentTimeMillis()))
                }

                SoftKeyboardUtil.showKeyboard(mSketchPadView)

                val pdfDocument = DocumentMgr.getInstance().pdfDocument
                pdfDocument!!.notifyDeleted(mFreeText!!.currentPage)
            }
            // Set even when creation returned null, which clears the pad's editor.
            mSketchPadView!!.setEditor(mFreeText)
            postSelectionUpdate()
        }
        mSketchPadView!!.invalidate()
        postSelectionUpdate()
        return true
    }

    /**
     * The event is copied with obtain because the framework may recycle the original after
     * dispatch. The copy is delivered to dispatchEvent after 600 ms unless a scroll or single tap
     * cancels it first.
     */
    override fun onTouchUp(ev: MotionEvent): Boolean {
        val delayMessage = mPressHandler.obtainMessage()
        delayMessage.obj = MotionEvent.obtain(ev)
        delayMessage.what = 0
        mPressHandler.sendMessageDelayed(delayMessage, 600)
        return true
    }

    companion object {
        @JvmStatic
        fun dispatchEvent(logic: TypewriterLogic, event: MotionEvent) {
            // With a live editor the delayed event goes to handleTouch, and onTouchMove then
            // starts returning false. The pad is redrawn in every case.
            if (logic.mFreeText != null) {
                logic.mFreeText!!.handleTouch(event)
                logic.mShareEvent = false
            }
            logic.mSketchPadView!!.invalidate()
        }

        @JvmStatic
        fun clearSketchPad(logic: TypewriterLogic) {
            logic.mSketchPadView!!.resetInput()
        }
    }

    /**
     * Cancels any pending delayed touch-up and sets onTouchMove back to true. Only a modified or
     * dirty editor receives the tap, and the event's action is then changed to ACTION_CANCEL.
     */
    override fun onSingleTap(ev: MotionEvent): Boolean {
        mPressHandler.removeCallbacksAndMessages(null)
        mShareEvent = true
        if (mFreeText != null && (mFreeText!!.isModified || mFreeText!!.isDirty)) {
            mFreeText!!.handleMotion(ev)
            ev.action = MotionEvent.ACTION_CANCEL
            postSelectionUpdate()
        }
        return true
    }

    override fun onTouchMove(ev: MotionEvent): Boolean {
        return mShareEvent
    }

    private val delayUpdateSelectionRunnable: Runnable = Runnable { clearSketchPad(this) }

    /**
     * Removing before posting collapses a burst of calls into one resetInput, 20 ms after the last
     * call.
     */
    fun postSelectionUpdate() {
        mSketchPadView!!.removeCallbacks(delayUpdateSelectionRunnable)
        mSketchPadView!!.postDelayed(delayUpdateSelectionRunnable, 20)
    }

    /**
     * Unregisters from UndoRefreshManager before disposing. It is null-safe, and a second call
     * only invalidates the view.
     */
    fun dismissFreeText() {
        if (mFreeText != null) {
            val undoRefreshManager: UndoRefreshManager = UndoRefreshManager.getInstance()
            undoRefreshManager.unregister(mFreeText!!.currentPage)
            mFreeText!!.dispose()
        }
        if (mSketchPadView != null) {
            mSketchPadView!!.invalidate()
        }
        mFreeText = null
    }

    /**
     * Software rendering is forced on the pad. A null argument throws at the !!.
     */
    fun setSketchPadView(sketchPadView: SketchPadView?) {
        mSketchPadView = sketchPadView
        mSketchPadView!!.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
    }
}
