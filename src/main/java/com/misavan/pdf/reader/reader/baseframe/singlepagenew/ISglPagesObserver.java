package com.misavan.pdf.reader.reader.baseframe.singlepagenew;

/**
 * Receives changes to the three cached pages (previous, current, next) and to scroll and zoom
 * state. Every callback runs synchronously inside the manager's notify loops.
 */
public interface ISglPagesObserver {
    /**
     * 内部页面，包括其pageName、左右页面更新
     */
    void onPagesReset();


    /**
     * 当前页面(居中显示的页面)信息更新
     */
    void onCurrentPageChanged(SglPageCache currentPage);


    /**
     * 页面缩放通知: all cached pages were scaled by (scaleX, scaleY) around (px, py)
     */
    void onZoom(float scaleX, float scaleY, float px, float py);


    /**
     * Called for slot 2, and also for any slot index other than 0 or 1.
     */
    void onNextPageChanged(SglPageCache nextPage);


    void onPrevPageChanged(SglPageCache prePage);

    /**
     * The slots are about to shift one page forward (slot 1 becomes slot 0, slot 2 slot 1);
     * the new next page follows with onNextPageChanged.
     */
    default void onPagesMovedNext() {
    }

    /**
     * The slots are about to shift one page back; the new previous page follows with
     * onPrevPageChanged.
     */
    default void onPagesMovedPrevious() {
    }

    /**
     * 单页模式下，页面滚动事件通知
     * @param dx
     *            X方向滚动增量
     * @param dy
     *            Y方向滚动增量
     */
    void onScrolled(float dx, float dy);

    /**
     * 开始滚动
     */
    void onStartScroll();

    /**
     * 结束滚动
     */
    void onStopScroll();

    /**
     * 开始缩放
     */
    void onStartZoom();

    /**
     * 结束缩放
     */
    void onStopZoom();

}
