/*
 * Static wrappers for an SDK extension version lookup, route discovery preferences, process exit
 * history and system bar appearance, each passing fixed arguments to the platform.
 */
package app.system;

import android.app.ActivityManager;
import android.media.RouteDiscoveryPreference;
import android.os.ext.SdkExtensions;
import android.view.WindowInsetsController;

import com.google.android.gms.internal.ads.zzguf;

import java.util.List;

public final class SystemInfoHelper {
    public static int getSdkExtensionVersion() {
        return SdkExtensions.getExtensionVersion(1000000);
    }
    public static RouteDiscoveryPreference.Builder createDiscoveryBuilder(zzguf features) {
        // The zzguf value is used as the preferred feature list, and active scanning is turned
        // off.
        return new RouteDiscoveryPreference.Builder(features, false);
    }

    public static List getExitReasons(ActivityManager activityManager) {
        // A null package, pid 0 and maximum 0 ask for every stored exit record of the calling
        // app's own package.
        return activityManager.getHistoricalProcessExitReasons(null, 0, 0);
    }

    public static void setBarAppearance(WindowInsetsController windowInsetsController) {
        // An appearance of 0 with mask 16 clears whichever flag bit 16 selects and leaves every
        // other appearance flag as it was.
        windowInsetsController.setSystemBarsAppearance(0, 16);
    }
}
