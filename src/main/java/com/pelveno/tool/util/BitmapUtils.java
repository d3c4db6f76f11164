/*
 * Decodes, loads and saves bitmaps. createSampleOptions measures an image through its file
 * descriptor and picks a power-of-two sample size toward the screen size, loadBitmapInto fetches a
 * URI with Glide and hands the result to a BitmapCallBack, and saveBitmap writes a PNG. The
 * methods share no state.
 */
package com.pelveno.tool.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Utility class for Bitmap.
 */
public final class BitmapUtils {

    /*
     * Create sample options so that the decoded bitmap fits the screen size
     */
    public static BitmapFactory.Options createSampleOptions(FileInputStream fis, Context context) {
        BitmapFactory.Options bmpFactoryOptions = new BitmapFactory.Options();
        bmpFactoryOptions.inPreferredConfig = Bitmap.Config.RGB_565;
        try {
            Context appContext = context.getApplicationContext();
            // This bounds-only pass fills outWidth and outHeight without allocating pixels.
            bmpFactoryOptions.inJustDecodeBounds = true;
            BitmapFactory.decodeFileDescriptor(fis.getFD(), null, bmpFactoryOptions);

            // If the image is larger than the screen.
            if ((bmpFactoryOptions.outWidth > DisplayUtil.getDisplayMetrics(appContext).widthPixels
                    || bmpFactoryOptions.outHeight > DisplayUtil.getDisplayMetrics(appContext).heightPixels)) {
                // Get bitmap size according to context screen size.
                int desWidth = Math.min(bmpFactoryOptions.outWidth, DisplayUtil.getDisplayMetrics(appContext).widthPixels);
                int desHeight = Math.min(bmpFactoryOptions.outHeight, DisplayUtil.getDisplayMetrics(appContext).heightPixels);

                int inSampleSize = 1;
                int heightRatio = bmpFactoryOptions.outHeight;
                int widthRatio = bmpFactoryOptions.outWidth;
                if (heightRatio > desHeight || widthRatio > desWidth) {
                    heightRatio /= 2;
                    widthRatio /= 2;

                    // With a 1080x1920 screen, an 8000x6000 image gives targets 1080 and 1920 and
                    // halved ratios 3000 and 4000. One doubling makes the size 2, then 1500 is not
                    // above 1920, so the sample size is 2. A 4000x3000 image stops at 1.
                    while (inSampleSize != 0 && heightRatio / inSampleSize > desHeight
                            && widthRatio / inSampleSize > desWidth) {
                        inSampleSize *= 2;
                    }
                }

                bmpFactoryOptions.inSampleSize = inSampleSize;
            }
        } catch (IOException ignored) {
        }

        // This reset lets the caller's next decode with these options return pixels; if reading
        // the descriptor threw, the options come back with the default sample size.
        bmpFactoryOptions.inJustDecodeBounds = false;

        return bmpFactoryOptions;
    }

    /* Load bitmap from uri and pass it to the callback */
    public static void loadBitmapInto(Context context, Uri bitmapUri, int width, int height, BitmapCallBack callback) {
        // A null context or URI returns without ever calling the callback.
        if (null == context) {
            return;
        }

        if (null == bitmapUri) {
            return;
        }

        RequestBuilder<Bitmap> builder = Glide.with(context).asBitmap().load(bitmapUri);
        builder.into(new CustomTarget<Bitmap>(width, height) {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                callback.onBitmapReady(resource);
            }

            @Override
            public void onLoadCleared(Drawable placeholder) {
            }
        });
    }

    public static boolean saveBitmap(String filePath, Bitmap bitmap) {
        FileOutputStream fos = null;
        try {
            FileUtil.recreateFile(filePath);
            fos = new FileOutputStream(filePath);
        } catch (FileNotFoundException e) {
            fos = null;
        } catch (IOException e) {
            e.printStackTrace();
        }

        // fos stays null when opening fails, whether by FileNotFoundException or another
        // IOException, and the method then returns false without touching the bitmap.
        if (fos == null) {
            return false;
        }

        // PNG is lossless, so the quality value 100 is ignored; the result is compress's own
        // success flag, returned after the stream is closed.
        boolean result = bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
        FileUtil.closeOutputStream(fos);

        return result;
    }

    public interface BitmapCallBack {
        void onBitmapReady(Bitmap bitmap);
    }
}
