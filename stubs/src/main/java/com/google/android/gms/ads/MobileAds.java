/* Stand-in for the Google Mobile Ads SDK (play-services-ads, not served): only the members the program calls; no ad ever loads. */
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.Collections;

public final class MobileAds {
    private MobileAds() {
    }

    /** Completes at once, with the SDK's own adapter ready (its loads then answer "no fill"). */
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        if (listener != null) {
            AdapterStatus ready = () -> AdapterStatus.State.READY;
            listener.onInitializationComplete(() -> Collections.singletonMap(MobileAds.class.getName(), ready));
        }
    }

    public static void initialize(Context context) {
    }
}
