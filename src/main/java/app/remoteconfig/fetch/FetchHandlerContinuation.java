/*
 * Holds what a remote config fetch step needs: the handler, two earlier tasks, a fetch time and
 * custom headers. When the preceding task completes, it passes all of these to the static
 * ConfigFetchHandler.a and yields its result. The completed task handed to then is not itself
 * forwarded.
 */
package app.remoteconfig.fetch;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public final class FetchHandlerContinuation implements Continuation {
    public final ConfigFetchHandler fetchHandler;
    public final Task fetchTask;
    public final Task throttleTask;
    public final Date fetchTime;
    public final Map customHeaders;

    /**
     * All values are fixed here and never reassigned, so later changes to the caller's variables
     * do not affect the continuation. The header map is held by reference, not copied.
     */
    public FetchHandlerContinuation(ConfigFetchHandler configFetchHandler, Task fetchTask, Task throttleTask, Date fetchTime, HashMap customHeaders) {
        this.fetchHandler = configFetchHandler;
        this.fetchTask = fetchTask;
        this.throttleTask = throttleTask;
        this.fetchTime = fetchTime;
        this.customHeaders = customHeaders;
    }

    @Override // com.google.android.gms.tasks.Continuation
    public Object then(Task task) {
        Task fetchTask = this.fetchTask;
        Task throttleTask = this.throttleTask;
        // The HashMap cast is safe because customHeaders can only be set from the HashMap
        // constructor argument.
        return ConfigFetchHandler.a(this.fetchHandler, fetchTask, throttleTask, this.fetchTime, (HashMap) this.customHeaders);
    }
}
