/*
 * Plain View subclass whose onDraw defers entirely to View, so it renders only what the base class
 * draws, such as its background.
 */
package com.zensatec.pdf.base.reader.controller.drawwindow;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

public class DrawSpaceView extends View {

    public DrawSpaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        new Rect();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }
}
