/*
 * Holds three untyped references whose meaning depends on which interface method runs. execute()
 * casts them to a scheduler, a transport context and an event, then hands them to
 * DefaultScheduler.b. onConsentFormLoadFailure() instead casts them to a consent owner, a ready
 * callback and a stored FormError. An instance must therefore be built with the types its called
 * method expects, or the casts throw ClassCastException.
 */
package app.tasks;

import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.DefaultScheduler;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

public final class ConsentLoadTask implements SynchronizationGuard.CriticalSection, UserMessagingPlatform.OnConsentFormLoadFailureListener {
    public final Object owner;
    public final Object context;
    public final Object event;

    public ConsentLoadTask(Object owner, Object context, Object event) {
        this.owner = owner;
        this.context = context;
        this.event = event;
    }

    @Override
    public Object execute() {
        DefaultScheduler scheduler = (DefaultScheduler) this.owner;
        TransportContext transportContext = (TransportContext) this.context;
        EventInternal eventInternal = (EventInternal) this.event;

        // The critical section yields no value, so null is returned once the forwarded call
        // finishes.
        DefaultScheduler.b(scheduler, transportContext, eventInternal);
        return null;
    }

    @Override
    public void onConsentFormLoadFailure(FormError error) {
        com.applovin.impl.privacy.cmp.a.a_2 onConsentReady = (com.applovin.impl.privacy.cmp.a.a_2) this.context;
        FormError formError = (FormError) this.event;

        // Passes both the FormError captured at construction and the one just reported by the form
        // loader.
        com.applovin.impl.privacy.cmp.a.c((com.applovin.impl.privacy.cmp.a) this.owner, onConsentReady, formError, error);
    }
}
