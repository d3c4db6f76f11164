/*
 * Extends the decor render contract with a hook that draws onto one reflow sub-page within a given
 * canvas rectangle.
 */
package com.misavan.pdf.reader.reader.decorators;

import android.graphics.Canvas;
import android.graphics.Rect;

import com.pelveno.core.reflow.PDFSubPageIndex;

public interface IPageDecorRender extends IDecorRender {
    /**
     * 绘制分页信息
     */
    void drawSubPage(PDFSubPageIndex index, Canvas canvas, Rect rect);
}
