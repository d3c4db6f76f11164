/*
 * Sets an ImageDecoder's allocator to the fixed value 3, which goes to the platform unchanged.
 */
package app.display;

import android.graphics.ImageDecoder;

public final class DecoderAllocatorHelper {
    public static void setHardwareAllocator(ImageDecoder decoder) {
        decoder.setAllocator(3);
    }
}
