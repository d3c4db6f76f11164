package com.misavan.pdf.reader.sign.data;

/**
 * Points come from a static free list linked through mNext, which is not synchronized, so use it
 * from one thread.
 */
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

  /**
   * Drops the whole free list.
   */
  public static void clear() {
    sTop = null;
  }

  public static WritingPoint obtain(float x, float y, float f) {
    if (sTop == null) {
      return new WritingPoint(x, y, f);
    }
    WritingPoint point = sTop;
    sTop = point.mNext;
    point.x = x;
    point.y = y;
    point.f = f;
    point.mNext = null;
    return point;
  }

  private WritingPoint mNext;

  /**
   * A point whose mNext is set is taken as already pooled and is not pushed again.
   */
  public void recycle() {
    if (this.mNext != null)
      return;
    mNext = sTop;
    sTop = this;
  }

}
