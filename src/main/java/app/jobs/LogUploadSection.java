/*
 * Critical section: when the synchronization guard runs it, it passes a stored Uploader, transport
 * context and int to a static Uploader helper. It returns null because it has no result of its
 * own.
 */
package app.jobs;

import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

public final class LogUploadSection implements SynchronizationGuard.CriticalSection {
    public final Uploader uploader;
    public final TransportContext transportContext;
    /**
     * Set once in the constructor and forwarded unchanged; nothing here checks its range or sign.
     */
    public final int attempt;

    public LogUploadSection(Uploader uploader, TransportContext transportContext, int attempt) {
        this.uploader = uploader;
        this.transportContext = transportContext;
        this.attempt = attempt;
    }

    @Override
    public final Object execute() {
        int attempt = this.attempt;
        Uploader.f(uploader, transportContext, attempt);
        return null;
    }
}
