/*
 * Two forwarders: one reads the recorded exit reasons for a package, the other sets system-bar
 * appearance flags on an insets controller.
 */
package app.process;

import android.app.ActivityManager;
import android.view.WindowInsetsController;

import java.util.List;

public final class ActivityApiHelper {

    public static List getHistoricalProcessExitReasons(ActivityManager activityManager,
                                                       String packageName, int maxNum) {
        // A pid of 0 covers every process of the package, and at most maxNum entries come back.
        return activityManager.getHistoricalProcessExitReasons(packageName, 0, maxNum);
    }

    public static void setSystemBarsAppearance(WindowInsetsController controller) {
        // A value of 0 under mask 8 clears only the masked bits and leaves the other appearance
        // bits unchanged.
        controller.setSystemBarsAppearance(0, 8);
    }
}
