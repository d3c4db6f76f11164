/*
 * Lazily created shared instance that satisfies BitmapCache but holds nothing: lookups and reuse
 * return null, and put and clear do nothing.
 */
package com.pelveno.core.common.imageloader.cache;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.pelveno.core.common.imageloader.request.BitmapRequest;

/**
 * disk cache,现在不用
 */
public class DiskCache implements BitmapCache {

    private static volatile DiskCache mDiskCache;

    // 单例模式
    public static DiskCache getInstance() {
        // Double-checked creation; the field is volatile so a thread that skips the lock never
        // sees a partly built instance.
        if (mDiskCache == null) {
            synchronized (DiskCache.class) {
                if (mDiskCache == null) {
                    mDiskCache = new DiskCache();
                }
            }
        }
        return mDiskCache;
    }

    @Override
    public final Bitmap reuseBitmap(BitmapFactory.Options options) {
        return null;
    }

    @Override
    public final synchronized Bitmap get(BitmapRequest request) {
        return null;
    }

    @Override
    public final void put(BitmapRequest request, Bitmap bitmap) {

    }

    @Override
    public final void clear() {

    }

    @Override
    public final void dispose() {
        try {
            // Drops the shared instance, so the next getInstance builds a fresh one; anyone still
            // holding the old instance keeps it.
            mDiskCache = null;
        } catch (Exception e) {
        }
    }
}
