/*
 * Static one-line wrappers over ShortcutManager, WindowInsetsController, SdkExtensions and
 * ActivityManager. Each passes fixed arguments and returns the platform result directly.
 */
package app.system;

import android.app.ActivityManager;
import android.content.pm.ShortcutManager;
import android.os.ext.SdkExtensions;
import android.view.WindowInsetsController;

import java.util.List;

public final class ShortcutSystemHelper {
    public static List getShortcutList(ShortcutManager shortcutManager) {
        // Only pinned shortcuts are returned.
        return shortcutManager.getShortcuts(ShortcutManager.FLAG_MATCH_PINNED);
    }

    public static void setBarBehavior(WindowInsetsController windowInsetsController) {
        windowInsetsController.setSystemBarsBehavior(2);
    }

    public static int getSdkVersion34() {
        return SdkExtensions.getExtensionVersion(34);
    }
    public static List getExitReasonsFor(ActivityManager activityManager, String str) {
        // A pid of 0 means the records are not filtered by process, and a maximum of 1 limits the
        // result to at most one exit record for the named package.
        return activityManager.getHistoricalProcessExitReasons(str, 0, 1);
    }
}
