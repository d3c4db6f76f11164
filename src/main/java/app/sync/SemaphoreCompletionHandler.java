package app.sync;

import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function3;

import kotlinx.coroutines.sync.SemaphoreAndMutexImpl;

/**
 * Three-argument callback that releases one permit of the stored semaphore or mutex each time it
 * runs and returns Unit; the arguments are only cast, never used.
 */
public final class SemaphoreCompletionHandler implements Function3 {
    public final SemaphoreAndMutexImpl semaphore;

    public SemaphoreCompletionHandler(SemaphoreAndMutexImpl semaphore) {
        this.semaphore = semaphore;
    }

    @Override
    public final Object invoke(Object throwable, Object result, Object continuation) {
        Throwable cause = (Throwable) throwable;
        Unit value = (Unit) result;
        CoroutineContext context = (CoroutineContext) continuation;
        // Each invocation releases once, so invoking this twice releases two permits.
        this.semaphore.release();
        return Unit.INSTANCE;
    }
}
