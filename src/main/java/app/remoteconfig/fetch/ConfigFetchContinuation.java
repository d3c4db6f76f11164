/*
 * Continues a remote config fetch by passing the completed task, a fixed interval value and custom
 * headers to ConfigFetchHandler.e, returning its result as this continuation's result.
 */
package app.remoteconfig.fetch;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;

import java.util.HashMap;
import java.util.Map;

public final class ConfigFetchContinuation implements Continuation {
    public final ConfigFetchHandler fetchHandler;
    public final long minimumInterval;
    public final Map customHeaders;

    public ConfigFetchContinuation(ConfigFetchHandler fetchHandler, HashMap customHeaders) {
        this.fetchHandler = fetchHandler;
        // Set to 60 for every instance rather than taken from the caller.
        this.minimumInterval = 60L;
        this.customHeaders = customHeaders;
    }

    @Override // com.google.android.gms.tasks.Continuation
    public Object then(Task task) {
        // The cast back to HashMap holds because the constructor accepts only a HashMap for this
        // field.
        return this.fetchHandler.e(task, this.minimumInterval, (HashMap) this.customHeaders);
    }
}
