/*
 * Critical section: when the synchronization guard runs it, it passes a stored Uploader, transport
 * context and long value to a static Uploader helper. It returns null because it has no result.
 */
package app.jobs;

import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

public final class LogUploadWithTimeSection implements SynchronizationGuard.CriticalSection {
    public final Uploader uploader;
    public final TransportContext transportContext;
    /**
     * Kept as a 64-bit long and forwarded without change; nothing here checks its range or sign.
     */
    public final long time;

    public LogUploadWithTimeSection(Uploader uploader, TransportContext transportContext, long time) {
        this.uploader = uploader;
        this.transportContext = transportContext;
        this.time = time;
    }

    @Override
    public final Object execute() {
        long time = this.time;
        Uploader.g(uploader, transportContext, time);
        return null;
    }
}
