/*
 * Decodes a local image file named by the request's URI path. If the request has no positive size,
 * the whole image is decoded. Otherwise a bounds-only pass lets BitmapConfig choose a power-of-two
 * inSampleSize, and a cached bitmap is offered for memory reuse before a second stream does the
 * real decode. A missing file or any failure returns null, which load turns into the error
 * placeholder.
 */
package com.pelveno.core.common.imageloader.loader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.pelveno.core.common.imageloader.config.BitmapConfig;
import com.pelveno.core.common.imageloader.core.KImageLoader;
import com.pelveno.core.common.imageloader.request.BitmapRequest;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class LocalLoader extends AbsLoader {

    @Override
    public final Bitmap decode(BitmapRequest bitmapRequest) {
        final String filePath = Uri.parse(bitmapRequest.imageUri).getPath();
        final File imageFile = new File(filePath);
        if (!imageFile.exists()) {
            return null;
        }

        final int width = bitmapRequest.getWidth();
        final int height = bitmapRequest.getHeight();

        final BitmapFactory.Options options;
        try (FileInputStream stream = new FileInputStream(imageFile)) {
            if (width <= 0 || height <= 0) {
                // Null options decode at full size with no sampling.
                return BitmapFactory.decodeStream(stream, null, null);
            }
            // For a 4000x3000 image and a 500x500 target, the halves are 1500 and 2000. The sample
            // size doubles while both stay above 500 when divided: 1 to 2 to 4, then 375 ends the
            // loop. Sampling by 4 gives 1000x750.
            options = new BitmapConfig(width, height).createDecodeOptions(stream);
            // inBitmap reuse requires a mutable decode target.
            options.inMutable = true;
            // Reuse the memory of a cached bitmap when one is available
            final Bitmap reusable = KImageLoader.getInstance().getBitmapFromCache(options);
            if (reusable != null) {
                options.inBitmap = reusable;
            }
        } catch (IOException e) {
            return null;
        }

        try (FileInputStream stream = new FileInputStream(imageFile)) {
            // Reads a fresh stream after the bounds pass. Any decode failure, including a reused
            // bitmap that does not fit, returns null.
            return BitmapFactory.decodeStream(stream, null, options);
        } catch (Exception e) {
            return null;
        }
    }
}
