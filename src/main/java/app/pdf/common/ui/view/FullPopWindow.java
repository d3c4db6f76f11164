/*
 * Shows a content view as its own full-screen, translucent window added through the WindowManager,
 * and removes it on dismiss or on a completed Back press. show builds the layout params from the
 * settings made by disableClipping, disableTouch and useDefaultAnimationStyle, so those must be
 * called before show to take effect. mIsShowing guards both show and dismiss, so each show adds
 * the view once and each dismiss removes it once. The key callbacks act only when key events are
 * forwarded to this object.
 */
package app.pdf.common.ui.view;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.pelveno.tool.util.MiuiUtil;

/**
 * 模仿PopupWindow，使用addView()方式显示
 */
public final class FullPopWindow implements KeyEvent.Callback {
    private final View mContentView;

    private int mAnimationStyle;

    private boolean mIsShowing;
    private boolean mClippingEnabled = true;
    private boolean mTouchable = true;
    private final WindowManager mWindowManager;

    public FullPopWindow(Context context, View contentView) {
        mWindowManager = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE));
        mContentView = contentView;
    }

    /**
     * The flag is cleared before removal so repeated calls do nothing. The view is removed
     * immediately rather than on a later pass.
     */
    public final void dismiss() {
        if (mIsShowing) {
            mIsShowing = false;
            mWindowManager.removeViewImmediate(mContentView);
        }
    }

    public final boolean isShowing() {
        return mIsShowing;
    }

    public final void useDefaultAnimationStyle() {
        // Stores an animation style resource, which is applied as windowAnimations on the next
        // show.
        mAnimationStyle = 2132082705;
    }

    public final void disableClipping() {
        mClippingEnabled = false;
    }

    public final void disableTouch() {
        mTouchable = false;
    }

    public final void show(Window window) {
        if (!this.mIsShowing) {
            mIsShowing = true;

            WindowManager.LayoutParams p = new WindowManager.LayoutParams();
            p.gravity = Gravity.NO_GRAVITY;
            p.x = 0;
            p.y = 0;

            p.width = WindowManager.LayoutParams.MATCH_PARENT;
            p.height = WindowManager.LayoutParams.MATCH_PARENT;
            p.format = PixelFormat.TRANSLUCENT;

            // Lays the window out over the whole screen, including the decor areas.
            p.flags = WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR |
                    WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;

            Window win = window;
            final WindowManager.LayoutParams winParams = win.getAttributes();
            final int fullscreen = WindowManager.LayoutParams.FLAG_FULLSCREEN;
            // Copies the fullscreen flag from the host window so the overlay matches a fullscreen
            // host.
            if ((winParams.flags & fullscreen) != 0) {
                p.flags |= fullscreen;
            }

            // The overlay is never focusable. When touch is disabled, touches also pass through to
            // the windows behind it.
            p.flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
            if (!mTouchable) {
                p.flags |= WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
                p.flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
            }

            if (!mClippingEnabled) {
                p.flags |= WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
            }

            // Without useDefaultAnimationStyle the style stays 0, which is the params default, so
            // nothing is assigned.
            if (mAnimationStyle != p.windowAnimations) {
                p.windowAnimations = mAnimationStyle;
            }

            // The helper calls adjust the view and params before addView, because later changes to
            // p would not reach the window manager.
            mContentView.setFitsSystemWindows(false);
            MiuiUtil.setDarkStatusBar(mContentView);
            MiuiUtil.applyExtraFlags(p, window);

            mWindowManager.addView(mContentView, p);
        }
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // startTracking on key down lets onKeyUp see isTracking, so only a complete,
                // uncancelled Back press dismisses the window.
                event.startTracking();
                return true;
        }
        return false;
    }

    @Override
    public final boolean onKeyLongPress(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public final boolean onKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (event.isTracking() && !event.isCanceled()) {
                    dismiss();
                    return true;
                }
                break;
        }
        return false;
    }

    @Override
    public final boolean onKeyMultiple(int keyCode, int repeatCount, KeyEvent event) {
        return false;
    }
}
