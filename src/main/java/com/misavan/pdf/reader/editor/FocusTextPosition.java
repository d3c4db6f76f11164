package com.misavan.pdf.reader.editor;

import com.misavan.pdf.reader.reader.PDFRenderView;
import com.pelveno.core.common.BasePageCache;

/**
 * 焦点文本内容拓展类。用于管理文本编辑时的焦点位置。
 * 继承自 TextPostionBase 类，拥有基本的坐标点管理功能，并提供额外的焦点矩形区域管理功能。
 */
public final class FocusTextPosition extends TextPostionBase {
    // 用于管理文本焦点区域的四边形对象
    private final FocusQuadrangle focusQuad;

    /**
     * 构造函数，接收坐标点数组和所在页码，初始化焦点矩形区域。
     *
     * @param points  初始坐标点数组，用于初始化焦点矩形区域
     * @param pageNum 文本所在的页码
     */
    public FocusTextPosition(float[] points, int pageNum) {
        // The focus quadrangle uses the Quadrangle form (type 0) and starts from the points as
        // given.
        super(points, pageNum);
        // 创建焦点矩形区域对象，使用 Quadrangle 类型
        focusQuad = new FocusQuadrangle(0);
        // 使用传入的坐标点数组设置焦点矩形区域
        focusQuad.setPoints(points);
    }

    // 获取焦点矩形区域对象
    public FocusQuadrangle getFocusQuadrangle() {
        return focusQuad;
    }

    /**
     * 更新焦点文本位置的坐标。
     * 根据传入的 renderView 和当前页码获取页面缓存，把原始坐标点转换为屏幕坐标后设置焦点矩形区域。
     *
     * @param renderView 渲染视图对象，用于获取页面缓存
     * @return 更新后的焦点矩形区域对象
     */
    public FocusQuadrangle updateFocusQuadrangle(PDFRenderView renderView) {
        // 根据渲染视图和当前页码获取页面缓存
        BasePageCache pageCache = EditorUtils.getPageCache(renderView, pageNum);
        FocusQuadrangle focusQuad = this.focusQuad;

        // With no page cache or an invalid position, the previous quadrangle is returned
        // unchanged. Otherwise originalPoints are mapped to view coordinates on every call, so the
        // quadrangle follows scrolling and zooming.
        if (pageCache != null && !isOriginalPointsZero()) {
            // 根据转换后的坐标点设置焦点矩形区域
            focusQuad.setPoints(EditorUtils.toViewPoints(renderView, pageCache, originalPoints));
        }
        // 返回更新后的焦点矩形区域对象
        return focusQuad;
    }

    // 重置焦点矩形区域对象
    public void resetFocus() {
        if (focusQuad != null) {
            focusQuad.reset();
        }
    }

}
