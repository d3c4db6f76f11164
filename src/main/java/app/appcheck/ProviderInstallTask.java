/*
 * Runs one of two startup jobs chosen by the integer given at construction. Type 0 asks Google
 * Play services to install a security provider if one is needed. That call returns at once and
 * reports back through the Firebase Functions listener. Any other type hands an ActionRunnable for
 * the same context to a fresh single-thread executor.
 */
package app.appcheck;

import app.jobs.ActionRunnable;

import android.content.Context;

import com.google.android.gms.security.ProviderInstaller;
import com.google.firebase.functions.FirebaseFunctions$Companion$maybeInstallProviders$2$1;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class ProviderInstallTask implements Runnable {
    /**
     * Only 0 is matched explicitly, so every other value, negative ones included, takes the
     * executor branch.
     */
    public final int taskType;
    public final Context context;

    public ProviderInstallTask(Context context, int i) {
        this.taskType = i;
        this.context = context;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.taskType) {
            case 0:
                FirebaseFunctions$Companion$maybeInstallProviders$2$1 listener = new FirebaseFunctions$Companion$maybeInstallProviders$2$1();
                ProviderInstaller.installIfNeededAsync(this.context, listener);
                return;
            default:
                // The executor has a core size of zero, at most one thread, zero keep-alive and an
                // unbounded queue. Its one worker therefore exits as soon as the queue is empty,
                // and nothing has to shut the pool down.
                new ThreadPoolExecutor(0, 1, 0, TimeUnit.MILLISECONDS, new LinkedBlockingQueue()).execute(new ActionRunnable(this.context, 21));
                return;
        }
    }
}
