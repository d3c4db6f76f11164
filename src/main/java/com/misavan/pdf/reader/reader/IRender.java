/*
 * Contract for objects that draw onto a Canvas within a given Rect.
 */
package com.misavan.pdf.reader.reader;

import android.graphics.Canvas;
import android.graphics.Rect;

public interface IRender {

    public void doDraw(Canvas canvas, Rect rect);

}
