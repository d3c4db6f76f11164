package com.misavan.pdf.reader.reader.controller.menu;

import android.graphics.RectF;
import android.view.MotionEvent;

import com.misavan.pdf.reader.reader.controller.select.ImageInfo;
import com.pelveno.core.annot.PDFAnnotation;

/**
 * Menu used by the reader: receives touch and image events and shows menus for a view rect or an
 * annotation.
 */
public interface IMenu {
    void onTouchDown(MotionEvent event);

    void onTouchUp(MotionEvent event);

    void onImageSelected(ImageInfo info);

    void hideImageMenu(ImageInfo info);

    void showImageMenu(ImageInfo info);

    void showMenu(RectF viewRectf, OnMenuClickListener listener);

    void showAnnotationMenu(PDFAnnotation annotation);

    boolean isMenuShowing();

    boolean isTouchEnabled();

    boolean isDismissable();
}
