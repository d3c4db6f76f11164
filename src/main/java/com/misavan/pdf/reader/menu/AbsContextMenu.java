package com.misavan.pdf.reader.menu;

import android.graphics.Point;
import android.graphics.Rect;

import com.misavan.pdf.reader.reader.PDFRenderView;

/**
 * A context menu of the render view, shown in the shared MenuPanel through MenuHelper.
 */
public abstract class AbsContextMenu implements MenuPanel.IMenuOwner {

    private final PDFRenderView mParent;

    public AbsContextMenu(PDFRenderView parent) {
        mParent = parent;
    }

    public final PDFRenderView getParentView() {
        return mParent;
    }

    public final PDFRenderView getRenderView() {
        return mParent;
    }

    /** A menu that builds its own view does it here (MenuBuilder.setContentView). */
    @Override
    public void onCreateMenu(MenuPanel.MenuBuilder builder) {
        buildOneAreaPhone(builder);
    }

    protected void buildOneAreaPhone(MenuPanel.MenuBuilder builder) {
    }

    @Override
    public void onMenuItemClick(int itemId) {
        onMenuItemPicked();
        handleAction(itemId);
    }

    protected void onMenuItemPicked() {
    }

    protected void handleAction(int action) {
    }

    /** Sets rect to the menu's anchor in the view and point to where the panel's bottom centre goes; false for none. */
    protected boolean computeMenuPosition(Rect rect, Point point) {
        return false;
    }

    public void show() {
        showMenu();
    }

    public void dismiss() {
        hideMenu();
    }

    public void onShow(MenuPanel panel) {
    }

    protected void onDismiss() {
    }

    public boolean showMenu() {
        MenuHelper.showMenu(this);
        return isShowing();
    }

    public final boolean isShowing() {
        return MenuHelper.isShowingFor(this);
    }

    public void hideMenu() {
        if (isShowing()) {
            MenuHelper.hideMenu();
        }
    }

    public void onDestroy() {
        hideMenu();
    }

    /** By default the panel sits centred at the top of the render view, or above the menu's anchor. */
    @Override
    public boolean computePosition(Rect size, Point point) {
        int[] location = new int[2];
        mParent.getLocationInWindow(location);
        Point anchor = new Point();
        if (computeMenuPosition(new Rect(), anchor)) {
            point.set(location[0] + Math.max(0, anchor.x - size.width() / 2), location[1] + Math.max(0, anchor.y - size.height()));
            return true;
        }
        point.set(location[0] + (mParent.getWidth() - size.width()) / 2, location[1]);
        return true;
    }

    @Override
    public void onHidden() {
        onDismiss();
    }
}
