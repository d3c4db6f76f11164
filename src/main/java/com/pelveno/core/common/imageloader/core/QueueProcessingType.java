package com.pelveno.core.common.imageloader.core;

/**
 * The order in which queued image requests are taken: first in first out, or the newest first.
 */
public enum QueueProcessingType {
    FIFO, LIFO
}
