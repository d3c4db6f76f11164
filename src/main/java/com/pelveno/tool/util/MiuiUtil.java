/*
 * Window and status bar adjustments that depend on device type and system properties.
 * detectDeviceType sets sIsPhone. applyExtraFlags and setDarkStatusBar read it, so until
 * detectDeviceType has run they act as on a non-phone. The property check and the status bar
 * height are cached in static fields for the life of the process.
 */
package com.pelveno.tool.util;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;

public final class MiuiUtil {

	/**
	 * null means isMiuiSupported has not run yet.
	 */
	private static Boolean sISBSupported;

	/**
	 * Stays false until detectDeviceType runs.
	 */
	private static boolean sIsPhone;

	/**
	 * 0 means the height is not cached yet.
	 */
	private static int sStatusBarHeight;

	/**
	 * Found once from the first params class passed in, then reused for every later params.
	 */
	private static Field sFieldExtraFlags;

	/**
	 * getField finds only public fields. If the field is absent, null is returned, and because the
	 * cache stays null the lookup is tried again on the next call.
	 */
	public static Field getExtraFlagsField(final WindowManager.LayoutParams params) {
		if (sFieldExtraFlags == null) {
			try {
				sFieldExtraFlags = params.getClass().getField("extraFlags");
				sFieldExtraFlags.setAccessible(true);
			} catch (final NoSuchFieldException e) {
			}
		}
		return sFieldExtraFlags;
	}

	/**
	 * When DisplayUtil reports no height, falls back to 25 dp converted by the density, for
	 * example 25 × 3.0 = 75 px. The first positive result is cached for later calls.
	 */
	public static int getStatusBarHeight(final Context context) {
		if (MiuiUtil.sStatusBarHeight > 0) {
			return MiuiUtil.sStatusBarHeight;
		}
		int height = DisplayUtil.getStatusBarHeight(context);
		if (height <= 0) {
			height = (int) (25 * DisplayUtil.getDensity(context));
		}
		MiuiUtil.sStatusBarHeight = height;
		return height;
	}

	/**
	 * True only when ro.miui.ui.version.name equals V6, V7, V8 or V9, ignoring case. Because
	 * equalsIgnoreCase is called on the literal, a null property simply gives false.
	 */
	public static boolean isMiuiSupported() {
		if (MiuiUtil.sISBSupported == null) {
			MiuiUtil.sISBSupported = "V6".equalsIgnoreCase(SystemUtil.getSystemProperty(
					"ro.miui.ui.version.name", null))
					|| "V7".equalsIgnoreCase(SystemUtil.getSystemProperty("ro.miui.ui.version.name", null))
					|| "V8".equalsIgnoreCase(SystemUtil.getSystemProperty("ro.miui.ui.version.name", null))
					|| "V9".equalsIgnoreCase(SystemUtil.getSystemProperty("ro.miui.ui.version.name", null));
		}
		return MiuiUtil.sISBSupported;
	}

	/**
	 * Sets sIsPhone from DisplayUtil.isPad. On a non-phone with ro.miui.ui.version.name set, it
	 * also fills the isMiuiSupported cache ahead of time.
	 */
	public static void detectDeviceType(final Context context) {
		MiuiUtil.sIsPhone = !DisplayUtil.isPad(context);

		if (MiuiUtil.sIsPhone
				&& SystemUtil.getSystemProperty("ro.build.display.id", "").toLowerCase().contains("flyme")) {
		} else if (!TextUtils.isEmpty(SystemUtil.getSystemProperty("ro.miui.ui.version.name", null))) {
			if (!MiuiUtil.sIsPhone) {
				isMiuiSupported();
			}
		} else {
			if (MiuiUtil.sIsPhone) {
				if (!TextUtils.isEmpty(SystemUtil.getSystemProperty("ro.build.version.opporom", null))) {
				}
			}
		}
	}

	/**
	 * When supported, copies the old window's extraFlags value onto params. If the field cannot be
	 * read, 0 is written instead. Phones also get FLAG_TRANSLUCENT_STATUS.
	 */
	public static void applyExtraFlags(final WindowManager.LayoutParams params, final Window olderWnd) {
		if (MiuiUtil.isMiuiSupported()) {
			final WindowManager.LayoutParams oldLayoutParams = olderWnd.getAttributes();
			final Field fieldExtraFlags = MiuiUtil.getExtraFlagsField(oldLayoutParams);
			int extraFlags = 0;
			if (fieldExtraFlags != null) {
				try {
					extraFlags = fieldExtraFlags.getInt(oldLayoutParams);
				} catch (IllegalAccessException | IllegalArgumentException e1) {
				}
			}

			final Field newExtraFld = MiuiUtil.getExtraFlagsField(params);
			try {
				if (newExtraFld != null) {
					newExtraFld.setInt(params, extraFlags);
				}
			} catch (IllegalAccessException | IllegalArgumentException e1) {
			}
		}
		if (MiuiUtil.sIsPhone) {
			params.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
		}
		if (MiuiUtil.sIsPhone) {
			params.flags |= 0x80000000;
		}
	}

	/**
	 * Clearing SYSTEM_UI_FLAG_LIGHT_STATUS_BAR switches the status bar back to light icons. This
	 * happens only on phones where ro.build.version.opporom or ro.miui.ui.version.name is
	 * non-empty.
	 */
	public static void setDarkStatusBar(final View decorView) {
		if (MiuiUtil.sIsPhone) {
			if (!TextUtils.isEmpty(SystemUtil.getSystemProperty("ro.build.version.opporom", null))
					|| !TextUtils.isEmpty(SystemUtil.getSystemProperty("ro.miui.ui.version.name", null))) {
				decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
						& ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
			}
		}
	}
}
