/*
 * Page-layout cache entry with public mutable rect, size and offsets; getPageRect returns the rect
 * field itself, and toString gives the page number.
 */
package com.misavan.pdf.reader.reader.baseframe.page;

import android.graphics.RectF;

import com.pelveno.core.common.BasePageCache;

public final class PageCache extends BasePageCache {
    public RectF rect;
    public float width;
    public float height;

    public float offsetX;
    public float offsetY;

    @Override
    public RectF getPageRect() {
        return rect;
    }

    @Override
    public String toString() {
        return String.valueOf(pageNum);
    }
}
