/*
 * Each time draw is called, paints a text editor's selection onto a canvas from the editor's
 * quadrangles. The class keeps only the mode and whether the cursor shows, and its setters change
 * them. The path and the paint are reused between calls, so draw resets the path and clears the
 * path effect after use. release goes back to mode 0 with the cursor hidden.
 */
package com.misavan.pdf.reader.shell.edit.common.controller;

import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import com.misavan.pdf.reader.R;
import com.misavan.pdf.reader.editor.IPDFEditor;
import com.misavan.pdf.reader.editor.Quadrangle;
import com.pelveno.tool.PdfApplication;

/**
 * Draws a text editor's box: mode 1 its frame (the whole box is selected), mode 0 a lighter frame
 * with the caret and the caret's handle below it while the cursor is shown.
 */
public final class DrawController {

    private final IPDFEditor mEditor;
    /**
     * Reused across draws; each draw sets its style, width and effect before painting.
     */
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    private int mMode;
    /**
     * Starts shown.
     */
    private boolean mCursorShown = true;

    public DrawController(IPDFEditor editor) {
        mEditor = editor;
        mPaint.setColor(PdfApplication.Companion.getApplication().getResources().getColor(R.color.pdf_doc_editor_bound_color));
    }

    public void setMode(int mode) {
        mMode = mode;
    }

    public int getMode() {
        return mMode;
    }

    public void hideCursor() {
        mCursorShown = false;
    }

    public void showCursor() {
        mCursorShown = true;
    }

    public void release() {
        mMode = 0;
        mCursorShown = false;
    }

    public void draw(Canvas canvas) {
        Quadrangle box = mEditor.getSelectionQuadrangle().getQuadrangle();
        // Cleared first; otherwise earlier outlines would stay in the reused path.
        mPath.reset();
        box.addToPath(mPath);
        mPaint.setStyle(Paint.Style.STROKE);
        // Mode 1 draws a solid frame 3 wide; any other mode draws one 1.5 wide and dashed, 12 on
        // and 6 off.
        mPaint.setStrokeWidth(mMode == 1 ? 3 : 1.5f);
        mPaint.setPathEffect(mMode == 1 ? null : new DashPathEffect(new float[]{12, 6}, 0));
        canvas.drawPath(mPath, mPaint);
        // Cleared so the caret and the handle below are drawn solid.
        mPaint.setPathEffect(null);
        if (mMode == 0 && mCursorShown) {
            // The caret is a line along the left edge of the bounding quadrangle's bounds, from
            // its top to its bottom.
            RectF caret = mEditor.getBoundingQuadrangle().getBounds();
            mPaint.setStrokeWidth(3);
            canvas.drawLine(caret.left, caret.top, caret.left, caret.bottom, mPaint);
            if (mEditor.isEditing()) {
                mPaint.setStyle(Paint.Style.FILL);
                // The handle is a filled circle of radius 14, centred 27 below the caret's bottom:
                // a caret bottom of 100 gives a centre at 127.
                canvas.drawCircle(caret.centerX(), caret.bottom + 27, 14, mPaint);
            }
        }
    }
}
