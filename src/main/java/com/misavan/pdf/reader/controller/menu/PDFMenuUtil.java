/*
 * Tracks two kinds of menu state for the render view: a menu anchored to a rect or an annotation,
 * recorded in fields, and panel menus (selection, empty spot, picture, editor picture) that are
 * made on first use and reused. showMenu and showAnnotationMenu each clear the other's fields, so
 * at most one recorded menu is held at a time. isDismissable combines isMenuShowing with the
 * touch-down flag set by onTouchDown and onTouchUp. dispatchTouch opens the selection menu when a
 * touch lifts over a selection that has a range.
 */
package com.misavan.pdf.reader.controller.menu;

import android.graphics.Point;
import android.graphics.RectF;
import android.view.MotionEvent;

import com.misavan.pdf.reader.controller.menu.pic.EditorPictureMenu;
import com.misavan.pdf.reader.controller.menu.pic.PictureMenu;
import com.misavan.pdf.reader.menu.MenuHelper;
import com.misavan.pdf.reader.menu.AbsContextMenu;
import com.misavan.pdf.reader.reader.PDFRenderView;
import com.misavan.pdf.reader.reader.controller.menu.IMenu;
import com.misavan.pdf.reader.reader.controller.menu.OnMenuClickListener;
import com.misavan.pdf.reader.reader.controller.select.ImageInfo;
import com.misavan.pdf.reader.utils.HapticUtil;
import com.pelveno.core.annot.PDFAnnotation;

/**
 * The render view's context-menu state: which menu is up (selection or annotation) and where.
 * While one is up, touches go to it first and a single tap dismisses it. The selection's menu is
 * the NewReaderContextMenu panel.
 */
public final class PDFMenuUtil implements IMenu {

    private final PDFRenderView mRenderView;
    private RectF mMenuRect;
    private OnMenuClickListener mListener;
    private PDFAnnotation mAnnotation;
    /**
     * Set between a down and its up; while it is set, isDismissable leaves the menu up.
     */
    private boolean mTouchDown;
    private NewReaderContextMenu mContextMenu;
    private PictureMenu mPictureMenu;
    private EditorPictureMenu mEditorPictureMenu;
    private NewEmptyMenu mEmptyMenu;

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

    /** A menu over a rect of the view; a listener that is a context menu is shown in the panel. */
    @Override
    public void showMenu(RectF viewRectf, OnMenuClickListener listener) {
        // The rect is copied, so later changes to the caller's rect don't move the stored anchor.
        mMenuRect = new RectF(viewRectf);
        mListener = listener;
        mAnnotation = null;
        if (listener instanceof AbsContextMenu) {
            ((AbsContextMenu) listener).showMenu();
        }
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
        // The empty-spot and editor-picture panels are not counted here, so they neither enable
        // touches nor let isDismissable close anything.
        return mMenuRect != null || mAnnotation != null || (mContextMenu != null && mContextMenu.isShowing())
                || (mPictureMenu != null && mPictureMenu.isShowing());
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
        // True reports that this tap was used to close the menu.
        dismiss();
        return true;
    }

    @Override
    public void dismiss() {
        // A context-menu listener given to showMenu sits in the shared panel, so it is hidden
        // there before its reference is dropped.
        if (mListener instanceof AbsContextMenu) {
            ((AbsContextMenu) mListener).hideMenu();
        }
        mMenuRect = null;
        mListener = null;
        mAnnotation = null;
        hideMenu();
        mRenderView.invalidate();
    }

    @Override
    public void closeMenu() {
        dismiss();
    }

    @Override
    public void show(MotionEvent event) {
        if (mContextMenu == null) {
            mContextMenu = new NewReaderContextMenu(mRenderView);
        }
        // showMenu reports whether the panel is up for this menu afterwards; the vibration follows
        // only when it is.
        if (mContextMenu.showMenu()) {
            HapticUtil.vibrate();
        }
    }

    /** The menu of a spot without text offers the editing tools: picture, sign, text. */
    @Override
    public void showMenu(MotionEvent event) {
        if (mEmptyMenu == null) {
            mEmptyMenu = new NewEmptyMenu(mRenderView);
        }
        // A copy from obtain is stored, so the menu keeps this event's values apart from the
        // caller's event object.
        mEmptyMenu.setMotionEvent(MotionEvent.obtain(event));
        // Raw coordinates are relative to the screen, unlike getX and getY, which are relative to
        // the view.
        mEmptyMenu.setPointData(new Point((int) event.getRawX(), (int) event.getRawY()));
        mEmptyMenu.showMenu();
    }

    /** The menu of a picture of the page: save, share, edit. */
    @Override
    public void showImageMenu(ImageInfo imageInfo) {
        if (mPictureMenu == null) {
            mPictureMenu = new PictureMenu(mRenderView);
        }
        mPictureMenu.setImageInfo(imageInfo);
        mPictureMenu.showMenu();
    }

    @Override
    public void showEditPictureMenu(ImageInfo imageInfo) {
        // A null info closes an open editor-picture menu instead of showing one.
        if (imageInfo == null) {
            if (mEditorPictureMenu != null) {
                mEditorPictureMenu.hideMenu();
            }
            return;
        }
        if (mEditorPictureMenu == null) {
            mEditorPictureMenu = new EditorPictureMenu(mRenderView);
        }
        mEditorPictureMenu.setImageInfo(imageInfo);
        mEditorPictureMenu.showMenu();
        MenuHelper.updateMenu();
    }

    @Override
    public void hideMenu() {
        if (mContextMenu != null) {
            mContextMenu.hideMenu();
        }
        if (mPictureMenu != null) {
            mPictureMenu.hideMenu();
        }
    }

    @Override
    public void dispatchTouch(MotionEvent event) {
        int action = event.getActionMasked();
        // Only the lift of a touch over a selection with a range opens the selection menu; other
        // actions are ignored here.
        if (action == MotionEvent.ACTION_UP && mRenderView.getSelection() != null && mRenderView.getSelection().hasRange()) {
            show(event);
        }
    }
}
