/*
 * An empty View subclass: the constructor and the final onDraw only delegate to View, so it draws
 * nothing of its own.
 */
package com.misavan.pdf.reader.reader.controller.drawwindow;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/**
 * 绘制区域管理
 */
public class DrawSpaceView extends View {

    private final Rect mDrawRect = new Rect();

    public DrawSpaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void onDraw(final Canvas canvas) {
        super.onDraw(canvas);
    }

}
