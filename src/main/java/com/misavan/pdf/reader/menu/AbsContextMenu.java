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

    /** By default the panel sits centred at the top of the render view. */
    @Override
    public boolean computePosition(Rect size, Point point) {
        int[] location = new int[2];
        mParent.getLocationInWindow(location);
        point.set(location[0] + (mParent.getWidth() - size.width()) / 2, location[1]);
        return true;
    }

    @Override
    public void onHidden() {
    }
}
