/*
 * Draws the text-editing overlay on a PDF render view and holds the single active IPDFEditor. On
 * each frame where scrolling is not locked, doDraw outlines the text areas from the logic
 * manager's RotateRectPointsManager, lets the editor draw itself, adds dashed alignment guides and
 * then calls the child renders. As the editor's gesture observer, it recomputes those guides while
 * a point or a whole quadrangle is dragged, and clears them when the gesture ends or the selection
 * goes away. Changing the editor notifies the listeners and, when the view is an editor view,
 * passes the editor on to it.
 */
package com.misavan.pdf.reader.shell.edit.text

import android.graphics.Canvas
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.view.MotionEvent
import com.misavan.pdf.reader.R
import com.misavan.pdf.reader.common.input.custom.TextEditorChangedListener
import com.misavan.pdf.reader.editor.EditorUtils
import com.misavan.pdf.reader.editor.IPDFEditor
import com.misavan.pdf.reader.editor.Quadrangle
import com.misavan.pdf.reader.editor.view.PDFRenderEditorView
import com.misavan.pdf.reader.reader.PDFRenderView
import com.misavan.pdf.reader.reader.decorators.IDecorRender
import com.misavan.pdf.reader.reader.render.RenderBase
import com.misavan.pdf.reader.shell.edit.common.utils.RectFAlignUtils
import com.misavan.pdf.reader.viewmanager.ViewMgrFac
import com.pelveno.tool.util.PDFENV
import com.pelveno.tool.util.SoftKeyboardUtil
import com.pelveno.tool.PdfApplication.Companion.application
import java.util.concurrent.CopyOnWriteArrayList

/**
 * 单个 TextViewEditor 的渲染代理
 */
class TextEditorRender(private val mRenderView: PDFRenderView) : IDecorRender,
    IPDFEditor.GestureObserver {

    private var editor: IPDFEditor? = null
    private val mPaint: Paint = Paint()
    private val mAlignLineColor: Int = application.resources.getColor(R.color.pdf_rect_align_color)
    /**
     * Dashes of 20 drawn and 10 skipped, used for the alignment guides.
     */
    private val mEffect: DashPathEffect = DashPathEffect(floatArrayOf(20f, 10f), 0.0f)
    /**
     * Holds the guides from the latest drag callback; when it is empty, no guide is drawn.
     */
    private val mAlignPath: Path = Path()
    private val mAlignLine = RectFAlignUtils()

    /**
     * Copy-on-write: each notification iterates a snapshot, so changes to the list made during
     * onEditorChanged do not disturb the loop in progress.
     */
    private val mListeners = CopyOnWriteArrayList<TextEditorChangedListener>()
    private val mChildRenders = mutableListOf<TextEditorChildRender>()

    /**
     * Dragging one point snaps only that edge against the page's mutable quadrangles. alignLoc[0]
     * is the snapped x, negative when nothing snapped, and it becomes a full-height vertical
     * guide.
     */
    override fun onPointSelected(dragRect: Quadrangle, pointId: Int, event: MotionEvent) {
        val editor = this.editor
        if (editor == null || !editor.hasSelectionRange()) {
            return
        }
        val safeRange =
            TextEditorLogicManager.instance.getAreaManager()
                .getMutableQuadrangles(editor.getCurrentPage())
        val alignLoc = mAlignLine.snapEdgeToRects(safeRange, dragRect, pointId, event)
        mAlignPath.reset()
        if (alignLoc[0] >= 0) {
            mAlignPath.moveTo(alignLoc[0], 0F)
            mAlignPath.lineTo(alignLoc[0], PDFENV.getDisplayHeight().toFloat())
        }
    }

    /**
     * Clearing the anchors as well as the path means the next drag starts snapping from nothing.
     */
    override fun onSelectionCleared() {
        mAlignPath.reset()
        mAlignLine.clearAnchors()
    }

    /**
     * Moving a whole quadrangle snaps on both axes against the page's net rectangles. Index 0
     * gives a vertical guide at that x and index 1 a horizontal guide at that y, each spanning the
     * display; a negative value skips that guide.
     */
    override fun onQuadrangleDragged(dragRect: Quadrangle, event: MotionEvent) {
        val editor = this.editor
        if (editor == null || !editor.hasSelectionRange()) {
            return
        }
        val safeRange =
            TextEditorLogicManager.instance.getAreaManager()
                .getNetRectanglesByType(editor.getCurrentPage())
        val alignLoc = mAlignLine.snapToNearbyRects(safeRange, dragRect, event)
        mAlignPath.reset()
        if (alignLoc[0] >= 0F) {
            mAlignPath.moveTo(alignLoc[0], 0F)
            mAlignPath.lineTo(alignLoc[0], PDFENV.getDisplayHeight().toFloat())
        }
        if (alignLoc[1] >= 0F) {
            mAlignPath.moveTo(0F, alignLoc[1])
            mAlignPath.lineTo(PDFENV.getDisplayWidth().toFloat(), alignLoc[1])
        }
    }

    override fun onGestureEnd() {
        mAlignPath.reset()
        mAlignLine.clearAnchors()
    }

    override fun onAttachedToView(base: RenderBase) {}

    /**
     * Disposes the active editor and drops all listeners and child renders, so a later attach
     * starts empty.
     */
    override fun onDetachedFormView(base: RenderBase) {
        clearEditor()
        mListeners.clear()
        mChildRenders.clear()
    }

    private val borderPaint: Paint = Paint().also {
        it.color = application.resources.getColor(R.color.pdf_doc_editor_bound_color)
        it.style = Paint.Style.STROKE
    }
    /**
     * Set by TextEditorLogicManager.enterEditMode according to the style.
     */
    private var isDrawAllTextView: Boolean = true
    private val borderPath = Path()
    override fun doDraw(canvas: Canvas, dirtyRect: Rect) {
        // While scrolling is locked this decorator draws nothing; scrollManager must be non-null
        // at this point.
        if (!mRenderView.scrollManager!!.isScrollLocked()) {
            editor?.let {
                val pageCache = EditorUtils.getPageCache(
                    ViewMgrFac.getInstance().getPhoneViewMgr()?.renderView,
                    it.getCurrentPage())
                // When the editor's page has no page cache, the editor is disposed, so the drawOn
                // call below finds no editor.
                if (pageCache == null) {
                    clearEditor()
                }
            }
            if (isDrawAllTextView) {
                borderPath.reset()
                TextEditorLogicManager.instance.getAreaManager().getNetRectangles()
                    .forEach { rect ->
                        val bottomExpend = 0f
                        val topExpend = 0f
                        rect.lt.x -= topExpend
                        rect.lt.y -= topExpend
                        rect.rt.x += bottomExpend
                        rect.rt.y -= bottomExpend
                        rect.lb.x -= topExpend
                        rect.lb.y += topExpend
                        rect.rb.x += bottomExpend
                        rect.rb.y += bottomExpend
                        rect.addToPath(borderPath)
                        canvas.drawPath(borderPath, borderPaint)
                    }
            }
            editor?.drawOn(canvas)
            if (!mAlignPath.isEmpty) {
                // The shared paint is set to a dashed stroke on each draw because it is set up
                // nowhere else.
                mPaint.pathEffect = mEffect
                mPaint.style = Paint.Style.STROKE
                mPaint.setColor(mAlignLineColor)
                canvas.drawPath(mAlignPath, mPaint)
            }
            mChildRenders.forEach { render -> render.onDraw() }
        }
    }

    fun getEditor(): IPDFEditor? {
        return this.editor
    }

    /**
     * Listeners are told first, and then an editor view receives the new editor, which may be
     * null.
     */
    private fun notifyEditorChanged(editor: IPDFEditor?) {
        mListeners.forEach { it.onEditorChanged() }
        if (mRenderView is PDFRenderEditorView) {
            mRenderView.setCurrentEditor(editor)
        }
    }

    /**
     * Disposes the editor and hides the keyboard. Listeners are notified even when no editor was
     * set; when one was set, they hear of the change twice, once from setEditor(null) and once
     * here.
     */
    fun clearEditor() {
        editor?.let {
            it.dispose()
            setEditor(null)
            SoftKeyboardUtil.hideKeyboard(mRenderView)
        }
        notifyEditorChanged(editor)
    }

    fun setDrawAllTextView(drawAllTextView: Boolean) {
        isDrawAllTextView = drawAllTextView
    }

    /**
     * Compares by identity: passing the current editor again sends no notification but still
     * registers this render as its gesture observer.
     */
    fun setEditor(editor: IPDFEditor?) {
        if (this.editor !== editor) {
            this.editor = editor
            notifyEditorChanged(editor)
        }
        editor?.setGestureObserver(this)
    }
}
