/*
 * Builds one fill path for a rectangular brush stroke. begin stores the caller's path, halves the
 * brush size and records the start point, and each move sweeps from the last point to the new one
 * and then makes the new point the last. draw fills everything gathered so far, and end adds
 * nothing. begin must come before move or draw, since both use mPath, which only begin sets.
 */
package com.misavan.pdf.reader.sign.data;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import com.misavan.pdf.reader.sign.paint.IPainter;

/**
 * Rectangular brush. begin stamps one width×height rectangle centred on the point, and each move
 * adds a closed shape for the area the brush sweeps from the last point.
 */
public class RectPainter extends IPainter {
  /**
   * Last point reached, which is where the next move's swept shape starts.
   */
  float mLastX;
  float mLastY;
  Path mPath;

  /**
   * Half extents set once in begin, so every segment of a stroke has the same size; the pressure
   * passed to begin and move is not used.
   */
  float halfStrokeWidth;
  float halfStrokeHeight;

  private final void addRect(float x, float y, float halfStrokeWidth, float halfStrokeHeight,
                             Path mPath) {
    mPath.addRect((x - halfStrokeWidth), (y - halfStrokeHeight),
            (x + halfStrokeWidth), (y + halfStrokeHeight), Path.Direction.CW);
  }

  // Outlines the area swept by the rectangular brush moving from the previous to the current point.
  private final void fillPath(float prevX, float prevY, float currentX,
                              float currentY, float halfStrokeWidth,
                              float halfStrokeHeight, Path _mPath) {
    // These offsets shift three corners of the rectangle at the previous point onto the rectangle
    // at the current point, so the six vertices trace the outline of both rectangles and the band
    // between them.
    float diff_x = currentX - prevX;
    float diff_y = currentY - prevY;
    // The branch depends on the direction of travel. Equal x takes the outer else, and equal y
    // takes the inner else.
    if (currentX > prevX) {
      // Example: prev (0,0), current (10,5), half sizes 2 and 1 give the vertices (-2,1), (2,1),
      // (2,-1), (12,4), (12,6) and (8,6).
      if (currentY > prevY) {
        _mPath.moveTo((prevX - halfStrokeWidth),
                (prevY + halfStrokeHeight));
        _mPath.lineTo((prevX + halfStrokeWidth),
                (prevY + halfStrokeHeight));
        _mPath.lineTo((prevX + halfStrokeWidth),
                (prevY - halfStrokeHeight));
        _mPath.lineTo(
                ((prevX + halfStrokeWidth) + diff_x),
                ((prevY - halfStrokeHeight) + diff_y));
        _mPath.lineTo(((prevX + halfStrokeWidth) + diff_x),
                ((prevY + halfStrokeHeight) + diff_y));
        _mPath.lineTo((prevX - halfStrokeWidth + diff_x),
                ((prevY + halfStrokeHeight) + diff_y));
      } else {
        _mPath.moveTo((prevX + halfStrokeWidth),
                (prevY + halfStrokeHeight));
        _mPath.lineTo((prevX + halfStrokeWidth),
                (prevY - halfStrokeHeight));
        _mPath.lineTo((prevX - halfStrokeWidth),
                (prevY - halfStrokeHeight));
        _mPath.lineTo((prevX - halfStrokeWidth + diff_x),
                ((prevY - halfStrokeHeight) + diff_y));
        _mPath.lineTo(((prevX + halfStrokeWidth) + diff_x),
                ((prevY - halfStrokeHeight) + diff_y));
        _mPath.lineTo(((prevX + halfStrokeWidth) + diff_x),
                ((prevY + halfStrokeHeight) + diff_y));
      }
    } else if (currentY > prevY) {
      _mPath.moveTo((prevX - halfStrokeWidth),
              (prevY - halfStrokeHeight));
      _mPath.lineTo((prevX - halfStrokeWidth),
              (prevY + halfStrokeHeight));
      _mPath.lineTo((prevX + halfStrokeWidth),
              (prevY + halfStrokeHeight));
      _mPath.lineTo((prevX + halfStrokeWidth + diff_x),
              (prevY + halfStrokeHeight + diff_y));
      _mPath.lineTo((prevX - halfStrokeWidth + diff_x),
              (prevY + halfStrokeHeight + diff_y));
      _mPath.lineTo((prevX - halfStrokeWidth + diff_x), ((prevY - halfStrokeHeight) + diff_y));
    } else {
      _mPath.moveTo((prevX + halfStrokeWidth),
              (prevY - halfStrokeHeight));
      _mPath.lineTo((prevX - halfStrokeWidth),
              (prevY - halfStrokeHeight));
      _mPath.lineTo((prevX - halfStrokeWidth),
              (prevY + halfStrokeHeight));
      _mPath.lineTo((prevX - halfStrokeWidth + diff_x),
              (prevY + halfStrokeHeight + diff_y));
      _mPath.lineTo((prevX - halfStrokeWidth + diff_x),
              (prevY - halfStrokeHeight + diff_y));
      _mPath.lineTo((prevX + halfStrokeWidth + diff_x), ((prevY - halfStrokeHeight) + diff_y));
    }
    // Closing joins the last vertex back to the first, so each move adds one closed subpath to the
    // shared path.
    _mPath.close();
  }

  @Override
  public void begin(Path strokePath, float width, float height, float x, float y, float pressure) {
    mPath = strokePath;
    // WINDING fill makes the overlapping rectangles and swept shapes fill as one solid area.
    mPath.setFillType(Path.FillType.WINDING);
    halfStrokeWidth = width / 2.0f;
    halfStrokeHeight = height / 2.0f;
    mLastX = x;
    mLastY = y;
    // A down with no move still leaves a mark, because the first rectangle is added here.
    addRect(x, y, halfStrokeWidth, halfStrokeHeight, mPath);
  }

  @Override
  public void draw(Canvas canvas, Paint strokePaint) {
    // The whole path is filled on each call, so drawing cost grows with the number of moves in the
    // stroke.
    canvas.drawPath(mPath, strokePaint);
  }

  @Override
  public void end() {

  }

  @Override
  public void move(float x, float y, float pressure) {
    // The old last point must be used before it is overwritten; updating it first would sweep a
    // zero-length segment.
    fillPath(mLastX, mLastY, x, y, halfStrokeWidth, halfStrokeHeight, mPath);
    mLastX = x;
    mLastY = y;
  }
}
