/* Stand-in for the Google Mobile Ads SDK (play-services-ads, not served): only the members the program calls; no ad ever loads. */
package com.google.android.gms.ads;

/** What the full-screen ad types (interstitial, rewarded, rewarded interstitial, app-open) share. */
public abstract class FullScreenAd {
    public abstract FullScreenContentCallback getFullScreenContentCallback();

    public abstract void setFullScreenContentCallback(FullScreenContentCallback callback);

    public abstract OnPaidEventListener getOnPaidEventListener();

    public abstract void setOnPaidEventListener(OnPaidEventListener listener);
}
