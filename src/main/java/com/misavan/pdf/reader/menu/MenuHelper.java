/*
 * Drives one shared menu panel for the PDF reader through static state. showMenu builds the
 * MenuPanel on first use from the render view's context, binds it to an owner and shows it, while
 * hideMenu and destroyMenu take it down. showMenuDelayed records the owner, hides the panel and
 * posts a runnable. Some 200 ms later that runnable shows the menu for the stored owner and then
 * clears it. hideMenu cancels that pending post.
 */
package com.misavan.pdf.reader.menu;

import com.misavan.pdf.reader.reader.PDFRenderView;
import com.misavan.pdf.reader.viewmanager.ViewMgrFac;
import com.pelveno.core.common.imageloader.utils.HandlerUtil;

public final class MenuHelper {
    /**
     * This field is static even though the constructor sets it, so each new MenuHelper replaces
     * the pending owner for every instance.
     */
    private static MenuPanel.IMenuOwner mOwner;
    private static MenuPanel sMenuPanel;
    private static final Runnable showMenuRunnable = new Runnable() {
        @Override
        public final void run() {
            MenuHelper.showMenu(MenuHelper.getOwner());
            MenuHelper.clearOwner();
        }
    };
    private final Runnable updateMenuRunnable = new Runnable() {
        @Override
        public final void run() {
            MenuHelper.updateMenu();
        }
    };

    public MenuHelper(MenuPanel.IMenuOwner iMenuOwner) {
        mOwner = iMenuOwner;
    }

    public static MenuPanel.IMenuOwner getOwner() {
        return mOwner;
    }

    public static void clearOwner() {
        mOwner = null;
    }

    public static boolean isPanelShowing() {
        return sMenuPanel != null && sMenuPanel.isShowing();
    }

    /**
     * Any delayed show is cancelled first, so a post already queued cannot undo the hide. The
     * method returns whether the panel was showing.
     */
    public static boolean hideMenu() {
        HandlerUtil.getInstance().removeCallbacks(showMenuRunnable);
        boolean isPanelShowing = isPanelShowing();
        if (isPanelShowing) {
            sMenuPanel.hide();
        }
        return isPanelShowing;
    }

    public static boolean isPanelVisible() {
        return sMenuPanel != null && sMenuPanel.isShowing();
    }

    public static boolean isShowingFor(MenuPanel.IMenuOwner iMenuOwner) {
        return sMenuPanel != null && iMenuOwner == sMenuPanel.getOwner() && sMenuPanel.isShowing();
    }

    public static void destroyMenu() {
        hideMenu();
        if (sMenuPanel != null) {
            sMenuPanel.destroy();
        }
        sMenuPanel = null;
        mOwner = null;
    }

    public static void showMenu(MenuPanel.IMenuOwner iMenuOwner) {
        MenuPanel menuPanel = sMenuPanel;
        // getOwner is reached only when the panel is visible, which means sMenuPanel is non-null.
        // A second show for the same owner does nothing.
        if (isPanelVisible() && iMenuOwner == menuPanel.getOwner()) {
            return;
        }
        if (iMenuOwner == null) {
            return;
        }
        // The panel is created on first use from the render view, so that view must exist by the
        // first show.
        if (menuPanel == null) {
            PDFRenderView view = ViewMgrFac.getInstance().getPhoneViewMgr().getRenderView();
            if (sMenuPanel == null) {
                sMenuPanel = new MenuPanel(view.getContext(), view);
            }
            menuPanel = sMenuPanel;
        }
        menuPanel.setOwner(iMenuOwner);
        menuPanel.show();
    }

    public static void updateMenu() {
        MenuPanel menuPanel = sMenuPanel;
        if (!isPanelVisible()) {
            return;
        }
        menuPanel.update();
    }

    public final void cancelMenuCallbacks() {
        HandlerUtil.getInstance().removeCallbacks(showMenuRunnable);
        HandlerUtil.getInstance().removeCallbacks(this.updateMenuRunnable);
        if (sMenuPanel != null) {
            sMenuPanel.hide();
        }
    }

    public final void showMenuDelayed(MenuPanel.IMenuOwner iMenuOwner) {
        mOwner = iMenuOwner;
        cancelMenuCallbacks();
        // A null owner only cancels and hides, and nothing is posted.
        if (iMenuOwner != null) {
            HandlerUtil.getInstance().removeCallbacks(showMenuRunnable);
            HandlerUtil.getInstance().postDelayed(showMenuRunnable, 200L);
        }
    }
}
