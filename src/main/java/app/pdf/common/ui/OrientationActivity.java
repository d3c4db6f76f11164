/*
 * Keeps the last known orientation and reacts only when a configuration change alters it. On such
 * a change it notifies listeners at once, registers itself for the next global layout so listeners
 * also get onLayoutChanged once the new layout is done, and sends a local "_ORIENTATION" broadcast
 * carrying the new Configuration.
 */
package app.pdf.common.ui;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.ViewTreeObserver;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.pdf.common.ui.base.BaseFragmentActivity;

import java.util.Vector;

public class OrientationActivity extends BaseFragmentActivity implements ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * Baseline for comparison, set in onCreate and updated only when the orientation actually
     * differs.
     */
    private int mOrientation;

    /**
     * A synchronized list, so adding or removing listeners is guarded per operation.
     */
    private final Vector<OnOrientationChangedListener> mOrientationChangedListeners = new Vector<>();

    public interface OnOrientationChangedListener {
        void onOrientationChanged();
        void onLayoutChanged();
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        // Compared before super and before the field is updated; changes that keep the orientation
        // do none of the work below.
        boolean orientationChanged = mOrientation != newConfig.orientation;
        super.onConfigurationChanged(newConfig);
        if (orientationChanged) {
            mOrientation = newConfig.orientation;
            for (OnOrientationChangedListener orientationChangedListener : mOrientationChangedListeners) {
                orientationChangedListener.onOrientationChanged();
            }
            if (getWindow() != null) {
                getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(this);
            }
            Intent intent = new Intent("_ORIENTATION");
            intent.putExtra("configuration", newConfig);
            LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate so the baseline exists before any later configuration change
        // is compared.
        mOrientation = getResources().getConfiguration().orientation;
        super.onCreate(savedInstanceState);
    }

    @Override
    public final void onGlobalLayout() {
        // Runs once per registration, since the listener removes itself after notifying.
        for (OnOrientationChangedListener orientationChangedListener : mOrientationChangedListeners) {
            orientationChangedListener.onLayoutChanged();
        }
        if (getWindow() != null) {
            getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
    }
}
