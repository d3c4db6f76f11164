/*
 * Keeps at most one app-open ad ready. loadAd fetches one unless a load is running or an ad is
 * already held, and showAdIfAvailable shows the held ad or else starts a load. Once a shown ad is
 * dismissed or fails to show, it is dropped and the next one is requested, so each ad is shown
 * once.
 */
package com.pelrevex.admob

import android.app.Activity
import android.content.Context
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.appopen.AppOpenAd

/** The app-open ad shown when the app comes back to the foreground: one is kept loaded, and used once. */
class ResumeAppOpenAdMgr(private val context: Context) {
    private var appOpenAd: AppOpenAd? = null
    private var isLoading = false

    fun init() {
        // Initialization hands this manager to ResumeAppOpenInitListener, which receives the SDK's
        // completion callback.
        MobileAds.initialize(context, ResumeAppOpenInitListener(this))
    }

    fun loadAd() {
        if (isLoading || appOpenAd != null) return
        isLoading = true
        AppOpenAd.load(context, context.getString(R.string.ad_unit_id_splash), AdRequest.Builder().build(),
            object : AppOpenAd.AppOpenAdLoadCallback() {
                override fun onAdLoaded(ad: AppOpenAd) {
                    appOpenAd = ad
                    // Each paid event of the ad is passed to AdECPMTracker.trackEstimatedRevenue.
                    ad.onPaidEventListener = OnPaidEventListener { AdECPMTracker.trackEstimatedRevenue(it) }
                    isLoading = false
                }

                override fun onAdFailedToLoad(error: LoadAdError) {
                    isLoading = false
                }
            })
    }

    /** Shows the loaded ad over [activity]; without one, asks for the next. */
    fun showAdIfAvailable(activity: Activity) {
        // With no ad held nothing is shown this time; the call only starts a load for a later
        // resume.
        val ad = appOpenAd ?: return loadAd()
        ad.fullScreenContentCallback = object : FullScreenContentCallback() {
            override fun onAdDismissedFullScreenContent() = used()

            override fun onAdFailedToShowFullScreenContent(adError: AdError) = used()
        }
        ad.show(activity)
    }

    private fun used() {
        appOpenAd = null
        loadAd()
    }
}
