/*
 * Static wrappers that forward single calls to platform APIs: setting an Intent's identifier,
 * turning off enforced navigation-bar contrast, and setting system-window insets on a WindowInsets
 * builder.
 */
package app.compat3;

import android.content.Intent;
import android.graphics.Insets;
import android.view.Window;
import android.view.WindowInsets;

public final class WindowCompatHelper {
    public static void setIntentIdentifier(Intent intent, String str) {
        intent.setIdentifier(str);
    }

    public static void disableNavBarContrast(Window window) {
        window.setNavigationBarContrastEnforced(false);
    }

    public static void setSystemInsets(WindowInsets.Builder builder, Insets insets) {
        builder.setSystemWindowInsets(insets);
    }
}
