/*
 * Pooled holder for four RectF values and four scroll-direction flags. obtain takes an instance
 * from a shared pool and recycle returns it. The pool's clean step empties the rectangles and
 * clears the flags, so a reused instance starts blank. An instance must not be used after recycle,
 * since the pool may hand it to another caller.
 */
package com.misavan.pdf.reader.utils;


import android.graphics.RectF;

import com.pelveno.core.pool.ObjectPool;
import com.pelveno.core.pool.PoolableObjectFactory;

public final class CutRects {
  private static final ObjectPool<CutRects> cutRectsPool = new ObjectPool<>(new PoolableObjectFactory() {
    @Override
    public final int getPoolSize() {
      return 16;
    }

    @Override
    public final Object create() {
      return new CutRects();
    }

    @Override
    public final void clean(Object obj) {
      CutRects cutRects = (CutRects) obj;
      cutRects.srcRect.setEmpty();
      cutRects.dstRect.setEmpty();
      cutRects.unionRect.setEmpty();
      cutRects.renderRect.setEmpty();
      cutRects.isScrollUp = false;
      cutRects.isScrollDown = false;
      cutRects.isScrollLeft = false;
      cutRects.isScrollRight = false;
    }
  });
  public final RectF srcRect;
  public final RectF dstRect;
  public final RectF unionRect;
  public final RectF renderRect;
  public boolean isScrollUp;
  public boolean isScrollDown;
  public boolean isScrollLeft;
  public boolean isScrollRight;

  public CutRects() {
    srcRect = new RectF();
    dstRect = new RectF();
    unionRect = new RectF();
    renderRect = new RectF();
    isScrollUp = false;
    isScrollDown = false;
    isScrollLeft = false;
    isScrollRight = false;
  }

  /**
   * True when the values differ by less than one unit. For example, 3.2 and 4.1 (0.9 apart) count
   * as almost equal, while 3.0 and 4.0 do not.
   */
  public static boolean isAlmostEqual(float fl1, float fl2) {
    return Math.abs(fl1 - fl2) < 1.0f;
  }

  public static CutRects obtain() {
    return cutRectsPool.acquire();
  }

  public final void recycle() {
    cutRectsPool.release(this);
  }

  @Override
  public final String toString() {
    // Only the first set flag is shown, checked in the order Up, Down, Left, Right. With no flag
    // set, the text reads "Direct-->null".
    String str;
    if (isScrollUp) {
      str = "Up";
    } else if (isScrollDown) {
      str = "Down";
    } else if (isScrollLeft) {
      str = "Left";
    } else if (isScrollRight) {
      str = "Right";
    } else {
      str = null;
    }

    return new StringBuilder("Direct-->").append(str).append(" <unionRect>")
            .append(unionRect)
            .append(" <renderRect>")
            .append(renderRect)
            .toString();
  }
}
