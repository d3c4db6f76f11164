/*
 * Describes one page of the three-slot single-page window: its place in the view, its drawn bitmap
 * area, its scale, and its slot index (0 previous, 1 current, 2 next).
 */
package com.misavan.pdf.reader.reader.baseframe.singlepagenew;

import android.graphics.RectF;

import com.pelveno.core.common.BasePageCache;

public final class SglPageCache extends BasePageCache {
    /** 所在容器中的位置, 当前展示窗口坐标系*/
    public RectF pageViewRect;

    /** 实际绘制的位置 在layerWindow坐标系下的矩形区域*/
    public RectF bitmapRect;

    /** 缩放比例*/
    public float scale;

    /** 页面的index值 */
    public int pageIndex;

    @Override
    public final RectF getPageRect() {
        return bitmapRect;
    }

    @Override
    public final String toString() {
        return pageNum + "pageViewRect:" + pageViewRect.toString() + " bitmapRect:" + bitmapRect.toString();
    }

}
