/*
 * Contract between the editing UI and one editable PDF object. It covers focus geometry, cursor
 * and selection, text changes, gestures and lifecycle, plus a nested observer for gesture
 * callbacks.
 */
package com.misavan.pdf.reader.editor;

import android.graphics.Canvas;
import android.graphics.PointF;
import android.view.MotionEvent;

import java.util.List;

public interface IPDFEditor {

    // 设置手势观察者
    void setGestureObserver(GestureObserver observer);

    boolean isTouchOnFocus(MotionEvent event);

    boolean isEditable();

    boolean setTextColor(int color);

    FocusQuadrangle getFocusQuadrangle();

    void drawOn(Canvas canvas);

    void startEditing();

    void commitEdit();

    void cancelEdit();

    void refresh();

    void dispose();

    void setMode(int mode);

    void finishSelection();

    PointF getCursorPoint();

    void setCursor(int index);

    int getCursorPosition();

    boolean setSelection(int start, int end);

    /**
     * PDFEditable reads the result as start then end, and treats null as an empty selection at 0.
     */
    int[] getSelectionRange();

    boolean hasSelectionRange();

    void clearSelection();

    String getSelectText();

    /**
     * PDFEditable calls notifyChanged only after this returns true.
     */
    boolean replaceText(int start, int end, String replacement);

    boolean removeCharAt(int index);

    boolean isOnHandle(float x, float y);

    boolean isOnSelection(float x, float y);

    boolean isEditing();

    void endSelection();

    boolean isDirty();

    boolean hitsFocus(float x, float y);

    FocusQuadrangle getSelectionQuadrangle();

    List<RotateRectPoints> getRotatedRects();

    void handleTouch(MotionEvent event);

    void notifyChanged();

    boolean isModified();

    boolean insertText(String text);

    boolean applyStyle(int style, Boolean enable);

    boolean handleMotion(MotionEvent event);

    void delete();

    int getCurrentPage();

    int getState();

    /**
     * PDFEditable derives both text length and content from this value, so it must not return
     * null.
     */
    String getText();

    float getZoom();

    void flushChanges();

    void moveBy(float dx, float dy);

    boolean setZoom(float scale);

    void recycle();

    boolean isEmpty();

    Quadrangle getBoundingQuadrangle();

    boolean isFocused();

    // 手势观察者接口
    interface GestureObserver {
        void onPointSelected(Quadrangle quad, int corner, MotionEvent event);
        void onSelectionCleared();
        void onQuadrangleDragged(Quadrangle quad, MotionEvent event);
        void onGestureEnd();
    }

    /**
     * Fling and scroll take the two-event signature of Android's gesture listener callbacks.
     */
    boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY);

    boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY);
}
