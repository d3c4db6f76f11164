package com.pelveno.tool.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;

import androidx.core.text.TextUtilsCompat;
import androidx.core.view.ViewCompat;

import java.util.Locale;

/**
 * Screen and display measures. The screen size class is measured once per activity and kept
 * until reset().
 */
public final class DisplayUtil {

    /** Smallest width (dp) from which a device counts as a pad. */
    private static final int PAD_MIN_WIDTH_DP = 600;

    private static int sScreenSize = -1;

    private DisplayUtil() {
    }

    public static void reset() {
        sScreenSize = -1;
    }

    /** The configuration's screen size class (Configuration.SCREENLAYOUT_SIZE_*). */
    public static int getScreenSize(Context context) {
        if (sScreenSize < 0) {
            sScreenSize = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        }
        return sScreenSize;
    }

    public static boolean isPad(Context context) {
        return context.getResources().getConfiguration().smallestScreenWidthDp >= PAD_MIN_WIDTH_DP;
    }

    public static float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    public static float dipToPx(Context context, float dip) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, context.getResources().getDisplayMetrics());
    }

    public static int getDisplayHeight(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.heightPixels;
    }

    /** Height of the window's visible frame. */
    public static int getWindowHeight(Context context) {
        if (context instanceof Activity && ((Activity) context).getWindow() != null) {
            Rect frame = new Rect();
            ((Activity) context).getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
            if (frame.height() > 0) {
                return frame.height();
            }
        }
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getStatusBarHeight(Context context) {
        return getSystemDimension(context, "status_bar_height");
    }

    public static int getNavigationBarHeight(Context context) {
        return getSystemDimension(context, "navigation_bar_height");
    }

    private static int getSystemDimension(Context context, String name) {
        Resources resources = context.getResources();
        int id = resources.getIdentifier(name, "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    public static boolean isInMultiWindowMode(Activity activity) {
        return activity.isInMultiWindowMode();
    }

    public static boolean isInMultiWindow(Activity activity) {
        return isInMultiWindowMode(activity);
    }

    /** Whether the current locale is written right to left. */
    public static boolean isRtl() {
        return TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == ViewCompat.LAYOUT_DIRECTION_RTL;
    }

    public static boolean isLayoutRtl() {
        return TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL;
    }

    public static boolean supportsLayoutDirection() {
        return true;
    }

    /** The keyboard counts as shown when the visible frame is over 100 dp shorter than the root. */
    public static boolean isSoftKeyboardVisible(Context context, View view) {
        View root = view.getRootView();
        Rect frame = new Rect();
        root.getWindowVisibleDisplayFrame(frame);
        return root.getHeight() - frame.height() > dipToPx(context, 100);
    }
}
