/*
 * Three stateless static wrappers for window cutout layout, a bottom bar's shadow colour and
 * text-layout parameters, so each can be called alone and in any order.
 */
package app.display;

import android.graphics.Color;
import android.text.PrecomputedText;
import android.text.TextPaint;
import android.view.WindowManager;

import com.google.android.material.bottomappbar.BottomAppBar;

public final class WindowTextHelper {
    public static void setCutoutMode(WindowManager.LayoutParams params, int layoutInDisplayCutoutMode) {
        // The mode is stored exactly as given, with no check against the allowed cutout modes.
        params.layoutInDisplayCutoutMode = layoutInDisplayCutoutMode;
    }

    public static void clearSpotShadow(BottomAppBar bar) {
        // Transparent has zero alpha, so the outline keeps its shape but casts no visible spot
        // shadow.
        bar.setOutlineSpotShadowColor(Color.TRANSPARENT);
    }

    public static PrecomputedText.Params.Builder createParamsBuilder(TextPaint paint) {
        // A fresh builder is returned on each call, so the caller adds its options and then calls
        // build.
        return new PrecomputedText.Params.Builder(paint);
    }
}
