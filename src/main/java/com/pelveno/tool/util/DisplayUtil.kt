/*
 * Converts dp to pixels, reads screen, window and system-bar sizes, and sets a view's rounded
 * background or an activity's edge-to-edge window flags. Nearly every value is read again from the
 * context's resources on each call. The only kept state is the screen size class in screenSize,
 * filled by the first getScreenSize call and cleared by reset(). dp2px, dipToPx, isInMultiWindow
 * and isLayoutRtl only forward to dpToPx, isInMultiWindowMode and isRtl.
 */
package com.pelveno.tool.util

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.graphics.Rect
import android.graphics.drawable.GradientDrawable
import android.util.DisplayMetrics
import android.view.View
import androidx.core.text.TextUtilsCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import java.util.Locale

/** Screen sizes and units. */
object DisplayUtil {
    /**
     * Direction comes from Locale.getDefault(), not from any view, so it follows the device
     * language.
     */
    @JvmStatic
    fun isRtl(): Boolean =
        TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == ViewCompat.LAYOUT_DIRECTION_RTL

    @JvmStatic
    fun getDisplayMetrics(context: Context): DisplayMetrics = context.resources.displayMetrics

    /** Gives the view a background of the colour with the corner radii (eight values, as a path's). */
    @JvmStatic
    fun setRoundBackground(view: View, color: Int, radii: FloatArray) {
        // Each call builds a new GradientDrawable, so views given the same colour do not share one
        // drawable.
        view.background = GradientDrawable().apply {
            setColor(color)
            cornerRadii = radii
        }
    }

    @JvmStatic
    fun getDensity(context: Context): Float = context.resources.displayMetrics.density

    /**
     * Adding 0.5 before truncating rounds to the nearest pixel: 10 dp at density 2.625 gives 26.25
     * + 0.5 = 26.75, which becomes 26.
     */
    @JvmStatic
    fun dpToPx(context: Context, dp: Number): Int = (dp.toFloat() * getDensity(context) + 0.5f).toInt()

    @JvmStatic
    fun dp2px(context: Context, dp: Number): Int = dpToPx(context, dp)

    @JvmStatic
    fun dipToPx(context: Context, dp: Number): Int = dpToPx(context, dp)

    @JvmStatic
    fun getScreenHeight(context: Context): Int = context.resources.displayMetrics.heightPixels

    @JvmStatic
    fun getStatusBarHeight(context: Context): Int = dimenByName(context, "status_bar_height")

    @JvmStatic
    fun getNavigationBarHeight(context: Context): Int = dimenByName(context, "navigation_bar_height")

    /**
     * Counts SCREENLAYOUT_SIZE_LARGE and XLARGE; isPad uses smallestScreenWidthDp instead, so the
     * two can disagree.
     */
    @JvmStatic
    fun isTablet(context: Context): Boolean =
        (context.resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK) >=
            Configuration.SCREENLAYOUT_SIZE_LARGE

    /** Lays the activity out edge to edge, under the system bars. */
    @JvmStatic
    fun setupWindowDisplay(activity: Activity) {
        // With decor fitting turned off, content draws under the status and navigation bars.
        // LAYOUT_STABLE keeps the reported insets as if the bars were shown.
        WindowCompat.setDecorFitsSystemWindows(activity.window, false)
        activity.window.decorView.systemUiVisibility =
            activity.window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
    }

    /** Smallest width (dp) from which a device counts as a pad. */
    private const val PAD_MIN_WIDTH_DP = 600

    /**
     * -1 means not measured yet; every size class after masking is 0 or more.
     */
    private var screenSize = -1

    /** Drops the measured screen size class, so the next activity is measured again. */
    @JvmStatic
    fun reset() {
        screenSize = -1
    }

    /** The configuration's screen size class (Configuration.SCREENLAYOUT_SIZE_*). */
    @JvmStatic
    fun getScreenSize(context: Context): Int {
        // The first caller's context sets the value, and later contexts are ignored until reset().
        if (screenSize < 0) {
            screenSize = context.resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK
        }
        return screenSize
    }

    /**
     * Smallest width ignores orientation, so a 360 dp wide phone is not a pad even in landscape.
     */
    @JvmStatic
    fun isPad(context: Context): Boolean = context.resources.configuration.smallestScreenWidthDp >= PAD_MIN_WIDTH_DP

    @JvmStatic
    fun getDisplayHeight(activity: Activity): Int {
        val metrics = DisplayMetrics()
        activity.windowManager.defaultDisplay.getMetrics(metrics)
        return metrics.heightPixels
    }

    /** Height of the window's visible frame. */
    @JvmStatic
    fun getWindowHeight(context: Context): Int {
        // Only an Activity with a window has a decor view to measure. Otherwise, or when the frame
        // is still empty, the full screen height is returned.
        if (context is Activity && context.window != null) {
            val frame = Rect()
            context.window.decorView.getWindowVisibleDisplayFrame(frame)
            if (frame.height() > 0) return frame.height()
        }
        return context.resources.displayMetrics.heightPixels
    }

    @JvmStatic
    fun isInMultiWindowMode(activity: Activity): Boolean = activity.isInMultiWindowMode

    @JvmStatic
    fun isInMultiWindow(activity: Activity): Boolean = isInMultiWindowMode(activity)

    @JvmStatic
    fun isLayoutRtl(): Boolean = isRtl()

    @JvmStatic
    fun supportsLayoutDirection(): Boolean = true

    /** The keyboard counts as shown when the visible frame is over 100 dp shorter than the root. */
    @JvmStatic
    fun isSoftKeyboardVisible(context: Context, view: View): Boolean {
        // Uses the root view so the whole window is compared, not only the given view.
        val root = view.rootView
        val frame = Rect()
        root.getWindowVisibleDisplayFrame(frame)
        // Root 2000 px and frame 1200 px at density 3 give a threshold of 300 px; 800 > 300, so
        // the keyboard counts as shown.
        return root.height - frame.height() > dpToPx(context, 100)
    }

    private fun dimenByName(context: Context, name: String): Int {
        // getIdentifier gives 0 for an unknown name, and the height is then 0.
        val id = context.resources.getIdentifier(name, "dimen", "android")
        return if (id > 0) context.resources.getDimensionPixelSize(id) else 0
    }
}
