package com.misavan.pdf.reader.reader.controller.menu;

import android.graphics.RectF;
import android.view.MotionEvent;

import com.pelveno.core.annot.PDFAnnotation;

/**
 * Menu used by the reader: receives touch events and shows menus for a view rect or an
 * annotation.
 */
public interface IMenu {
    void onTouchDown(MotionEvent event);

    void onTouchUp(MotionEvent event);

    void showMenu(RectF viewRectf, OnMenuClickListener listener);

    void showAnnotationMenu(PDFAnnotation annotation);

    boolean isMenuShowing();

    boolean isTouchEnabled();

    boolean isDismissable();

    void dismiss();

    void closeMenu();
}
