/*
 * Shows a three-item menu over the fill mark in hand and routes its clicks to the ShapeController.
 * Grow, shrink and delete act at the last touch point that the controller's ShapeBox holds. The
 * menu is placed in window coordinates from the mark's box, which is copied once when the menu is
 * made.
 */
package com.misavan.pdf.reader.shell.edit.fill;

import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;

import com.misavan.pdf.reader.R;
import com.misavan.pdf.reader.menu.AbsContextMenu;
import com.misavan.pdf.reader.menu.MenuPanel;
import com.misavan.pdf.reader.reader.PDFRenderView;
import com.misavan.pdf.reader.reader.controller.menu.OnMenuClickListener;

/**
 * The menu of the fill mark in hand, over its box: larger, smaller, delete. Its items are
 * numbered by position.
 */
public final class FillMenu extends AbsContextMenu implements OnMenuClickListener {

    public static final int ITEM_GROW = 0;
    public static final int ITEM_SHRINK = 1;
    public static final int ITEM_DELETE = 2;

    private final ShapeController mController;
    private final RectF mBox;

    public FillMenu(PDFRenderView parent, ShapeController controller, RectF box) {
        super(parent);
        mController = controller;
        // A copy, so the menu keeps its place even if the caller's rect changes later.
        mBox = new RectF(box);
    }

    @Override
    public void onCreateMenu(MenuPanel.MenuBuilder builder) {
        builder.addItem(ITEM_GROW, R.string.fill_larger).addItem(ITEM_SHRINK, R.string.fill_smaller)
                .addItem(ITEM_DELETE, R.string.delete);
    }

    @Override
    public void onMenuItemClick(int itemId) {
        onItemClick(itemId);
    }

    public void onItemClick(int position) {
        // The box's last x and y are the point the controller uses to find the mark to grow,
        // shrink or delete.
        ShapeBox box = ShapeController.getShapeBox(mController);
        switch (position) {
            case ITEM_GROW:
                mController.growShape(box.getLastX(), box.getLastY());
                break;
            case ITEM_SHRINK:
                mController.shrinkShape(box.getLastX(), box.getLastY());
                break;
            case ITEM_DELETE:
                // The menu is hidden first, since the mark it sits over is being deleted.
                hideMenu();
                mController.deleteShape(box.getLastX(), box.getLastY(), ShapeController.getSelectedObject(mController));
                break;
            default:
                break;
        }
    }

    /** Above the mark's box, or below it when there is no room above. */
    @Override
    public boolean computePosition(Rect size, Point point) {
        int[] location = new int[2];
        getParentView().getLocationInWindow(location);
        int gap = size.height() / 2;
        // Example: menu height 80, so gap 40; with the box top at 100, y is 100 - 80 - 40 = -20,
        // which is below zero, so the menu goes to the box bottom plus 40.
        int y = (int) mBox.top - size.height() - gap;
        if (y < 0) {
            y = (int) mBox.bottom + gap;
        }
        // Centres the menu on the box, clamped to the range 0 to parent width minus menu width;
        // e.g. parent 1080, menu 400, centre 1000 gives 800, clamped to 680.
        int x = Math.max(0, Math.min((int) mBox.centerX() - size.width() / 2, getParentView().getWidth() - size.width()));
        // Adds the parent's window offset, since x and y are relative to the parent view.
        point.set(location[0] + x, location[1] + y);
        return true;
    }
}
