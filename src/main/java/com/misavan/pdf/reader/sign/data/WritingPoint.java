/*
 * Point with x, y and an f value, kept in a static free list linked through mNext: recycle pushes
 * a point and obtain pops and refills one. The list is not synchronized.
 */
package com.misavan.pdf.reader.sign.data;

public class WritingPoint {
  public float x;
  public float y;
  public float f;

  public WritingPoint(float x, float y, float f) {
    this.x = x;
    this.y = y;
    this.f = f;
  }

  private static WritingPoint sTop;

  // Marks the bottom of the free list, so a pooled point never has a null mNext.
  private static final WritingPoint sEnd = new WritingPoint(0f, 0f, 0f);

  public static void clear() {
    sTop = null;
  }

  public static WritingPoint obtain(float x, float y, float f) {
    if (sTop == null) {
      return new WritingPoint(x, y, f);
    }
    WritingPoint point = sTop;
    // Reaching sEnd means this was the last pooled point, so the list becomes empty.
    sTop = point.mNext != sEnd ? point.mNext : null;
    point.x = x;
    point.y = y;
    point.f = f;
    point.mNext = null;
    return point;
  }

  private WritingPoint mNext;

  /**
   * A non-null mNext marks a point already pooled, so recycling it twice is ignored; obtain resets
   * it to null.
   */
  public void recycle() {
    if (this.mNext != null)
      return;
    mNext = sTop != null ? sTop : sEnd;
    sTop = this;
  }

}
