package com.misavan.pdf.reader.controller.menu;

import android.graphics.RectF;
import android.view.MotionEvent;

import com.misavan.pdf.reader.reader.PDFRenderView;
import com.misavan.pdf.reader.reader.controller.menu.IMenu;
import com.misavan.pdf.reader.reader.controller.menu.OnMenuClickListener;
import com.pelveno.core.annot.PDFAnnotation;

/**
 * The render view's context-menu state: which menu is up (selection or annotation) and where.
 * While one is up, touches go to it first and a single tap dismisses it.
 */
public final class PDFMenuUtil implements IMenu {

    private final PDFRenderView mRenderView;
    private RectF mMenuRect;
    private OnMenuClickListener mListener;
    private PDFAnnotation mAnnotation;
    private boolean mTouchDown;

    public PDFMenuUtil(PDFRenderView renderView) {
        mRenderView = renderView;
    }

    @Override
    public void onTouchDown(MotionEvent event) {
        mTouchDown = true;
    }

    @Override
    public void onTouchUp(MotionEvent event) {
        mTouchDown = false;
    }

    @Override
    public void showMenu(RectF viewRectf, OnMenuClickListener listener) {
        mMenuRect = new RectF(viewRectf);
        mListener = listener;
        mAnnotation = null;
        mRenderView.invalidate();
    }

    @Override
    public void showAnnotationMenu(PDFAnnotation annotation) {
        mAnnotation = annotation;
        mMenuRect = null;
        mListener = null;
        mRenderView.invalidate();
    }

    @Override
    public boolean isMenuShowing() {
        return mMenuRect != null || mAnnotation != null;
    }

    @Override
    public boolean isTouchEnabled() {
        return isMenuShowing();
    }

    /** A tap while a menu is up closes it. */
    @Override
    public boolean isDismissable() {
        if (!isMenuShowing() || mTouchDown) {
            return false;
        }
        dismiss();
        return true;
    }

    @Override
    public void dismiss() {
        mMenuRect = null;
        mListener = null;
        mAnnotation = null;
        mRenderView.invalidate();
    }

    @Override
    public void closeMenu() {
        dismiss();
    }
}
