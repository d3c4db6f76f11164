package com.pelveno.tool.util;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.IBinder;
import android.os.ResultReceiver;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.FragmentActivity;

public final class SoftKeyboardUtil {

    /**
     * @description 记录虚拟键盘状态
     */
    public static boolean IS_KEYBOARD_SHOWING = false;

    /**
     * @description 默认键盘高度
     */
    public static final float KEYBOARD_HEIGHT = PDFENV.getDip() * 300;

    private static InputMethodManager sIMM = null;

    /**
     * A null context returns the last cached manager. That is null until some call has passed a
     * context.
     */
    public static InputMethodManager getInputMethodManager(Context context) {
        return (context == null ? sIMM : (sIMM = ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE))));
    }

    /**
     * @description 键盘显示/隐藏 ResultReceiver
     */
    public static final class SoftKeyboardResultReceiver extends ResultReceiver {

        protected SoftKeyboardResultReceiver() {
            super(null);
        }

        @Override
        public final void onReceiveResult(int resultCode, Bundle resultData) {
            throw null;
        }
    }

    /**
     * @description 隐藏软件盘
     * @param clickView:view点击区域
     * @return void
     */
    public static void hideKeyboard(View clickView) {
        if (clickView == null)
            return;
        Context context = clickView.getContext();
        IBinder windowToken = clickView.getWindowToken();
        InputMethodManager inputMethodManager = getInputMethodManager(context);
        // HIDE_NOT_ALWAYS leaves the keyboard up if the user explicitly forced it open.
        if (inputMethodManager != null)
            inputMethodManager.hideSoftInputFromWindow(windowToken, InputMethodManager.HIDE_NOT_ALWAYS, null);
    }

    /**
     * @description 显示键盘
     * @param outView:view点击区域
     * @return void
     */
    public static void showKeyboard(View outView) {
        if (outView == null)
            return;
        Context context = outView.getContext();
        InputMethodManager inputMethodManager = getInputMethodManager(context);
        // Focus is requested first so that the view asking for input is the focused one.
        if (!outView.isFocused()) {
            outView.requestFocus();
        }
        if (inputMethodManager != null)
            inputMethodManager.showSoftInput(outView, 0);
    }

    /**
     * @description 软键盘高度、显示/隐藏监听器
     */
    public final static class SoftKeyBoardListener implements ViewTreeObserver.OnGlobalLayoutListener {

        /**
         * Content area view whose layout changes are observed
         */
        private final View mRootView;
        /**
         * Content area height before viewTree layout changes
         */
        int mLastHeight;
        /**
         * Covered heights up to the navigation bar height are treated as keyboard hidden.
         */
        final int mBottomBarHeight;
        private SoftKeyBoardListener.OnSoftKeyBoardChangeListener onSoftKeyBoardChangeListener;
        /**
         * Asynchronously retrieve soft keyboard height according to global layout changes
         */
        private final Runnable delayCheckRunnable = () -> checkKeyboardHeight(this);


        public SoftKeyBoardListener(FragmentActivity activity) {
            //Get root view
            View contentView = activity.getWindow().getDecorView().findViewById(android.R.id.content);
            this.mRootView = contentView;
            contentView.getViewTreeObserver().addOnGlobalLayoutListener(this);
            //The navigation bar height needs to be excluded from the difference between the two heights
            mBottomBarHeight = DisplayUtil.getNavigationBarHeight(contentView.getContext());
        }

        /**
         * Calculate soft keyboard height
         */
        public static void checkKeyboardHeight(SoftKeyBoardListener softKeyboard) {
            if (softKeyboard.onSoftKeyBoardChangeListener == null) {
                return;
            }
            //Get content area visible display frame
            Rect rect = new Rect();
            View rootView = softKeyboard.mRootView;
            rootView.getWindowVisibleDisplayFrame(rect);
            //rect.bottom is content area visible bottom, rootView.getHeight() is content area max height
            //The difference is the height covered below the visible frame
            int h = rootView.getHeight() - rect.bottom;
            // Callbacks fire only when the covered height changes. mLastHeight starts at 0, so a
            // first measurement of 0 reports nothing.
            if (softKeyboard.mLastHeight != h) {
                softKeyboard.mLastHeight = h;
                if (h <= softKeyboard.mBottomBarHeight) {
                    //Soft keyboard hidden
                    softKeyboard.onSoftKeyBoardChangeListener.onKeyboardHidden();
                } else {
                    //Soft keyboard shown
                    softKeyboard.onSoftKeyBoardChangeListener.onKeyboardShown(h);
                }
            }
        }

        public static void attach(FragmentActivity activity, SoftKeyBoardListener.OnSoftKeyBoardChangeListener listener) {
            // The layout callback is registered in the constructor, before this listener is set.
            // Until then onGlobalLayout ignores layout changes.
            new SoftKeyBoardListener(activity).onSoftKeyBoardChangeListener = listener;
        }

        @Override
        public final void onGlobalLayout() {

            if (onSoftKeyBoardChangeListener == null)
                return;

            // Removing before reposting merges a burst of layout passes within 100 ms into one
            // delayed run, made after the layout has settled.
            this.mRootView.removeCallbacks(this.delayCheckRunnable);
            this.mRootView.postDelayed(this.delayCheckRunnable, 100);
        }


        public interface OnSoftKeyBoardChangeListener {
            void onKeyboardHidden();

            void onKeyboardShown(int height);
        }
    }


}
