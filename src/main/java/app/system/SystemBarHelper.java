/*
 * Three independent static helpers: one reads a shortcut's cached flag, one calls
 * setSystemBarsAppearance with two zero arguments, and one has an empty body.
 */
package app.system;

import android.content.pm.ShortcutInfo;
import android.view.WindowInsetsController;

public final class SystemBarHelper {
    public static void checkCached(ShortcutInfo shortcutInfo) {
        shortcutInfo.isCached();
    }

    public static void setBarAppearanceNone(WindowInsetsController windowInsetsController) {
        windowInsetsController.setSystemBarsAppearance(0, 0);
    }

    public static void noOp() {
    }
}
