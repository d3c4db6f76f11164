/*
 * Float rectangle with left, top, right and bottom edges, offering overlap, containment, union and
 * clipping tests along with in-place moves and resizing. A rectangle counts as empty when left is
 * not below right or top is not below bottom, and most tests treat empty rectangles specially.
 * Instances serialize as four floats and can be recycled through a static pool, a singly linked
 * list chained through next and guarded by sPoolSync.
 */
package com.misavan.pdf.reader.sign.data;

import com.misavan.pdf.reader.sign.PropBaseSerializable;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public class RectF implements PropBaseSerializable {
  public float bottom;
  public float left;
  public float right;
  public float top;

  public RectF() {
  }

  /**
   * Strict comparisons: rectangles that only touch do not overlap, so (0,0,10,10) and (10,0,20,10)
   * give false because 10 < 10 fails.
   */
  public static boolean intersects(RectF a, RectF b) {
    return a.left < b.right && b.left < a.right && a.top < b.bottom && b.top < a.bottom;
  }

  /**
   * Left and top edges are inside, right and bottom are outside; an empty rectangle contains no
   * point.
   */
  public boolean contains(float X, float Y) {
    return this.left < this.right && this.top < this.bottom && X >= this.left && X < this.right && Y >= this.top && Y < this.bottom;
  }

  /**
   * Negative values shrink the rectangle instead.
   */
  public void expand(float dw, float dh) {
    this.left -= dw;
    this.top -= dh;
    this.right += dw;
    float newBottom = this.bottom + dh;
    this.bottom = newBottom;
  }

  /**
   * Clips this rectangle only when they overlap; otherwise it is left unchanged and false
   * returned. Example: (0,0,10,10) with (5,-5,20,5) becomes (5,0,10,5).
   */
  public boolean intersect(float left, float top, float right, float bottom) {
    boolean status;
    status = this.left < right && left < this.right && this.top < bottom && top < this.bottom;
    if (status) {
      if (this.left < left) {
        this.left = left;
      }

      if (this.top < top) {
        this.top = top;
      }

      if (this.right > right) {
        this.right = right;
      }

      if (this.bottom > bottom) {
        this.bottom = bottom;
      }
    }
    return status;
  }

  /**
   * Also true for inverted rectangles, such as left greater than right.
   */
  public final boolean isEmpty() {
    return this.left >= this.right || this.top >= this.bottom;
  }

  public void offset(float dx, float dy) {
    this.left += dx;
    this.top += dy;
    this.right += dx;
    float newBottom = this.bottom + dy;
    this.bottom = newBottom;
  }

  /**
   * Scales about the origin, not the center, so (2,2,4,4) scaled by 2 becomes (4,4,8,8).
   */
  public void scale(float fw, float fh) {
    this.left *= fw;
    this.top *= fh;
    this.right *= fw;
    float newBottom = this.bottom * fh;
    this.bottom = newBottom;
  }

  private static int sMaxPoolSize = 256;
  private static RectF sPool;
  private static int sPoolSize;
  public static final int DEFAULT_MAX_POOL_SIZE = 256;

  private static final Object sPoolSync = new Object();

  private static int sNewSize;

  /**
   * Unlinks every pooled instance so they can be garbage collected; the pool then starts empty.
   */
  public static void clearPool() {
    synchronized (sPoolSync) {
      while (sPool != null) {
        RectF target = sPool;

        sPool = target.next;
        target.next = null;
        --sPoolSize;
      }

      sNewSize = 0;
    }
  }

  /**
   * The unlocked null check skips the lock when the pool looks empty; the head is re-checked under
   * the lock because another thread may have taken it. A pooled instance is zeroed and unlinked
   * before it is returned.
   */
  public static RectF obtain() {
    if(sPool == null) return new RectF();
    RectF instance = null;
    synchronized (sPoolSync) {
      if (sPool != null) {
        instance = sPool;
        sPool = instance.next;
        --sPoolSize;
      }
    }
    if (instance != null) {
      instance.next = null;
      instance.setEmpty();
      return instance;
    }
    return new RectF();
  }

  /**
   * Trims from the head until the pool fits the new limit, which also caps later recycle calls.
   */
  public static void setMaxPoolSize(int maxPoolSize) {
    sMaxPoolSize = maxPoolSize;
    synchronized (sPoolSync) {
      while (sPoolSize > sMaxPoolSize) {
        RectF temp = sPool;
        sPool = temp.next;
        temp.next = null;
        --sPoolSize;
      }
    }
  }

  /**
   * Pool link; null for any instance handed out by obtain.
   */
  protected RectF next;

  public final float centerX() {
    return (this.left + this.right) * 0.5f;
  }

  public final float centerY() {
    return (this.top + this.bottom) * 0.5f;
  }

  public void set(float left, float top, float right, float bottom) {
    this.left = left;
    this.top = top;
    this.right = right;
    this.bottom = bottom;
  }

  public void setEmpty() {
    bottom = 0;
    top = 0;
    right = 0;
    left = 0;
  }

  public final float width() {
    return right - left;
  }

  /**
   * This rectangle must be non-empty; edges compare inclusively, so a rectangle contains itself.
   */
  public boolean contains(float left, float top, float right, float bottom) {
    return this.left < this.right && this.top < this.bottom && this.left <= left && this.top <= top && this.right >= right && this.bottom >= bottom;
  }

  @Override
  public void readExternal(ObjectInput objectInput) throws IOException, ClassNotFoundException {
    bottom = objectInput.readFloat();

    left = objectInput.readFloat();

    right = objectInput.readFloat();

    top = objectInput.readFloat();
  }

  @Override
  public void writeExternal(ObjectOutput objectOutput) throws IOException {
    objectOutput.writeFloat(bottom);
    objectOutput.writeFloat(left);
    objectOutput.writeFloat(right);
    objectOutput.writeFloat(top);
  }

  public final float height() {
    return bottom - top;
  }

  /**
   * True makes touching rectangles disjoint, as in the two-argument form; false makes (0,0,10,10)
   * and (10,0,20,10) intersect.
   */
  public static boolean intersects(RectF a, RectF b, boolean maybeEmpty) {
    boolean status;
    if (maybeEmpty) {
      status = a.left < b.right && b.left < a.right && a.top < b.bottom && b.top < a.bottom;
    } else {
      status = a.left <= b.right && b.left <= a.right && a.top <= b.bottom && b.top <= a.bottom;
    }
    return status;
  }

  public RectF(float l, float t, float r, float b) {
    this.left = l;
    this.top = t;
    this.right = r;
    this.bottom = b;
  }

  public RectF(RectF r) {
    left = r.left;
    top = r.top;
    right = r.right;
    bottom = r.bottom;
  }

  public void set(RectF src) {
    left = src.left;
    top = src.top;
    right = src.right;
    bottom = src.bottom;
  }

  public int describeContents() {
    return 0;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;

    RectF rectF = (RectF) o;

    if (rectF.left != left) return false;
    if (rectF.top != top) return false;
    if (rectF.right != right) return false;
    return rectF.bottom == bottom;
  }

  /**
   * Keeps width and height: right and bottom shift by the distance moved before left and top are
   * overwritten.
   */
  public void offsetTo(float newLeft, float newTop) {
    this.right += newLeft - this.left;
    this.bottom += newTop - this.top;

    this.left = newLeft;
    this.top = newTop;
  }

  @Override
  public String toString() {
    return "RectF(" + left + ", " + top + ", " + right + ", " + bottom + ")";
  }

  public boolean contains (RectF r) {
    return this.left < this.right && this.top < this.bottom && this.left <= r.left && this.top <= r.top && this.right >= r.right && this.bottom >= r.bottom;
  }

  /**
   * Positive values shrink each side; negative values grow it.
   */
  public void inset(float dx, float dy) {
    this.left += dx;
    this.top += dy;
    this.right -= dx;
    this.bottom -= dy;
  }

  public boolean intersect(RectF r) {
    return intersect(r.left, r.top, r.right, r.bottom);
  }

  public boolean intersects(float left, float top, float right, float bottom) {
    return this.left < right && left < this.right && this.top < bottom
            && top < this.bottom;
  }

  /**
   * On no overlap this rectangle is left unchanged.
   */
  public boolean setIntersect(RectF a, RectF b) {
    if (a.left < b.right && b.left < a.right && a.top < b.bottom
            && b.top < a.bottom) {
      this.left = Math.max(a.left, b.left);
      this.top = Math.max(a.top, b.top);
      this.right = Math.min(a.right, b.right);
      this.bottom = Math.min(a.bottom, b.bottom);
      return true;
    } else {
      return false;
    }
  }

  public void union(RectF r) {
    union(r.left, r.top, r.right, r.bottom);
  }

  /**
   * Extends at most one side per axis: (0,0,10,10) with (15,-2) becomes (0,-2,15,10).
   */
  public void union(float left, float top) {
    if (left < this.left) {
      this.left = left;
    } else if (left > this.right) {
      this.right = left;
    }

    if (top < this.top) {
      this.top = top;
    } else if (top > this.bottom) {
      this.bottom = top;
    }
  }

  /**
   * An empty argument is ignored; if this rectangle is empty, it is replaced by the argument
   * instead of merged with it.
   */
  public void union(float left, float top, float right, float bottom) {
    if ((left < right) && (top < bottom)) {
      if ((this.left < this.right) && (this.top < this.bottom)) {
        if (this.left > left) this.left = left;
        if (this.top > top) this.top = top;
        if (this.right < right) this.right = right;
        if (this.bottom < bottom) this.bottom = bottom;
      } else {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
      }
    }
  }

  /**
   * Swaps inverted edges so left is at most right and top at most bottom.
   */
  public void sort() {
    if (this.left > this.right) {
      float temp = this.left;
      this.left = this.right;
      this.right = temp;
    }

    if (this.top > this.bottom) {
      float temp = this.top;
      this.top = this.bottom;
      this.bottom = temp;
    }
  }

  /**
   * Unlocked early return when full, then a recheck under the lock; a rectangle recycled into a
   * full pool is left for garbage collection.
   */
  public void recycle() {

    if (sPoolSize >= sMaxPoolSize) {
      return;
    }

    synchronized (sPoolSync) {
      if (sPoolSize >= sMaxPoolSize) {
        return;
      }
      next = sPool;
      sPool = this;
      sPoolSize++;
    }
  }

}
