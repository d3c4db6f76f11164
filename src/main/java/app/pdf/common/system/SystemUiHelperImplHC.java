/*
 * Drives the system bars through the decor view's visibility flags and mirrors each reported
 * change onto the action bar, the window's fullscreen flag, the inherited mIsShowing state and the
 * listener. The constructor registers this object as the decor view's listener, so hideSystemUi
 * and showSystemUi take effect here only when the system reports back through
 * onSystemUiVisibilityChange.
 */
package app.pdf.common.system;

import android.app.ActionBar;
import android.app.Activity;
import android.view.View;
import android.view.WindowManager;

class SystemUiHelperImplHC extends SystemUiHelper.SystemUiHelperImpl
        implements View.OnSystemUiVisibilityChangeListener {

    private final View mDecorView;

    public SystemUiHelperImplHC(Activity activity, SystemUiHelper.OnVisibilityChangeListener listener) {
        super(activity, listener);
        mDecorView = activity.getWindow().getDecorView();
        mDecorView.setOnSystemUiVisibilityChangeListener(this);
    }

    public final void hideSystemUi() {
        // Immersive sticky: status and navigation bars hidden, layout stable
        mDecorView.setSystemUiVisibility(4871);
        // Asks for a new layout pass so views are measured again against the changed bar state.
        mDecorView.requestLayout();
    }

    public final void showSystemUi() {
        // Bars visible with light status bar, layout still extends under them
        mDecorView.setSystemUiVisibility(9984);
        mDecorView.requestLayout();
    }

    @Override
    public final void onSystemUiVisibilityChange(int visibility) {
        SystemUiHelper.OnVisibilityChangeListener listener = mOnVisibilityChangeListener;
        Activity activity = mActivity;
        // Only a reported value of exactly 7 takes the hidden branch; any other value, such as 0,
        // takes the shown branch below.
        if (visibility == 7) {
            ActionBar actionBar = activity.getActionBar();
            if (actionBar != null) {
                actionBar.hide();
            }
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            // Enter full screen and hide ActionBar
            mIsShowing = false;
            // The listener is optional, so a null listener only skips the callback while the
            // window state still changes.
            if (listener != null) {
                listener.onVisibilityChange(false);
            }
        } else {
            ActionBar actionBar = activity.getActionBar();
            if (actionBar != null) {
                actionBar.show();
            }
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            // Leave full screen and show ActionBar
            mIsShowing = true;
            if (listener != null) {
                listener.onVisibilityChange(true);
            }
        }
    }
}
