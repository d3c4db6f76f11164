/*
 * Geometry helpers: fitting a scaled rectangle into a viewport, clipping out a rectangle's inner
 * area, point and segment distances, and tolerant float comparisons. getFittedCenter reuses one
 * static Matrix and one static RectF, so its calls must not overlap across threads.
 */
package com.misavan.pdf.reader.utils;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.Region;

public final class MathUtil {
  public static final int ZERO = 0;
  private static final Matrix tempMatrix;
  private static final RectF tempRect;

  static {
    tempMatrix = new Matrix();
    tempRect = new RectF();
  }

  /**
   * Scales src by scale around (x, y), then shifts it on each axis. If it is smaller than dst on
   * an axis, it is centered in dst; otherwise an edge that leaves a gap is pulled back to dst's
   * edge. The returned point is offset from the scaled center in proportion to where src's center
   * lies. Example: src and dst (0,0,100,100), scale 2 at x 0 gives 0..200 with no shift, src_dx
   * -50, sx 100 and width -50, so centerX = 100 + 50 * 100 / -50 = 0. A null src or dst returns
   * null.
   */
  public static float[] getFittedCenter(RectF src, RectF dst, float scale, float x, float y) {
    if (src == null) {
      return null;
    }
    if (dst == null) {
      return null;
    }
    Matrix matrix = tempMatrix;
    matrix.reset();
    RectF rectF = tempRect;
    rectF.set(src);
    matrix.postScale(scale, scale, x, y);
    matrix.mapRect(rectF);
    float dy = 0;
    float dx = 0;
    if (rectF.height() < dst.height()) {
      dy = dst.centerY() - rectF.centerY();
    } else if (rectF.top > dst.top) {
      dy = dst.top - rectF.top;
    } else if (rectF.bottom < dst.bottom) {
      dy = dst.bottom - rectF.bottom;
    }
    if (rectF.width() < dst.width()) {
      dx = dst.centerX() - rectF.centerX();
    } else if (rectF.left > dst.left) {
      dx = dst.left - rectF.left;
    } else if (rectF.right < dst.right) {
      dx = dst.right - rectF.right;
    }
    rectF.offset(dx, dy);

    // 放大时，截取出来的的部分中心点与实际的中心点之间的距离
    float src_dx = src.centerX() - rectF.centerX();
    float src_dy = src.centerY() - rectF.centerY();

    boolean left = src_dx < 0;
    boolean top = src_dy < 0;
    int xPlane = left ? 1 : -1;
    int yPlane = top ? 1 : -1;
    // 缩放后矩形的半宽与半高
    float sx = rectF.width() * (1 / 2f);
    float sy = rectF.height() * (1 / 2f);
    // 宽度差的一半
    float width = (src.width() - rectF.width()) * 0.5f;
    // 高度差的一半
    float height = (src.height() - rectF.height()) * 0.5f;
    // When the sizes are equal, width is zero, so the scaled center is used to avoid dividing by
    // zero.
    float centerX = width == 0 ? rectF.centerX()
            : rectF.centerX() + xPlane * Math.abs(src_dx) * sx / width;

    float centerY = height == 0 ? rectF.centerY()
            : rectF.centerY() + yPlane * Math.abs(src_dy) * sy / height;
    return new float[]{centerX, centerY};
  }

  /**
   * Shrinks rect by the insets, clips that inner area out of the canvas, then grows rect back so
   * the caller's rectangle ends unchanged.
   */
  public static void clipRectExcludingInset(Canvas canvas, RectF rect, int insetX, int insetY) {
    rect.inset(insetX, insetY);
    canvas.clipRect(rect, Region.Op.DIFFERENCE);
    rect.inset(-insetX, -insetY);
  }

  public static boolean isNearlyEqual(float f1, float f2) {
    return Math.abs(f1 - f2) <= 1e-3f;
  }

  public static double distance(double x1, double y1, double x2, double y2) {
    double x = x1 - x2;
    double y = y1 - y2;
    return Math.sqrt(x * x + y * y);
  }

  public static double pointToSegmentDistance(double startX, double startY,
                                              double endX, double endY,
                                              double pointX, double pointY) {
    // A point on an endpoint gives 0, and a zero-length segment gives the distance to the start. A
    // point past either end gives the nearer endpoint's distance; otherwise the result is the
    // height 2 * area / ds, with area from Heron's formula. Example: segment (0,0)-(4,0) and point
    // (2,3) give area 6, so the distance is 12 / 4 = 3.
    double ds = distance(startX, startY, endX, endY);
    double da = distance(startX, startY, pointX, pointY);
    double db = distance(endX, endY, pointX, pointY);

    if (db <= 1e-6 || da <= 1e-6) {
      return 0;
    }
    if (ds <= 1e-6) {
      return da;
    }

    if (db * db >= ds * ds + da * da) {
      return da;
    }
    if (da * da >= ds * ds + db * db) {
      return db;
    }

    double gh = 2 * Math.sqrt((0.5 * (ds + da + db)) * (0.5 * (ds + da + db) - ds) *
            (0.5 * (ds + da + db) - da) * (0.5 * (ds + da + db) - db)) / ds;

    return gh;
  }

  /**
   * False if either rectangle is null; true only when all four edges differ by at most 0.001.
   */
  public static boolean isSameRect(RectF rect1, RectF rect2) {
    boolean result;
    do {
      if (rect1 == null) {
        break;
      }
      if (rect2 == null) {
        break;
      }

      if (!isNearlyEqual(rect1.left, rect2.left)) {
        break;
      }

      if (!isNearlyEqual(rect1.top, rect2.top)) {
        break;
      }

      if (!isNearlyEqual(rect1.right, rect2.right)) {
        break;
      }

      if (!isNearlyEqual(rect1.bottom, rect2.bottom)) {
        break;
      }

      result = true;
      return result;
    } while (false);

    result = false;
    return result;
  }
}
