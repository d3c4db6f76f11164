/* Stand-in for Cloud Functions for Firebase (firebase-functions, not served): a callable, run on a worker thread by stubs.convert.CloudFunctions; its result or error reaches the listeners on the main thread. */
package com.google.firebase.functions;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import stubs.convert.CloudFunctions;

/**
 * Runs the named callable locally through CloudFunctions on a two-thread daemon pool instead of
 * over HTTPS, and fails the task with DEADLINE_EXCEEDED once the timeout passes.
 */
public class HttpsCallableReference {
    private static final ScheduledExecutorService WORKER = Executors.newScheduledThreadPool(2, runnable -> {
        Thread thread = new Thread(runnable, "functions-call");
        thread.setDaemon(true);
        return thread;
    });

    private final String name;
    private final long timeoutMillis;

    HttpsCallableReference(String name, long timeoutMillis) {
        this.name = name;
        this.timeoutMillis = timeoutMillis;
    }

    public HttpsCallableReference withTimeout(long timeout, TimeUnit units) {
        return new HttpsCallableReference(name, units.toMillis(timeout));
    }

    public Task<HttpsCallableResult> call(Object data) {
        TaskCompletionSource<HttpsCallableResult> source = new TaskCompletionSource<>();
        WORKER.execute(() -> {
            try {
                // Only Map data works here: any other data gives INTERNAL, where the real SDK
                // would encode and send it.
                Map<String, Object> response = CloudFunctions.call(name, (Map<?, ?>) data);
                if (response == null) {
                    source.trySetException(new FirebaseFunctionsException("NOT_FOUND", FirebaseFunctionsException.Code.NOT_FOUND, null));
                } else {
                    source.trySetResult(new HttpsCallableResult(response));
                }
            } catch (Exception e) {
                source.trySetException(new FirebaseFunctionsException("INTERNAL", FirebaseFunctionsException.Code.INTERNAL, e.getMessage()));
            }
        });
        WORKER.schedule(() -> source.trySetException(new FirebaseFunctionsException(
                "DEADLINE_EXCEEDED", FirebaseFunctionsException.Code.DEADLINE_EXCEEDED, null)), timeoutMillis, TimeUnit.MILLISECONDS);
        return source.getTask();
    }
}
