/*
 * Wraps a call to ConfigCacheClient.b with a fixed client and container as a Callable, so the call
 * can be submitted to an executor or task API.
 */
package app.remoteconfig.fetch;

import com.google.firebase.remoteconfig.internal.ConfigCacheClient;
import com.google.firebase.remoteconfig.internal.ConfigContainer;

import java.util.concurrent.Callable;

public final class CacheWriteCallable implements Callable {
    public final ConfigCacheClient cacheClient;
    public final ConfigContainer container;

    public CacheWriteCallable(ConfigCacheClient cacheClient, ConfigContainer container) {
        this.cacheClient = cacheClient;
        this.container = container;
    }

    @Override // java.util.concurrent.Callable
    public Object call() {
        ConfigCacheClient.b(this.cacheClient, this.container);
        // Nothing is returned, so a Task built from this resolves to null and only signals
        // completion or failure.
        return null;
    }
}
