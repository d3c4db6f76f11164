/*
 * A singleton registry that maps URI schemes to loaders. The constructor registers LocalLoader for
 * "file". getLoader returns the registered loader, or a shared NullLoader for unknown schemes.
 * release empties the map and clears the singleton, so the next getInstance builds a new registry
 * with a new LocalLoader.
 */
package com.pelveno.core.common.imageloader.loader;

import android.util.ArrayMap;

public class LoaderManager {

    /**
     * The nested holder creates the NullLoader only on first access to loaderHolder.
     */
    public static class NullLoaderHolder {
        public static final NullLoader loaderHolder = new NullLoader();
    }

    // 类的单例对象
    private static volatile LoaderManager mInstance = null;

    private ArrayMap<String, Loader> mLoaderMap = new ArrayMap<String, Loader>();

    private NullLoader mNullLoader = null;

    public LoaderManager() {
        registerLoader("file", new LocalLoader());
    }

    public static LoaderManager getInstance() {
        if (mInstance == null) {
            synchronized (LoaderManager.class) {
                if (mInstance == null) {
                    mInstance = new LoaderManager();
                }
            }
        }

        return mInstance;
    }

    public final void release() {
        if (mLoaderMap != null) {
            mLoaderMap.clear();
            mLoaderMap = null;
        }

        mNullLoader = null;
        mInstance = null;
    }

    /**
     * A scheme is an exact key, so "FILE" does not match "file".
     */
    public final Loader getLoader(String schema) {
        if (mLoaderMap.containsKey(schema)) {
            return mLoaderMap.get(schema);
        }

        if (mNullLoader == null) {
            mNullLoader = NullLoaderHolder.loaderHolder;
        }

        return mNullLoader;
    }

    /**
     * After release, the map is null and registration is silently ignored.
     */
    public final synchronized void registerLoader(String schema, AbsLoader loader) {
        if (mLoaderMap != null) {
            mLoaderMap.put(schema, loader);
        }
    }

    /**
     * Removes and disposes the thumbnail loader, if registered.
     */
    public final synchronized void unregisterThumbnailLoader() {
        if (mLoaderMap != null) {
            // Removing the loader before disposing it means getLoader can no longer hand out the
            // disposed loader.
            Loader loader = mLoaderMap.remove("pdf_thumbnail");
            if (loader != null) {
                loader.dispose();
            }
        }
    }
}
