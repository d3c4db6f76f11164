/*
 * A process-wide singleton that drives image display. init copies the config's processing type and
 * cache and builds the worker pool. display turns a view and URI into a BitmapRequest, picks a
 * Loader by URI scheme and tries the memory cache at once; on a miss it shows the placeholder and
 * queues the request on the pool. init must come first: until a config is set, display stops after
 * the cache check. dispose tears down the pool, cache and loader registry and clears the
 * singleton, so the next getInstance returns a new instance that needs init again.
 */
package com.pelveno.core.common.imageloader.core;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.pelveno.core.common.imageloader.cache.BitmapCache;
import com.pelveno.core.common.imageloader.config.ImageLoaderConfig;
import com.pelveno.core.common.imageloader.loader.Loader;
import com.pelveno.core.common.imageloader.loader.LoaderManager;
import com.pelveno.core.common.imageloader.request.BitmapRequest;
import com.pelveno.core.common.thread.SignExecutors;
import com.pelveno.core.common.thread.ThreadPoolExecutor;

import java.util.concurrent.ArrayBlockingQueue;

public final class KImageLoader {

    /**
     * Volatile so the double-checked locking in getInstance never publishes a partly built
     * instance to another thread.
     */
    private volatile static KImageLoader sInstance = null;

    private ThreadPoolExecutor mExecutor = null;

    private volatile BitmapCache mCache = null;

    private ImageLoaderConfig mConfig = null;

    private volatile boolean mIsDisposed = false;

    private QueueProcessingType tasksProcessingType = null;

    public static KImageLoader getInstance() {
        if (sInstance == null) {
            synchronized (KImageLoader.class) {
                if (sInstance == null) {
                    sInstance = new KImageLoader();
                }
            }
        }
        return sInstance;
    }

    public final void init(final ImageLoaderConfig config) {
        this.mConfig = config;

        if (this.mConfig == null) {
            throw new RuntimeException("The config of KImageLoader is Null, please call the init(ImageLoaderConfig config) method to initialize");
        }

        this.tasksProcessingType = this.mConfig.tasksProcessingType;
        this.mCache = this.mConfig.bitmapCache;

        // A non-FIFO processing type passes false here.
        mExecutor = SignExecutors.createImagePool(tasksProcessingType == QueueProcessingType.FIFO);
    }

    public final void clearCache() {
        if (mCache != null) {
            mCache.clear();
        }
    }

    /**
     * Gives LocalLoader a cached bitmap it can decode into; this is null when no cache is
     * configured.
     */
    public final Bitmap getBitmapFromCache(BitmapFactory.Options options) {
        return mCache != null ? mCache.reuseBitmap(options) : null;
    }

    public final void display(ImageView displayView, String imageUri) {
        if (mIsDisposed) {
            return;
        }

        final BitmapRequest request = new BitmapRequest(displayView, imageUri);

        final String imageUriStr = request.imageUri;
        final String scheme = imageUriStr.contains("://") ? imageUriStr.split("://")[0] : "";

        final Loader imageLoader = LoaderManager.getInstance().getLoader(scheme);
        // Passing true checks only the memory layer, so the UI thread never waits on slower
        // storage. A true result means the bitmap was already delivered, or the loader is
        // disposed.
        if (imageLoader.loadFromCache(request, true)) {
            return;
        }

        if (mConfig ==null) {
            return;
        }

        // A config already set on the request wins over the global one.
        request.displayConfig = request.displayConfig == null ? mConfig.displayConfig : request.displayConfig;
        request.showPlaceholder();

        // Drop queued requests that are no longer valid
        final ArrayBlockingQueue<Runnable> queue = new ArrayBlockingQueue<Runnable>(32);
        // Iterates over a snapshot, so removing stale entries from the live queue does not disturb
        // the loop.
        queue.addAll(mExecutor.getQueue());
        for (Runnable runnable : queue) {
            if (runnable instanceof BitmapRequest) {
                final BitmapRequest requestFromQueue = (BitmapRequest) runnable;
                if (!requestFromQueue.isImageViewValid()) {
                    mExecutor.getQueue().remove(runnable);
                }
            }
        }

        // Both branches submit the request. If an equal request is already waiting, it is removed
        // first, so only one copy is queued and it goes to the back.
        if (!mExecutor.getQueue().contains(request)) {
            mExecutor.execute(request);
        } else {
            mExecutor.getQueue().remove(request);
            mExecutor.execute(request);
        }
    }

    public final void dispose() {
        mIsDisposed = true;

        if (mExecutor != null && !mExecutor.isShutdown()) {

            // shutdownNow returns tasks that never started, and each is cancelled. The cast holds
            // only while display is the sole submitter, since it queues BitmapRequests only.
            for (Runnable runnable : mExecutor.shutdownNow()) {
                ((BitmapRequest) runnable).cancel();
            }

            mExecutor = null;
        }

        if (mConfig != null && mConfig.bitmapCache != null) {
            mConfig.bitmapCache.dispose();
            mConfig.bitmapCache = null;
        }

        LoaderManager.getInstance().release();

        // Holders of this old instance still see mIsDisposed as true, so their display calls
        // return at once.
        sInstance = null;
    }

    public final ImageLoaderConfig getConfig() {
        return mConfig;
    }

    /**
     * Called through HandlerUtil after each delivery, whether the result was a bitmap or an error.
     */
    public interface ImageListener {
        void onLoadComplete();
    }
}
