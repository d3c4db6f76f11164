package com.pelveno.core.pool;

/**
 * Makes and cleans the objects of an {@link ObjectPool}.
 */
public interface PoolableObjectFactory {

        /** How many released objects the pool keeps. */
        int getPoolSize();

        Object create();

        /** Puts a released object back to its fresh state. */
        void clean(Object obj);
}
