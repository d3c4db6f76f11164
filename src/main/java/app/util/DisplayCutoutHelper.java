/*
 * Static helpers that read a display cutout's bottom safe inset and cast an object to
 * ImageDecoder.Source. Both return void, and the cast throws ClassCastException for any other
 * type.
 */
package app.util;

import android.graphics.ImageDecoder;
import android.view.DisplayCutout;

public final class DisplayCutoutHelper {

    public static void readSafeInsetBottom(DisplayCutout displayCutout) {
        displayCutout.getSafeInsetBottom();
    }

    public static void toImageSource(Object obj) {
        ImageDecoder.Source source = (ImageDecoder.Source) obj;
    }
}
