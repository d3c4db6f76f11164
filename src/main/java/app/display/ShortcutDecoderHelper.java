/*
 * Two independent one-call static wrappers: one sets an ImageDecoder's allocator to the fixed
 * value 1, and the other reads a ShortcutInfo's disabled reason.
 */
package app.display;

import android.content.pm.ShortcutInfo;
import android.graphics.ImageDecoder;

public final class ShortcutDecoderHelper {
    public static void setSoftwareAllocator(ImageDecoder decoder) {
        decoder.setAllocator(1);
    }
    public static void readDisabledReason(ShortcutInfo info) {
        info.getDisabledReason();
    }
}
