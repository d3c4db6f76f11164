/*
 * Two-slot adapter that implements four unrelated callback interfaces. Each method casts first and
 * second to the types it expects and passes them to a static helper. The method the caller invokes
 * decides how the slots are read, so an instance built for one interface gives a
 * ClassCastException if it is used through another.
 */
package app.jobs;

import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.firebase.components.Qualified;
import com.google.firebase.functions.FunctionsRegistrar;
import com.google.firebase.remoteconfig.internal.ConfigCacheClient;
import com.google.firebase.remoteconfig.internal.ConfigContainer;
import com.google.firebase.remoteconfig.internal.ConfigRealtimeHttpClient;

public final class CallbackAdapter implements SynchronizationGuard.CriticalSection, ComponentFactory, SuccessContinuation, Continuation {
    public final Object first;
    public final Object second;

    public CallbackAdapter(Object first, Object second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public Object d(ComponentContainer container) {
        // Component factory path: both slots must be Qualified values, and the container is passed
        // through unchanged.
        return FunctionsRegistrar.a((Qualified) first, (Qualified) second, (container));
    }

    @Override
    public Object execute() {
        return Uploader.d((Uploader) first, (TransportContext) second);
    }

    @Override
    public Task then(Object obj) {
        // The success value is cast to Void and then dropped; the returned Task depends only on
        // the cache client and the container held in the slots.
        final Void ignored = (Void) obj;
        return ConfigCacheClient.a((ConfigCacheClient) first, (ConfigContainer) second);
    }

    @Override
    public Object then(Task task) {
        return ConfigRealtimeHttpClient.a((ConfigRealtimeHttpClient) first, (Task) second);
    }
}
