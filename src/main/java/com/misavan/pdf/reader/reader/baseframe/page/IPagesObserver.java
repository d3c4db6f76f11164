/*
 * Callbacks for page-layout events: a cached page shown or hidden, a scroll, and a visible-rect
 * change.
 */
package com.misavan.pdf.reader.reader.baseframe.page;

public interface IPagesObserver {

    void onPageShown(PageCache oPageCache);

    void onPageHidden(PageCache oPageCache);

    void onScrolled(float oldScrollX, float oldScrollY);

    void onVisibleRectChanged(float left, float top, float right, float bottom);
}
