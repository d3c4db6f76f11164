/*
 * Triggers short vibrations through the system vibrator taken from the application context.
 */
package com.common

import android.content.Context
import android.os.VibrationEffect
import android.os.Vibrator
import com.pelveno.tool.PdfApplication.Companion.appContext

object  VibratorHelper {
    
    fun vibrate() {
        // A 0 ms delay, then 50 ms of vibration.
        vibratePattern(longArrayOf(0, 50))
    }

    fun vibratePattern(pattern: LongArray) {
        val context = appContext
        val vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator ?: return
        // A repeat index of -1 plays the pattern once.
        vibrator.vibrate(VibrationEffect.createWaveform(pattern, -1))
    }
}
