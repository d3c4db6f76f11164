package com.misavan.pdf.reader.reader.controller.menu;

import android.graphics.RectF;
import android.view.MotionEvent;

import com.misavan.pdf.reader.reader.controller.select.ImageInfo;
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

    /** Shows the context menu of the text selection, near the touch. */
    void show(MotionEvent event);

    /** Shows the menu of a spot without text. */
    void showMenu(MotionEvent event);

    /** Shows the menu of a picked image. */
    void showImageMenu(ImageInfo imageInfo);

    /** Shows the menu of the picture being edited, or hides it for none. */
    void showEditPictureMenu(ImageInfo imageInfo);

    /** Hides the selection's menu while its handles move; dispatchTouch brings it back. */
    void hideMenu();

    /** A touch on the selection's handles: when it ends, the menu comes back. */
    void dispatchTouch(MotionEvent event);
}
