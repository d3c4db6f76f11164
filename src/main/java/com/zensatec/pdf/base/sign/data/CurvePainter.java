/*
 * Builds a smoothed stroke on a Path supplied by the caller. begin moves to the start point, move
 * adds quadratic segments that end at midpoints between successive kept points, and either end
 * overload finishes with a straight line. begin must run first, since the other methods use the
 * Path it stores.
 */
package com.zensatec.pdf.base.sign.data;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import com.zensatec.pdf.base.sign.paint.IPainter;

public class CurvePainter extends IPainter {
    Path mPath;
    float mLastX, mLastY, mX, mY;
    float mStroke2;

    @Override
    public void begin(Path path, float stroke, float opacity, float startx, float starty,
            float resolution) {
        mPath = path;
        mStroke2 = (stroke * stroke);
        mPath.moveTo(startx, starty);
        mLastX = mX = startx;
        mLastY = mY = starty;
    }

    @Override
    public void move(float x, float y, float resolution) {
        float cx = mX = x;
        float cy = mY = y;
        float dx = Math.abs(mLastX - cx);
        float dy = Math.abs(mLastY - cy);

        // Points closer than a tenth of the stroke width to the last kept point are skipped,
        // though mX/mY still record them; with stroke 10 the squared limit is 1.
        if ((dx * dx + dy * dy) < mStroke2 * .01f)
            return;

        mPath.quadTo(mLastX, mLastY, (cx + mLastX) / 2, (cy + mLastY) / 2);
        mLastX = cx;
        mLastY = cy;
    }

    @Override
    public void end(boolean success) {
        if (success) {
            if (mX != mLastX || mY != mLastY) {
                mPath.quadTo(mLastX, mLastY, (mX + mLastX) / 2, (mY + mLastY) / 2);
            }
            mPath.lineTo(mX, mY);
        }
    }

    @Override
    public void draw(Canvas canvas, Paint paint) {
        canvas.drawPath(mPath, paint);
    }

    @Override
    public void end() {
        mPath.lineTo(mLastX, mLastY);
    }
}
