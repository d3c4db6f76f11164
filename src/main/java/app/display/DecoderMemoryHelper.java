/*
 * Sets an ImageDecoder's memory size policy to the fixed value 0, so callers pass only the
 * decoder.
 */
package app.display;

import android.graphics.ImageDecoder;

public final class DecoderMemoryHelper {
    public static void setMemoryPolicyLowRam(ImageDecoder decoder) {
        decoder.setMemorySizePolicy(0);
    }
}
