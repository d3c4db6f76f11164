/*
 * A focusable view that acts as the text input target for annotation editing. It gives the input
 * method a connection bound to the current IPDFEditor, routes key presses to that connection
 * first, and draws the current annotation logic's overlay over its own bounds. setEditor or
 * onCreateInputConnection, whichever runs first, creates the connection, which is reused from then
 * on.
 */
package com.misavan.pdf.reader.shell.annotation;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import com.misavan.pdf.reader.common.input.AbsInputManager;
import com.misavan.pdf.reader.common.input.BaseInputManager;
import com.misavan.pdf.reader.editor.IPDFEditor;

/**
 * 实现输入框功能的视图，通过输入法接口为注释编辑提供文字输入
 */
public class SketchPadView extends View {

    /**
     * Stays null until setEditor or onCreateInputConnection runs. resetInput and onKeyDown skip it
     * while it is null.
     */
    private AnnotationInputConnection mInputConnection;
    private RectF rect;
    private com.misavan.pdf.reader.editor.IPDFEditor mFreeText;

    public SketchPadView(Context context) {
        this(context, null);
    }

    public SketchPadView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public SketchPadView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setFocusable(true);
        setFocusableInTouchMode(true);
        // Taking focus at construction lets key events and the input method reach this view
        // without a tap.
        requestFocus();
    }

    public final void setEditor(IPDFEditor editor) {
        if (mInputConnection == null) {
            mInputConnection = new
                    AnnotationInputConnection(this);
        }
        // The connection is rebound only when a different editor instance arrives, so repeated
        // calls with the same editor keep its edit state. Null counts as a change.
        if (mFreeText != editor) {
            mFreeText = editor;
            mInputConnection.setEditor(editor);
        }
    }

    public final void resetInput() {
        AbsInputManager inputConnection = mInputConnection;
        if (inputConnection != null) {
            inputConnection.refreshEditState();
        }
    }

    @Override
    public final boolean onCheckIsTextEditor() {
        // Returning true tells the system to treat this view as a text editor and ask it for an
        // input connection.
        return true;
    }

    @Override
    public final InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        if (mInputConnection == null) {
            mInputConnection = new
                    AnnotationInputConnection(this);
        }
        return mInputConnection.createInputConnection(outAttrs);
    }


    @Override
    public final void onDraw(Canvas canvas) {
        // Without a current logic nothing is drawn.
        if (AnnotationController.getInstance().getCurrentLogic() != null) {
            // The draw area follows the current nonzero size, in the view's own coordinates.
            if (rect == null || rect.width() != getWidth() || rect.height() != getHeight()) {
                // Example: a 1080x300 view gets the rect (0,0,1080,300). While width or height is
                // zero the previous rect is kept, and before the first nonzero layout nothing is
                // drawn.
                if (getWidth() > 0 && getHeight() > 0) {
                    rect = new RectF(0, 0,
                            getWidth(), getHeight());
                }
            }
            if (rect != null) {
                // 固定一个显示区域
                (AnnotationController.getInstance().getCurrentLogic()).onDrawOverlay(canvas, rect);
            }
        }
    }


    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        BaseInputManager inputConnection = mInputConnection;
        // A key the connection handles is consumed here. Otherwise default View handling runs.
        if (inputConnection != null && inputConnection.onViewKeyEvent(this, keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


}
