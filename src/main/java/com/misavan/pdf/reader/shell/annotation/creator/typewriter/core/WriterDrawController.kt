/*
 * Draws the on-canvas overlay for a free-text editor: an optional touch point, a filled focus
 * area, the outline of the focused or selected quadrangle with two side handles, and a blinking
 * cursor block. drawOverlay reads all geometry from the FreeText on each call. Between calls it
 * keeps only the blink timestamp, the visibility mode and the last outlined quadrangle. Each draw
 * queues a 500 ms message whose handler calls finishSelection on the editor, and stopCursorBlink
 * drops any message still pending.
 */
package com.misavan.pdf.reader.shell.annotation.creator.typewriter.core

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.os.Handler
import android.os.Message
import com.misavan.pdf.reader.R
import com.misavan.pdf.reader.editor.IPDFEditor
import com.misavan.pdf.reader.editor.Quadrangle
import com.misavan.pdf.reader.shell.annotation.AnnotConfig
import com.misavan.pdf.reader.viewmanager.ViewMgrFac
import com.pelveno.tool.util.PDFENV
import java.lang.ref.WeakReference
import com.pelveno.tool.PdfApplication.Companion.application

/**
 * 绘制控制器
 **/
class WriterDrawController(private val mFreeText: FreeText) {

    private val paint = Paint()
    private val path = Path()
    /**
     * Start of the current one-second blink cycle in milliseconds; 0 means no cycle has started,
     * so the next draw shows the cursor and starts one.
     */
    private var mPreTime: Long = 0
    /**
     * 1 suppresses both the cursor block and the timer message; 2 clears mPreTime on every draw,
     * so the block is drawn steadily; any other value makes it blink.
     */
    private var mCursorVisibility: Int = 0
    private val mCursorHandler: CursorHandler
    private val mEdgeColor: Int
    /**
     * Quadrangle outlined by the latest drawOverlay call; it is empty until the first draw.
     */
    var quadrangle: Quadrangle

    /**
     * Holds the editor only weakly, so a queued message does not keep it alive; once the editor is
     * collected, the message does nothing.
     */
    class CursorHandler(editor: IPDFEditor) : Handler() {
        private val reference: WeakReference<IPDFEditor?>

        init {
            reference = WeakReference(editor)
        }

        public override fun handleMessage(msg: Message) {
            reference.get()?.finishSelection()
        }
    }

    /**
     * The next drawOverlay call queues a new message again, unless visibility is 1.
     */
    fun stopCursorBlink() {
        mCursorHandler.removeCallbacksAndMessages(null)
    }


    fun drawOverlay(canvas: Canvas) {
        paint.reset()
        path.reset()
        val editor = mFreeText
        val point = editor.cursorPoint
        if (point != null) {
            val x = point.x
            val y = point.y
            val color = paint.getColor()
            paint.setColor(
                application.resources.getColor(R.color.anno_point)
            )
            val style = paint.getStyle()
            paint.setStyle(Paint.Style.FILL)
            canvas.drawCircle(x, y, PDFENV.getDip() * 40f, paint)
            paint.setColor(color)
            paint.setStyle(style)
        }
        if (editor.isModified()) {
            val quadrangle = editor.getFocusQuadrangle().getQuadrangle()
            if (quadrangle != null && quadrangle.isEmpty == false) {
                paint.reset()
                paint.setStyle(Paint.Style.FILL)
                paint.setColor(
                    application.resources.getColor(R.color.anno_point)
                )

                path.reset()
                path.moveTo(quadrangle.lt.x, quadrangle.lt.y)
                path.lineTo(quadrangle.rt.x, quadrangle.rt.y)
                path.lineTo(quadrangle.rb.x, quadrangle.rb.y)
                path.lineTo(quadrangle.lb.x, quadrangle.lb.y)
                path.close()
                canvas.drawPath(path, paint)
            }
        }

        //绘制四边线
        if (editor.isModified() || editor.isDirty()) {
            // A modified or dirty editor outlines its focus area; otherwise the selection is
            // outlined.
            quadrangle = editor.getFocusQuadrangle().getQuadrangle()
        } else {
            quadrangle = editor.getSelectionQuadrangle().getQuadrangle()
        }
        val rectStrokeWidth = AnnotConfig.RECT_STROKE_WIDTH
        val circleRadius = AnnotConfig.DRAG_CIRCLE_RADIUS
        paint.setAntiAlias(true)
        paint.setColor(mEdgeColor)
        paint.setStrokeWidth(rectStrokeWidth)
        paint.setAlpha(255)
        paint.setStyle(Paint.Style.STROKE)

        path.moveTo(quadrangle.lt.x, quadrangle.lt.y)
        path.lineTo(quadrangle.rt.x, quadrangle.rt.y)
        path.lineTo(quadrangle.rb.x, quadrangle.rb.y)
        path.lineTo(quadrangle.lb.x, quadrangle.lb.y)
        path.close()
        canvas.drawPath(path, paint)

        paint.setStyle(Paint.Style.FILL)
        // Handles sit at the midpoints of the left edge (lt–lb) and the right edge (rt–rb); for lt
        // (10,20) and lb (10,60), the left handle is centred at (10,40).
        canvas.drawCircle(
            (quadrangle.lt.x + quadrangle.lb.x) / 2f,
            (quadrangle.lt.y + quadrangle.lb.y) / 2f, circleRadius, paint
        )
        canvas.drawCircle(
            (quadrangle.rt.x + quadrangle.rb.x) / 2f,
            (quadrangle.rt.y + quadrangle.rb.y) / 2f, circleRadius,
            paint
        )


        if (mCursorVisibility == 1) {
            return
        } else if (mCursorVisibility == 2) {
            mPreTime = 0L
        }

        val boundingQuadrangle = editor.getBoundingQuadrangle()
        // The block is shown when the elapsed time is under 500 ms or over 1000 ms, and hidden in
        // between; mPreTime moves only once past 500 ms. Example: with a cycle started at t, draws
        // at t+300 show it, t+700 hides it, and t+1100 shows it and restarts the cycle.
        if (mPreTime == 0L || System.currentTimeMillis() - mPreTime > 1000 || System.currentTimeMillis() - mPreTime < 500) {
            if (System.currentTimeMillis() - mPreTime > 500) {
                mPreTime = System.currentTimeMillis()
            }
            path.reset()
            paint.setStyle(Paint.Style.FILL)
            path.moveTo(boundingQuadrangle.lt.x, boundingQuadrangle.lt.y)
            path.lineTo(boundingQuadrangle.rt.x, boundingQuadrangle.rt.y)
            path.lineTo(boundingQuadrangle.rb.x, boundingQuadrangle.rb.y)
            path.lineTo(boundingQuadrangle.lb.x, boundingQuadrangle.lb.y)
            path.close()
            canvas.drawPath(path, paint)
        }

        // At most one message is queued at a time.
        if (!mCursorHandler.hasMessages(0))
        {
            mCursorHandler.sendEmptyMessageDelayed(0, 500)
        }
    }

    init {
        mEdgeColor = application.getResources().getColor(R.color.anno_rect)
        mCursorHandler = CursorHandler(mFreeText)
        quadrangle = Quadrangle()
    }

    /**
     * Clearing mPreTime makes the next draw show the cursor at once.
     */
    fun setCursorVisibility(visibility: Int) {
        mCursorVisibility = visibility
        mPreTime = 0
    }

}
