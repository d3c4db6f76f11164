/*
 * Keeps signature bitmaps in memory under composite keys of the form "name,width,height", with a
 * cache budget of one eighth of the heap. getKey rounds the requested size up to a coarse step and
 * returns either an already-known key for a near size or a new one. The caller then uses that key
 * with get and put. mKeyList records every key ever put and is emptied only by removeAll, so it
 * can name keys whose bitmaps the LRU has already dropped.
 */
package com.misavan.pdf.reader.shell.sign.save;

import android.graphics.Bitmap;
import android.util.LruCache;

import java.util.ArrayList;
import java.util.List;

public class SignPicCache {

    private List<String> mKeyList = new ArrayList<>();
    private LruCache<String, Bitmap> mPicCache;

    public SignPicCache()
    {

        // The budget is in bytes, the same unit sizeOf reports, so the cache holds about
        // maxMemory/8 bytes of pixels.
        int maxMemory = (int) Runtime.getRuntime().maxMemory();
        int cacheSize = maxMemory / 8;
        mPicCache = new LruCache<String, Bitmap>(cacheSize) {
            @Override
            public void entryRemoved(boolean evicted, String key, Bitmap oldValue, Bitmap newValue) {
                // Recycles a bitmap only when it is removed or replaced by an explicit call
                // (evicted is false), not when the LRU drops it for size.
                if (!evicted && (oldValue != null) && !oldValue.isRecycled()) {
                    oldValue.recycle();
                }
            }

            @Override
            public int sizeOf(String key, Bitmap value) {
                return (value.getRowBytes() * value.getHeight());
            }
        };
    }

    /**
     * Rounds value up to a multiple of a size-dependent step: 63 uses step 10 and gives 70, 130
     * uses step 25 and gives 150, 400 uses step 50 and stays 400.
     */
    private int getInt(int value) {
        int step;
        if (value >= 0 && value < 60) {
            step = 5;
        } else if (60 <= value && value < 120) {
            step = 10;
        } else if (value >= 360) {
            step = 50;
        } else {
            step = 25;
        }
        if (value % step == 0) {
            return value;
        }
        return (value / step) * step + step;
    }

    public Bitmap get(String key) {
        return mPicCache.get(key);
    }

    /**
     * Matches a stored key by prefix, then reads fields 1 and 2 as width and height; one equal
     * rounded dimension is enough to reuse that key.
     */
    public String getKey(String key, int width, int height) {
        int wi = getInt(width);
        int hi = getInt(height);
        for (String k : mKeyList) {
            if (k.startsWith(key)) {
                String[] ss = k.split(",");
                int w = Integer.valueOf(ss[1]).intValue();
                int h = Integer.valueOf(ss[2]).intValue();
                if (wi == w || hi == h) {
                    return k;
                }
            }
        }
        return key + "," + wi + "," + hi;
    }

    public void put(String key, Bitmap bm) {
        // An existing entry is never overwritten; a null bitmap is ignored.
        if (get(key) == null && bm != null) {
            if (!mKeyList.contains(key)) {
                mKeyList.add(key);
            }
            mPicCache.put(key, bm);
        }
    }

    public void removeAll() {
        mPicCache.evictAll();
        mKeyList.clear();
    }
}
