package com.pelveno.core.reflow;

import java.util.AbstractMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Reflowed pages by page number, the least recently used one closed and dropped once more than
 * capacity are kept. Callers lock this object around every use of the map.
 */
public class PDFPageReflowCache {
    public final AbstractMap<Integer, PDFPageReflow> mReflowPages;

    public PDFPageReflowCache(final int capacity) {
        mReflowPages = new LinkedHashMap<Integer, PDFPageReflow>(capacity + 1, 0.75f, true) {
            @Override
            protected boolean removeEldestEntry(Map.Entry<Integer, PDFPageReflow> eldest) {
                if (size() > capacity) {
                    eldest.getValue().close();
                    return true;
                }
                return false;
            }
        };
    }
}
