package com.misavan.pdf.reader.sign.paint;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import com.misavan.pdf.reader.sign.braush.Brush;

/**
 * Builds the outline of a trace into a path point by point, then draws it.
 */
public abstract class IPainter {

    /**
     * Starts at a point with the tip's width and height; factor is the force of the first point,
     * 0 to 1.
     */
    public abstract void begin(Path path, float width, float height, float x, float y, float factor);

    public void begin(Path path, Brush brush, float x, float y, float factor) {
        begin(path, brush.getWidth(), brush.getHeight(), x, y, factor);
    }

    public abstract void move(float x, float y, float factor);

    public void end() {
    }

    public void end(boolean isClosed) {
        end();
    }

    public abstract void draw(Canvas canvas, Paint paint);
}
