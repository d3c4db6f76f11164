package com.pelveno.core.common.imageloader.cache;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.pelveno.core.common.imageloader.request.BitmapRequest;

/**
 * 存储基础接口
 */
public interface BitmapCache {

    /**
     * 可复用图片池
     */
    Bitmap reuseBitmap(BitmapFactory.Options options);

    /**
     * get
     */
    Bitmap get(BitmapRequest request);

    /**
     * put
     */
    void put(BitmapRequest request, Bitmap bitmap);

    /**
     * clean cache
     */
    void clear();

    /**
     * dispose cache
     */
    void dispose();


}
