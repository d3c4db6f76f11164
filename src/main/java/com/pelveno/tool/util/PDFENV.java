/*
 * Process-wide store of display width, height, density and device type, refreshed from an Activity
 * by updateDisplayInfo. Until the first update, sizes and dip read as 0 and isPad reads as true.
 * The sign-activation flag is only stored and returned.
 */
package com.pelveno.tool.util;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.WindowManager;

public final class PDFENV {

	private static int display_width;

	private static int display_height;

	private static float DIP;

	private static boolean PDF_SignActivated = false;

	/**
	 * Defaults to true until updateDisplayInfo sets it.
	 */
	private static boolean isPad = true;

	public static float getDip() {
		return PDFENV.DIP;
	}

	public static int getDisplayHeight() {
		return PDFENV.display_height;
	}

	public static int getDisplayWidth() {
		return PDFENV.display_width;
	}

	public static boolean isSignActivated() {
		return PDFENV.PDF_SignActivated;
	}

	public static boolean isPad() {
		return PDFENV.isPad;
	}

	public static boolean isPhone() {
		return !PDFENV.isPad;
	}

	/**
	 * DisplayUtil.reset runs before any DisplayUtil query. If the screen size is negative, width
	 * or height is not positive, or dip or sp is not positive, the method reposts itself every 200
	 * ms until all values are valid. The Runnable keeps the activity referenced while it waits.
	 */
	public static void updateDisplayInfo(final Activity activity) {
		DisplayUtil.reset();
		PDFENV.isPad = DisplayUtil.isPad(activity);

		final int orientation = activity.getResources().getConfiguration().orientation;

		final boolean isError = DisplayUtil.getScreenSize(activity) < 0;

		final DisplayMetrics displayMetrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

		// Width comes from the default display, while height comes from DisplayUtil.
		PDFENV.display_width = ((WindowManager) activity
				.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
		PDFENV.display_height = DisplayUtil.getDisplayHeight(activity);

		final boolean isError2 = !(PDFENV.display_width > 0 && PDFENV.display_height > 0);

		DisplayUtil.getNavigationBarHeight(activity);
		DisplayUtil.getNavigationBarHeight(activity);
		DisplayUtil.getNavigationBarHeight(activity);
		DisplayUtil.getNavigationBarHeight(activity);

		// Compute dip.
		PDFENV.DIP = TypedValue
				.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1.0f, displayMetrics);
		final float sp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 1.0f,
				displayMetrics);

		final boolean isError3 = PDFENV.DIP <= 0 || sp <= 0;

		if (isError | isError2 | isError3) {
			HandlerUtil.getInstance().postDelayed(new Runnable() {

				@Override
				public void run() {
					updateDisplayInfo(activity);
				}
			}, 200L);
		}
	}

	public static void setDisplayHeight(final int display_height) {
		PDFENV.display_height = display_height;
	}

	public static void setDisplayWidth(final int display_width) {
		PDFENV.display_width = display_width;
	}

	public static void setSignActivated(final boolean signActivated) {
		PDFENV.PDF_SignActivated = signActivated;
	}
}
