/* Stand-in for the Google Mobile Ads SDK (play-services-ads, not served): only the members the program calls; no ad ever loads. */
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenAd;
import com.google.android.gms.ads.LoadAdError;

/** Never made: {@link #load} answers "no fill". */
public abstract class InterstitialAd extends FullScreenAd {
    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback callback) {
        LoadAdError.noFill(callback);
    }

    public abstract void show(Activity activity);
}
