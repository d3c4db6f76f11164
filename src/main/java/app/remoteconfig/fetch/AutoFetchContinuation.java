/*
 * Captures a remote config auto-fetch's fetch task, cache task, timeout and attempt number, then
 * forwards them to ConfigAutoFetch.a once the preceding task completes, returning whatever that
 * call returns.
 */
package app.remoteconfig.fetch;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.internal.ConfigAutoFetch;

public final class AutoFetchContinuation implements Continuation {
    public final ConfigAutoFetch autoFetch;
    public final Task fetchTask;
    public final Task cacheTask;
    public final long timeoutMillis;
    public final int attempt;

    public AutoFetchContinuation(ConfigAutoFetch configAutoFetch, Task fetchTask, Task cacheTask, long timeoutMillis, int attempt) {
        this.autoFetch = configAutoFetch;
        this.fetchTask = fetchTask;
        this.cacheTask = cacheTask;
        this.timeoutMillis = timeoutMillis;
        this.attempt = attempt;
    }

    @Override // com.google.android.gms.tasks.Continuation
    public Object then(Task task) {
        // The task given to then is only the trigger and is not read; the stored tasks, not the
        // completed one, are what get forwarded.
        Task fetchTask = this.fetchTask;
        Task cacheTask = this.cacheTask;
        return ConfigAutoFetch.a(this.autoFetch, fetchTask, cacheTask, this.timeoutMillis, this.attempt);
    }
}
