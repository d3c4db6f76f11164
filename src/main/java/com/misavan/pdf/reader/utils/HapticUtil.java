/*
 * Gives a 20 ms vibration at the device's default strength through the application context's
 * vibrator service; it does nothing when the service is missing or the device has no vibrator.
 */
package com.misavan.pdf.reader.utils;

import android.content.Context;
import android.os.VibrationEffect;
import android.os.Vibrator;

import com.pelveno.tool.PdfApplication;

/**
 * A short vibration that marks a menu coming up under the finger.
 */
public final class HapticUtil {

    private static final long DURATION_MS = 20;

    private HapticUtil() {
    }

    public static void vibrate() {
        Vibrator vibrator = (Vibrator) PdfApplication.getAppContext().getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null && vibrator.hasVibrator()) {
            vibrator.vibrate(VibrationEffect.createOneShot(DURATION_MS, VibrationEffect.DEFAULT_AMPLITUDE));
        }
    }
}
