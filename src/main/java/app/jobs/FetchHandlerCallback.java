/*
 * Stores an owner and a second value and forwards them for three callback roles: a critical
 * section given an Uploader and an Iterable, a consent-update failure listener, and a task
 * continuation.
 */
package app.jobs;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;

import java.util.Date;

public final class FetchHandlerCallback implements SynchronizationGuard.CriticalSection, ConsentInformation.OnConsentInfoUpdateFailureListener, Continuation {
    public final Object owner;
    /**
     * Despite its name, this holds an Iterable, a Date or another helper value, depending on which
     * interface method is invoked.
     */
    public final Object date;

    public FetchHandlerCallback(Object owner, Object date) {
        this.owner = owner;
        this.date = date;
    }

    @Override
    public Object execute() {
        Uploader.e((Uploader) owner, (Iterable) date);
        // The guarded helper produces nothing to return, so null is the section's result.
        return null;
    }

    @Override
    public void onConsentInfoUpdateFailure(final FormError error) {
        com.applovin.impl.privacy.cmp.a.h((com.applovin.impl.privacy.cmp.a) owner,
                (com.applovin.impl.privacy.cmp.a.a_2) date, error);
    }

    @Override
    public Object then(Task task) {
        ConfigFetchHandler.b((ConfigFetchHandler) owner, (Date) date, task);
        // The continuation returns the task it received, so its result is the input task once the
        // helper has run.
        return task;
    }
}
