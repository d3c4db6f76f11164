package com.pelveno.core.common.imageloader.loader;

import com.pelveno.core.common.imageloader.request.BitmapRequest;

/**
 * Strategy for one URI scheme. KImageLoader selects it through LoaderManager and checks the cache
 * on the calling thread before queuing.
 */
public interface Loader {

    /**
     * Load image(decode) from its source.
     * @param bitmapRequest request of decoding.
     */
    void load(final BitmapRequest bitmapRequest);

    /**
     * try to load bitmap from cache
     * @param bitmapRequest request of decoding.
     * @param fromGuiThread only the memory cache is checked when true.
     * @return return true if the bitmap fetched, otherwise return false.
     */
    boolean loadFromCache(final BitmapRequest bitmapRequest, boolean fromGuiThread);

    /**
     * Dispose the loader.
     */
    void dispose();
}
