/*
 * Draws a smoothed centre-line stroke. move adds a quadratic curve from each accepted point to the
 * midpoint of the next, and the end methods finish the path at the last accepted or last seen
 * point.
 */
package com.misavan.pdf.reader.sign.data;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import com.misavan.pdf.reader.sign.paint.IPainter;

public class CurvePainter extends IPainter {
    Path mPath;
    float mLastX, mLastY;
    float mStroke2;
    float mX, mY;

    @Override
    public void begin(Path path, float stroke, float brushOffset, float startX, float startY, float alpha) {
        mPath = path;
        mStroke2 = stroke * stroke;
        path.moveTo(startX, startY);
        mLastX = startX;
        mLastY = startY;
        mX = startX;
        mY = startY;
    }

    @Override
    public void draw(Canvas canvas, Paint paint) {
        canvas.drawPath(mPath, paint);
    }

    @Override
    public void end() {

        // Closes the gap from the last curve's midpoint to the last accepted point.
        mPath.lineTo(mLastX, mLastY);
    }

    @Override
    public void end(boolean isClosed) {
        if (isClosed) {
            // A skipped last point, off the last accepted one in either coordinate, gets the
            // closing curve before the straight line below.
            if (mX != mLastX || mY != mLastY)
                mPath.quadTo(mLastX, mLastY, (mX + mLastX) / 2, (mY + mLastY) / 2);
            // When isClosed is false, nothing is appended.
            mPath.lineTo(mX, mY);
        }
    }

    @Override
    public void move(float x, float y, float size) {
        mX = x;
        mY = y;

        float dx = Math.abs(mLastX - x);
        float dy = Math.abs(mLastY - y);
        // Points closer than a tenth of the stroke are skipped; with stroke 10, that means under 1
        // unit. mX and mY still record them.
        if (dx * dx + dy * dy < mStroke2 * 0.01f) {
            return;
        }
        // The previous point is the control point and the midpoint is the end point, so each curve
        // joins the next one smoothly.
        mPath.quadTo(mLastX, mLastY, (x + mLastX) / 2, (y + mLastY) / 2);
        mLastX = x;
        mLastY = y;

    }

}
