/* Stand-in for the Google Mobile Ads SDK (play-services-ads, not served): only the members the program calls; no ad ever loads. */
package com.google.android.gms.ads;

public interface OnPaidEventListener {
    void onPaidEvent(AdValue value);
}
