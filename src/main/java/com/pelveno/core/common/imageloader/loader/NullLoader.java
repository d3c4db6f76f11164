/*
 * The fallback for unregistered schemes. decode always returns null, so the error placeholder is
 * shown.
 */
package com.pelveno.core.common.imageloader.loader;

import android.graphics.Bitmap;

import com.pelveno.core.common.imageloader.request.BitmapRequest;

public class NullLoader extends AbsLoader {
    @Override
    public final Bitmap decode(BitmapRequest bitmapRequest) {
        return null;
    }
}
