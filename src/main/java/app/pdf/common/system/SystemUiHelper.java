/*
 * Exposes show, hide and toggle over one implementation object, which keeps the activity, the
 * listener and the showing flag. toggle reads that flag to choose hide or show.
 */
package app.pdf.common.system;

import android.app.Activity;

/**
 * Shows and hides the system bars of an activity and reports each change to a listener.
 */
public final class SystemUiHelper {

    public interface OnVisibilityChangeListener {
        void onVisibilityChange(boolean visible);
    }

    /** How the bars are driven on this platform level. */
    abstract static class SystemUiHelperImpl {
        final Activity mActivity;
        final OnVisibilityChangeListener mOnVisibilityChangeListener;
        /**
         * Starts true, so the bars count as visible until a hide happens.
         */
        boolean mIsShowing = true;

        SystemUiHelperImpl(Activity activity, OnVisibilityChangeListener listener) {
            mActivity = activity;
            mOnVisibilityChangeListener = listener;
        }

        abstract void hideSystemUi();

        abstract void showSystemUi();

        boolean isShowing() {
            return mIsShowing;
        }
    }

    private final SystemUiHelperImpl mImpl;

    public SystemUiHelper(Activity activity, OnVisibilityChangeListener listener) {
        // The implementation is chosen here with no platform-level check.
        mImpl = new SystemUiHelperImplKK(activity, listener);
    }

    public boolean isShowing() {
        return mImpl.isShowing();
    }

    public void show() {
        mImpl.showSystemUi();
    }

    public void hide() {
        mImpl.hideSystemUi();
    }

    public void toggle() {
        if (mImpl.isShowing()) {
            hide();
        } else {
            show();
        }
    }
}
