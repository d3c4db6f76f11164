/*
 * Caps a map at a fixed size by evicting the least recently accessed entry after an insert, and
 * lets an optional closer receive the evicted entry first.
 */
package com.pelveno.core.util;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * @describe:LRU（最近最少使用）算法
 */

public class LRULinkedHashMap<K, V> extends LinkedHashMap<K, V> {

    private static final long serialVersionUID = 1L;

    /**
     * 最大容量
     */
    private final int capacity;

    private ICloseEldest<K, V> closer;

    /**
     * @param capacity 最大容量
     */
    public LRULinkedHashMap(int capacity) {
        // The true flag selects access order, so a get moves an entry to the tail and the head is
        // always the least recently used entry.
        super(capacity, 0.75f, true);
        this.capacity = capacity;
    }

    @Override
    public boolean removeEldestEntry(java.util.Map.Entry<K, V> eldest) {
        // Example: with capacity 3, the fourth new put makes the size 4, so the eldest entry goes
        // to the closer and is then removed.
        boolean result = this.size() > this.capacity;
        if (result && closer != null) {// 移除的是eldest的key
            closer.close(eldest);
        }
        return result;
    }

    public void setCloser(ICloseEldest<K, V> closer) {
        this.closer = closer;
    }

    public interface ICloseEldest<K, V> {
        void close(java.util.Map.Entry<K, V> eldest);
    }
}
