/*
 * Base record of a page's number and size; the base getPageRect returns null.
 */
package com.pelveno.core.common;

import android.graphics.RectF;

/**
 * 缓存基类
 */
public class BasePageCache {
    public int pageNum;
    public float pageWidth = 0.0f;
    public float pageHeight = 0.0f;

    public RectF getPageRect() {
        return null;
    }
}
