/*
 * Reuses objects: acquire takes the most recently released idle object, or asks the factory for a
 * new one when none is idle. release cleans an object before keeping it. All methods lock the
 * pool.
 */
package com.pelveno.core.pool;

import java.util.ArrayDeque;

/**
 * Keeps released objects for reuse, up to the factory's pool size.
 */
public class ObjectPool<T> {

        private final PoolableObjectFactory mFactory;

        private final ArrayDeque<T> mIdle = new ArrayDeque<T>();

        public ObjectPool(PoolableObjectFactory factory) {
                mFactory = factory;
        }

        @SuppressWarnings("unchecked")
        public synchronized T acquire() {
                T obj = mIdle.poll();
                return obj != null ? obj : (T) mFactory.create();
        }

        public synchronized void release(T obj) {
                if (obj == null) {
                        return;
                }
                mFactory.clean(obj);
                // The object is cleaned even when the pool is full, and is then simply dropped.
                // The contains check stops one object from being idle twice.
                if (mIdle.size() < mFactory.getPoolSize() && !mIdle.contains(obj)) {
                        mIdle.push(obj);
                }
        }

        public synchronized void clear() {
                mIdle.clear();
        }
}
