/*
 * Static wrappers, each over a single framework call on a view, audio attributes, a window, a
 * RecyclerView or a service. Each method forwards its arguments and fixes the remaining values
 * inside, so callers supply only the objects involved. No method keeps state between calls.
 */
package app.compat.view;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.TypedArray;
import android.media.AudioAttributes;
import android.util.AttributeSet;
import android.view.View;
import android.view.Window;

import androidx.recyclerview.widget.RecyclerView;

import com.pelveno.tool.fileRadar.FileObserverService;

import java.util.concurrent.ExecutorService;

public final class WindowCompatHelper {

    public static void applyTransitionVisibility(int i, View view) {
        view.setTransitionVisibility(i);
    }

    public static void allowCapture(AudioAttributes.Builder builder) {
        // Other apps may record this audio.
        builder.setAllowedCapturePolicy(AudioAttributes.ALLOW_CAPTURE_BY_ALL);
    }

    public static void enforceStatusBarContrast(Window window) {
        // Passing false turns off the system's status bar contrast enforcement for this window,
        // whatever the method name suggests.
        window.setStatusBarContrastEnforced(false);
    }

    public static void saveStyleableAttributes(RecyclerView recyclerView, Context context, int[] styleable, AttributeSet attributeSet, TypedArray typedArray, int defStyleAttr) {
        // The caller supplies the default style attribute, while the default style resource is
        // fixed at 0.
        recyclerView.saveAttributeDataForStyleable(context, styleable, attributeSet, typedArray, defStyleAttr, 0);
    }

    public static void startForegroundService(FileObserverService fileObserverService, Notification notification) {
        // Promotes the service to the foreground with notification id 1 and the given
        // notification, passing the fixed type value -1 as the third argument.
        fileObserverService.startForeground(1, notification, -1);
    }

    /**
     * BIND_AUTO_CREATE creates the service if it is not running, and the returned boolean reports
     * whether the bind request was accepted.
     */
    public static boolean bindServiceWithFlags(Context context, Intent intent, ExecutorService executorService, ServiceConnection serviceConnection) {
        // Connection callbacks run on the given executor.
        return context.bindService(intent, Context.BIND_AUTO_CREATE, executorService, serviceConnection);
    }
}
