/*
 * Static wrappers, each over a single framework call for media sessions, job scheduling,
 * precomputed text, window cutout layout or a bottom app bar's shadow. The changed value is fixed
 * inside each method.
 */
package app.util;

import android.app.job.JobInfo;
import android.media.session.MediaSessionManager;
import android.text.PrecomputedText;
import android.view.WindowManager;

import com.google.android.material.bottomappbar.BottomAppBar;

public final class MediaSessionHelper {

    public static MediaSessionManager.RemoteUserInfo createRemoteUserInfo(int pid, int uid, String packageName) {
        // Parameters arrive as pid, uid and package name, but the constructor takes the package
        // name first, so they are reordered here.
        return new MediaSessionManager.RemoteUserInfo(packageName, pid, uid);
    }

    public static void markImportant(JobInfo.Builder builder) {
        builder.setImportantWhileForeground(true);
    }

    public static void buildTextParams(PrecomputedText.Params.Builder builder) {
        builder.build();
    }

    public static void setLayoutInCutoutMode(WindowManager.LayoutParams layoutParams) {
        // The window may extend into cutouts on the short edges.
        layoutParams.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
    }

    public static void setAmbientShadowColor(BottomAppBar bottomAppBar) {
        // Color 0 is fully transparent in ARGB, so the ambient shadow color becomes transparent.
        bottomAppBar.setOutlineAmbientShadowColor(0);
    }
}
