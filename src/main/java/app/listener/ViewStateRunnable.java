/*
 * Runnable that makes one state change to a captured view when it runs, so the change can be
 * queued and carried out later.
 */
package app.listener;

import android.view.View;

public final class ViewStateRunnable implements Runnable {

    public final int mMode;

    public final View view;

    public ViewStateRunnable(int mode, View view) {
        mMode = mode;
        this.view = view;
    }

    @Override
    public final void run() {
        // Mode 0 hides the view; every other mode re-enables it.
        switch (mMode) {
            case 0:
                // GONE also removes the view from layout, unlike INVISIBLE.
                view.setVisibility(View.GONE);
                return;
            default:
                view.setEnabled(true);
                return;
        }
    }
}
