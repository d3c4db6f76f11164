/*
 * Layers the per-instance MemoryCache over the process-wide DiskCache singleton: lookups return
 * what the memory cache holds, writes go to both, and clear and dispose reach both layers.
 */
package com.pelveno.core.common.imageloader.cache;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.pelveno.core.common.imageloader.request.BitmapRequest;

/**
 * 内存缓存 & disk cache
 */
public class DoubleCache implements BitmapCache {

    private DiskCache mDiskCache = null; // disk cache
    private MemoryCache mMemoryCache = null; // 有记忆功能的cache，lrucache

    public DoubleCache() {
        mMemoryCache = new MemoryCache();
        // All DoubleCache instances share this disk cache, so dispose on any of them drops the
        // shared singleton and later getInstance calls create a new one.
        mDiskCache = DiskCache.getInstance();

    }

    @Override
    public final Bitmap reuseBitmap(BitmapFactory.Options options) {
        // Reuse candidates come only from the memory layer's pool of bitmaps removed from its LRU.
        return mMemoryCache.reuseBitmap(options);
    }

    @Override
    public final Bitmap get(BitmapRequest request) {

        // 先memoryCache
        Bitmap value = mMemoryCache.get(request);
        if (value == null) {
            // 如果没有找到则diskcache
            synchronized (mDiskCache) {
            }
        }
        return value;
    }

    @Override
    public final void put(BitmapRequest request, Bitmap bitmap) {

        mDiskCache.put(request, bitmap);
        mMemoryCache.put(request, bitmap);

    }

    @Override
    public final void clear() {
        mDiskCache.clear();
        mMemoryCache.clear();
    }

    public final void clearMemoryCache() {
        mDiskCache.clear();
        mMemoryCache.clear();
    }

    @Override
    public final void dispose() {
        mDiskCache.dispose();
        mMemoryCache.dispose();
    }

    public final MemoryCache getMemoryCache() {
        return mMemoryCache;
    }

}
