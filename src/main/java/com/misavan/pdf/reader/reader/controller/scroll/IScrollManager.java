package com.misavan.pdf.reader.reader.controller.scroll;

import android.graphics.RectF;

/**
 * Scrolling, flinging and zooming of the render view in one read mode. ScrollMgrBase holds the
 * scroller and the scale animation; each mode's manager moves its pages.
 */
public interface IScrollManager {

    void computeScroll();

    void dispose();

    /** Zooms by factor around (pivotX, pivotY) in view coordinates. */
    boolean zoomAt(float factor, float pivotX, float pivotY);

    default boolean startScale(ScaleParams scaleParams) {
        return false;
    }

    default boolean applyScale(ScaleParams scaleParams) {
        return startScale(scaleParams);
    }

    default boolean zoom(float factor, float pivotX, float pivotY) {
        return zoomAt(factor, pivotX, pivotY);
    }

    default void zoomToRect(RectF rect, RectF viewRect) {
    }

    /** Current scale; page mode reads it from its matrix through getScrollX. */
    default float getScale() {
        return getScrollX();
    }

    default float getZoom() {
        return getScale();
    }

    default float getScrollX() {
        return 1.0f;
    }

    default boolean scrollBy(float dx, float dy, boolean crossBorder) {
        scrollBy(dx, dy);
        return true;
    }

    default void scrollBy(float dx, float dy) {
    }

    default boolean scrollByPage(boolean forward) {
        return false;
    }

    default boolean pageScroll(boolean forward) {
        return scrollByPage(forward);
    }

    default boolean smoothScroll(float dx, float dy) {
        return scrollBy(dx, dy, false);
    }

    default boolean smoothScrollBy(float dx, float dy, int duration) {
        return smoothScroll(dx, dy);
    }

    default boolean fling(boolean crossBorder, float velocityX, float velocityY, int duration) {
        startFling(velocityX, velocityY);
        return true;
    }

    default void fling(float velocityX, float velocityY) {
        fling(true, velocityX, velocityY, 0);
    }

    default void startFling(float velocityX, float velocityY) {
    }

    default void onFling(float velocityX, float velocityY) {
    }

    default void abortScroll() {
    }

    default void stopScroll() {
        abortScroll();
    }

    /** Pages are laid out one across; none shows two side by side. */
    default boolean isDoublePage() {
        return false;
    }

    /** Scrolling is never locked here. */
    default boolean isScrollLocked() {
        return false;
    }

    default boolean isScrolling() {
        return false;
    }

    default boolean isFlinging() {
        return false;
    }

    default boolean isFastFling() {
        return false;
    }

    default boolean isScrollFinished() {
        return !isScrolling();
    }

    default boolean isZoomFinished() {
        return true;
    }

    default void refresh() {
    }

    default float getOffset() {
        return 0.0f;
    }

    default void reboundIfNeeded() {
    }

    default boolean isOverScrollThreshold(int threshold) {
        return false;
    }

    default void resetScrollTip() {
    }

    default void onScrollFinished() {
    }

    /** A finger went down on the view. */
    default void onGestureStart() {
    }

    /** The last finger left the view. */
    default void onGestureEnd() {
    }

    default void onTouchDown() {
        onGestureStart();
    }

    default void onTouchUp() {
        onGestureEnd();
    }

    // Single-page mode.

    default void adjustAfterScroll() {
    }

    default boolean scrollToSide(boolean moveToLeft) {
        return false;
    }

    default boolean isOnPage(float x, float y, boolean record) {
        return false;
    }

    default void onScrollStop() {
    }

    default void finishScroll() {
    }

    default void updateBounds(RectF oldRect, RectF newRect) {
    }
}
