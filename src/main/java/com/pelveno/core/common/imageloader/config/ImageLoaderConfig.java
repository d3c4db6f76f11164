package com.pelveno.core.common.imageloader.config;

import com.pelveno.core.common.imageloader.cache.BitmapCache;
import com.pelveno.core.common.imageloader.cache.MemoryCache;
import com.pelveno.core.common.imageloader.core.QueueProcessingType;

/**
 * Configuration for image loader
 */
public class ImageLoaderConfig {

    /**
     * Tasks processing type. Default value is
     * {@link QueueProcessingType#FIFO FIFO}
     */
    public QueueProcessingType tasksProcessingType = QueueProcessingType.FIFO;

    /**
     * Cache for bitmaps, a memory cache by default
     */
    public BitmapCache bitmapCache = new MemoryCache();

    /**
     * Final, so the instance itself is never replaced. In display(), requests without their own
     * display config fall back to this one.
     */
    public final DisplayConfig displayConfig = new DisplayConfig();
}
