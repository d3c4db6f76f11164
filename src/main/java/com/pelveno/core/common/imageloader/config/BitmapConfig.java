package com.pelveno.core.common.imageloader.config;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileInputStream;
import java.io.IOException;

/**
 * Class used to store bitmap config.
 */
public class BitmapConfig {

    /**
     * Largest expected width; the sample size is chosen so the decoded image stays above it.
     */
    private final int mOutWidth;

    private final int mOutHeight;

    private final Bitmap.Config mPreferred;

    /**
     * Create instance with width and height info, and the default value of bitmap config is RGB_565
     * @param outWidth see {@link #mOutWidth}
     * @param outHeight see {@link #mOutHeight}
     */
    public BitmapConfig(int outWidth, int outHeight) {
        mOutWidth = outWidth;
        mOutHeight = outHeight;
        mPreferred = Bitmap.Config.RGB_565;
    }

    /**
     * Create decode options for decoding
     * @param fis FileInputStream
     * @return Options created
     */
    public final BitmapFactory.Options createDecodeOptions(final FileInputStream fis) {

        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = mPreferred;

        try {
            // A bounds-only pass fills outWidth/outHeight without allocating pixels, so the sample
            // size can be chosen before the real decode.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFileDescriptor(fis.getFD(), null, options);

            final int outWidth = mOutWidth;
            final int outHeight = mOutHeight;

            final int width = options.outHeight;
            final int height = options.outWidth;

            // Powers of two only, doubling while both halved dimensions still exceed their
            // targets. For example, a 4000x3000 source with a 500x500 target gives 1500 and 2000,
            // then 4.
            int sampleSize = 1;
            if (width > outHeight || height > outWidth) {
                final int heightRatio = width / 2;
                final int widthRatio = height / 2;
                while ((heightRatio / sampleSize) > outHeight && (widthRatio / sampleSize) > outWidth) {
                    sampleSize *= 2;
                }
            }
            options.inSampleSize = sampleSize;

        } catch (IOException e) {
        }

        // Reset so that the returned options do a full decode. If the bounds pass throws, the
        // sample size keeps its default.
        options.inJustDecodeBounds = false;

        return options;
    }
}
