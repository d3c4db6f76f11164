/*
 * Shared base for fill-sign widget controllers, holding the gesture controller and the page cache
 * set before editing.
 */
package com.misavan.pdf.reader.shell.edit.fill;

import com.misavan.pdf.reader.reader.baseframe.page.PageCache;

/**
 * 一个控件，基本包括手势处理，绘图，选区信息存储
 */
public abstract class WidgetController implements IWidgetController {

    protected FillGestureController mFormFillController;
    /**
     * 将要编辑的PageCache
     */
    protected PageCache mPageCache;

    @Override
    public final void setPageCache(PageCache pageCache) {
        mPageCache = pageCache;
    }
}
