/*
 * Keeps decoded bitmaps in an LRU cache keyed by request URI and sized in kilobytes, and moves
 * whatever leaves the LRU into a pool for BitmapFactory reuse. Every removal from the LRU, whether
 * eviction, replacement or evictAll, passes through entryRemoved into the soft-referenced pool.
 * reuseBitmap later picks a mutable bitmap from that pool that is large enough for a pending
 * decode. A ReentrantLock guards the pool. After dispose, get returns null and put does nothing.
 */
package com.pelveno.core.common.imageloader.cache;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;

import com.pelveno.core.common.imageloader.request.BitmapRequest;

import java.lang.ref.SoftReference;
import java.util.HashSet;
import java.util.Iterator;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Memory Cache
 */
public class MemoryCache implements BitmapCache {

    private ReentrantLock mLock = null;
    private HashSet mReusableBitmaps = new HashSet<SoftReference<Bitmap>>();//可复用的图片set的值

    private LruCache<String, Bitmap> mMemLruCache;

    public MemoryCache() {
        mLock = new ReentrantLock();

        // 取最大可用内存（KB）的 1/16 作为缓存大小
        final int memClass = (int) (Runtime.getRuntime().maxMemory() / 1024) / 16;
        // Example: a 256 MB heap limit is 262144 KB, so the LRU may hold about 16384 KB as
        // measured by sizeOf.
        mMemLruCache = new LruCache<String, Bitmap>(memClass) {

            // 被移出的图片放入可复用集合
            @Override
            public final void entryRemoved(boolean evicted, String key, Bitmap oldValue, Bitmap newValue) {

                try {
                    mLock.lockInterruptibly();
                    try {
                        // Soft references let the collector reclaim pooled bitmaps under memory
                        // pressure; replaced values (evicted false) are pooled too.
                        mReusableBitmaps.add(new SoftReference<Bitmap>(oldValue));
                    } finally {
                        mLock.unlock();
                    }
                } catch (InterruptedException e) {
                }
            }

            @Override
            public final int sizeOf(String key, Bitmap value) {
                // 计算缓存对象大小
                int result = (value == null ? 0 : value.getAllocationByteCount()) / 1024;

                // Bitmaps under 1 KB round down to zero, so they count as 1 and every entry weighs
                // something in the budget.
                if (result == 0) {
                    result = 1;
                }
                return result;
            }
        };

    }

    @Override
    public final Bitmap reuseBitmap(BitmapFactory.Options options) {

        Bitmap reuseBitmap = null;
        try {
            mLock.lockInterruptibly();
            try {
                if (mReusableBitmaps != null && !mReusableBitmaps.isEmpty()) {

                    final Iterator<SoftReference<Bitmap>> iterator = mReusableBitmaps.iterator();

                    while (iterator.hasNext()) {

                        final Bitmap item = iterator.next().get();

                        if (item != null && item.isMutable()) {

                            // A zero sample size would divide by zero, so no candidate can be
                            // chosen; the loop moves on without removing it and the result stays
                            // null.
                            if (options.inSampleSize == 0) {
                                continue;
                            }
                            // Needed bytes use the candidate's own config. For example, 1000x800
                            // at sample size 2 is 500x400, times 4 for ARGB_8888, which gives
                            // 800000 bytes. Configs not listed count 1 byte per pixel.
                            int width = options.outWidth / options.inSampleSize;
                            int height = options.outHeight / options.inSampleSize;
                            int byteCount = width * height;
                            int bPP = 1;
                            Bitmap.Config config = item.getConfig();
                            if (config == Bitmap.Config.ARGB_8888) {
                                bPP = 4;
                            } else if (config == Bitmap.Config.RGB_565) {
                                bPP = 2;
                            } else if (config == Bitmap.Config.ARGB_4444) {
                                bPP = 2;
                            } else if (config == Bitmap.Config.ALPHA_8) {
                                bPP = 1;
                            }
                            byteCount *= bPP;

                            // Check to see it the item can be used for inBitmap.
                            if (byteCount <= item.getAllocationByteCount()) {
                                reuseBitmap = item;
                                // Remove
                                iterator.remove();
                                break;
                            }
                        } else if (item != null) {
                            // Immutable bitmaps cannot serve as decode targets, so they are
                            // recycled and dropped; cleared soft references are dropped as well.
                            item.recycle();
                            iterator.remove();
                        } else {
                            iterator.remove();
                        }
                    }
                }
            } finally {
                mLock.unlock();
            }
        } catch (InterruptedException e) {
        }

        // Null when nothing fits, the pool is empty, or the thread is interrupted while waiting
        // for the lock.
        return reuseBitmap;
    }

    @Override
    public final Bitmap get(BitmapRequest info) {
        if (mMemLruCache == null) {
            return null;
        }

        return mMemLruCache.get(info.imageUri);
    }

    @Override
    public final void put(BitmapRequest request, Bitmap bitmap) {
        if (mMemLruCache == null) {
            return;
        }
        mMemLruCache.put(request.imageUri, bitmap);
    }

    @Override
    public final void clear() {

        if (mMemLruCache == null) {
            return;
        }

        // Evicting first matters: evictAll sends every entry through entryRemoved into the pool,
        // so the pool is emptied only afterwards and nothing is left behind.
        mMemLruCache.evictAll();

        try {
            mLock.lockInterruptibly();
            try {
                mReusableBitmaps.clear();
            } finally {
                mLock.unlock();
            }
        } catch (InterruptedException e) {
        }
    }

    @Override
    public final void dispose() {
        // clear must run before the fields are nulled, since it needs the LRU, the lock and the
        // pool.
        clear();
        mLock = null;
        mMemLruCache = null;
        mReusableBitmaps = null;
    }

}
