/*
 * Base for the per-scheme loaders. load first tries the cache; on a miss it calls the subclass's
 * decode, hands the result to the request's view and stores any non-null bitmap in the cache. With
 * fromGuiThread set, loadFromCache looks only in memory: a MemoryCache directly, or the memory
 * layer of a DoubleCache, while any other cache type gives no hit. After dispose, loadFromCache
 * reports a hit so callers stop, deliverBitmap does nothing and nothing is cached.
 */
package com.pelveno.core.common.imageloader.loader;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.pelveno.core.common.imageloader.cache.BitmapCache;
import com.pelveno.core.common.imageloader.cache.DoubleCache;
import com.pelveno.core.common.imageloader.cache.MemoryCache;
import com.pelveno.core.common.imageloader.core.KImageLoader;
import com.pelveno.core.common.imageloader.request.BitmapRequest;
import com.pelveno.core.common.imageloader.utils.HandlerUtil;

public abstract class AbsLoader implements Loader {

    private volatile boolean isDispose = false;

    /**
     * Static, so all loaders share one cache. Each construction replaces it with the current
     * config's cache; it stays null if a loader is built before init().
     */
    private static BitmapCache mCache = null;

    /**
     * Loaders built before init leave the shared cache unchanged. LoaderManager builds LocalLoader
     * in its own constructor, so its cache depends on whether init ran first.
     */
    public AbsLoader() {
        if (KImageLoader.getInstance().getConfig() == null) {
            return;
        }

        mCache = KImageLoader.getInstance().getConfig().bitmapCache;
    }

    public abstract Bitmap decode(final BitmapRequest bitmapRequest);

    @Override
    public final boolean loadFromCache(BitmapRequest bitmapRequest, boolean fromGuiThread) {
        if (isDispose) {
            // Reporting a hit makes display and load return without doing any work.
            return true;
        }

        Bitmap bitmap;
        if (mCache == null) {
            return false;
        }
        if (fromGuiThread) {
            if (mCache instanceof MemoryCache) {
                bitmap = mCache.get(bitmapRequest);
            } else if (mCache instanceof DoubleCache) {
                bitmap = ((DoubleCache) mCache).getMemoryCache().get(bitmapRequest);
            } else {
                bitmap = null;
            }
        } else {
            bitmap = mCache.get(bitmapRequest);
        }

        if (bitmap != null) {
            deliverBitmap(bitmapRequest, bitmap);

            return true;
        }

        return false;
    }

    @Override
    public final void load(BitmapRequest bitmapRequest) {
        // False allows the full lookup, including any disk layer, since this runs off the UI
        // thread.
        if (loadFromCache(bitmapRequest, false)) {
            return;
        }

        // Decode the image from its source and add it to the cache
        final Bitmap bitmap = decode(bitmapRequest);

        // A null result is delivered too, so the view shows the error placeholder.
        deliverBitmap(bitmapRequest, bitmap);

        if (!isDispose && bitmap != null && mCache != null) {
            // Pool threads may finish at the same moment; locking on the cache object serializes
            // their puts.
            synchronized (mCache) {
                mCache.put(bitmapRequest, bitmap);
            }
        }
    }

    public final void deliverBitmap(final BitmapRequest bitmapRequest, final Bitmap bitmap) {
        if (bitmapRequest.getImageView() == null) {
            return;
        }

        if (isDispose) {
            return;
        }

        // A bitmap for a view that is no longer valid is dropped without showing it. The listener
        // below still runs.
        if (bitmap != null && bitmapRequest.isImageViewValid()) {
            bitmapRequest.displayBitmap(bitmap);
        } else if (bitmap == null) {
            bitmapRequest.showErrorPlaceholder();
        }

        final ImageView imageView = bitmapRequest.getImageView();

        // Posted for every delivery that passes the two checks above, success or error.
        HandlerUtil.getInstance().post(new Runnable() {
            @Override
            public void run() {
                KImageLoader.ImageListener listener = bitmapRequest.imageListener;
                if (listener != null) {
                    listener.onLoadComplete();
                }
            }
        });
    }

    @Override
    public final void dispose() {
        isDispose = true;
    }
}
