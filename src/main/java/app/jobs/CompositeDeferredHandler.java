/*
 * Pairs two objects for either of two callback roles. As a critical section it hands an Uploader
 * and a transport context to an Uploader helper. As a deferred handler it passes one provider on
 * to two handlers.
 */
package app.jobs;

import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;

public final class CompositeDeferredHandler implements SynchronizationGuard.CriticalSection, Deferred.DeferredHandler {
    public final Object first;
    public final Object second;

    public CompositeDeferredHandler(Object first, Object second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public Object execute() {
        return Uploader.a((Uploader) first, (TransportContext) second);
    }

    @Override
    public void f(Provider provider) {
        final Deferred.DeferredHandler next = (Deferred.DeferredHandler) first;
        final Deferred.DeferredHandler next2 = (Deferred.DeferredHandler) second;
        // First is called before second, with the same provider; if first throws, second is never
        // called.
        next.f(provider);
        next2.f(provider);
    }
}
