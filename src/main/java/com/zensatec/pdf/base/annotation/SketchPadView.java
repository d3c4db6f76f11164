/*
 * Focusable custom view that acts as a text editor for sketch annotations. A lazily created
 * SketchInputHandler turns the current SketchPad into its input source, supplies the
 * InputConnection and handles key presses. Drawing is delegated to the drawer held by the shared
 * SketchManager.
 */
package com.zensatec.pdf.base.annotation;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import androidx.annotation.Nullable;

import pad.SketchSource;
import pad.SketchSourceAdapter;

import sketch.SketchInputHandler;
import sketch.SketchManager;

import sketchpad.SketchPad;

import textinput.TextInputHandler;

/**
 * 批注
 */
public class SketchPadView extends View {

    @Nullable
    public SketchSource currentSketch;
    @Nullable
    public SketchInputHandler inputHandler;

    public SketchPadView(Context context) {
        this(context, null);
    }

    public SketchPadView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public SketchPadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The view is made focusable and requests focus at construction, so key events are routed
        // to it.
        setFocusable(true);
        setFocusableInTouchMode(true);
        requestFocus();
    }

    /**
     * 设置批注数据源
     */
    public final void setSketchPad(@Nullable SketchPad sketch) {
        // The handler is created on first use, either here or in onCreateInputConnection,
        // whichever runs first.
        if (inputHandler == null) {
            inputHandler = new SketchInputHandler(SketchPadView.this,0);
        }

        // Setting the same sketch again does nothing. A new sketch is wrapped in an adapter, null
        // clears the source, and refresh is called after either change.
        if (currentSketch != sketch) {
            currentSketch = sketch;
            final SketchInputHandler inputHandler = this.inputHandler;
            if (sketch != null) {
                inputHandler.source = new SketchSourceAdapter(sketch);
            } else {
                inputHandler.source = null;
            }
            inputHandler.refresh();
        }
    }

    @Override
    public final boolean onCheckIsTextEditor() {
        // Returning true tells the input method framework that this view accepts text input, so
        // onCreateInputConnection gets called.
        return true;
    }

    /**
     * 该方法由android 系统自动调用
     */
    @Override
    public final InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        if (inputHandler == null) {
            inputHandler = new SketchInputHandler(SketchPadView.this,0);
        }
        return inputHandler.createInputConnection(outAttrs);
    }

    @Override
    public final void onDraw( Canvas canvas) {
        if (SketchManager.getInstance().drawer != null) {

            // Bounds are rebuilt only when they are missing or the view size has changed, and
            // never for a zero size, so nothing is drawn until a non-empty size is known.
            if ((bounds == null || bounds.width() != getWidth() || bounds.height() != getHeight())
                    && getWidth() > 0 && getHeight() > 0) {
                bounds = new RectF(0, 0, getWidth(), getHeight());
            }

            if (bounds != null) {
                SketchManager.getInstance().drawer.draw(canvas, bounds);
            }
        }
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        final TextInputHandler inputHandler = this.inputHandler;

        // Keys the handler does not consume fall back to the default View handling.
        if (inputHandler == null || !inputHandler.handleKeyDown(this, keyCode, event)) {
            return super.onKeyDown(keyCode, event);
        }
        return true;
    }

    @Nullable
    public RectF bounds;
}
