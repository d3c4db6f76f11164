/*
 * Packages one deferred static call as a Runnable so it can be handed to anything that runs
 * Runnables. kind selects the target when run() executes. owner, helper, firstArg and secondArg
 * are stored untyped and cast to the types that branch needs. The creator must pair each kind with
 * matching argument types, or run() throws ClassCastException. Each branch forwards all four
 * values to a single static method and returns nothing.
 */
package app.tasks;

import android.app.Activity;
import android.net.Uri;

import com.applovin.impl.c3;
import com.applovin.impl.f1_2;
import com.applovin.impl.j;
import com.applovin.impl.mediation.MediationServiceImpl;
import com.applovin.impl.mediation.h;
import com.applovin.impl.sdk.nativeAd.AppLovinNativeAdImpl;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.adapter.MaxAdapter;
import com.applovin.mediation.adapter.parameters.MaxAdapterInitializationParameters;
import com.google.android.datatransport.TransportScheduleCallback;
import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.DefaultScheduler;

public final class DispatchRunnable implements Runnable {
    // Selects which deferred call run() performs.
    public final int kind;
    /**
     * owner, helper, firstArg and secondArg are reused by every branch with different types. The
     * casts in run() define what each kind requires.
     */
    public final Object owner;
    public final Object helper;
    public final Object firstArg;
    public final Object secondArg;

    public DispatchRunnable(int kind, Object owner, Object helper, Object firstArg, Object secondArg) {
        this.kind = kind;
        this.owner = owner;
        this.helper = helper;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
    }

    @Override
    public final void run() {
        int i = this.kind;
        switch (i) {
            // Kinds 0 to 3 are matched exactly. Every other value, including negatives, takes the
            // default branch.
            case 0:
                DefaultScheduler scheduler = (DefaultScheduler) this.owner;
                TransportContext transportContext = (TransportContext) this.helper;
                TransportScheduleCallback callback = (TransportScheduleCallback) this.firstArg;
                EventInternal eventInternal = (EventInternal) this.secondArg;
                DefaultScheduler.c(scheduler, transportContext, callback, eventInternal);
                break;
            case 1:
                f1_2 adHandler = (f1_2) this.owner;
                AppLovinNativeAdImpl ad = (AppLovinNativeAdImpl) this.helper;
                Activity activity = (Activity) this.firstArg;
                Uri uri = (Uri) this.secondArg;
                f1_2.d(adHandler, ad, activity, uri);
                break;
            case 2:
                j target = (j) this.owner;
                j.b node = (j.b) this.helper;
                String str1 = (String) this.firstArg;
                String str2 = (String) this.secondArg;
                j.a(target, node, str1, str2);
                break;
            case 3:
                MediationServiceImpl mediationService = (MediationServiceImpl) this.owner;
                c3 auction = (c3) this.helper;
                // firstArg must be a boxed Long for kind 3. An autoboxed int would be an Integer
                // and fail this cast.
                Long timeoutMs = (Long) this.firstArg;
                MaxAdListener adListener = (MaxAdListener) this.secondArg;
                MediationServiceImpl.b(mediationService, auction, timeoutMs, adListener);
                break;
            default:
                h mediationHandler = (h) this.owner;
                MaxAdapter.OnCompletionListener listener = (MaxAdapter.OnCompletionListener) this.helper;
                MaxAdapterInitializationParameters params = (MaxAdapterInitializationParameters) this.firstArg;
                Activity activity2 = (Activity) this.secondArg;
                h.o(mediationHandler, listener, params, activity2);
                break;
        }
    }
}
