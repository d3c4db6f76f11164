/*
 * Loads one interstitial from the splash ad unit when the caller passes in a Mobile Ads
 * initialization status, and shows it on request. The class never starts the SDK itself, so
 * loadOnInitialization has to be fed the status from the caller's initialization callback.
 * showInterstitial reports through its callback whether the ad was shown through to dismissal.
 * Nothing here reloads afterwards, so another ad needs another loadOnInitialization call.
 */
package com.pelrevex.admob

import android.app.Activity
import android.content.Context
import android.util.Log
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.initialization.AdapterStatus
import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

class InterstitialAdMgr {
    private var interstitialAd: InterstitialAd? = null
    private var adIsLoading: Boolean = false

    // Starts loading once any adapter reports it is ready
    fun loadOnInitialization(context: Context, initializationStatus: InitializationStatus) {
        // The first READY adapter is only logged by name; the name does not change which ad is
        // requested.
        val entry = initializationStatus.adapterStatusMap.entries.find {
            it.value.initializationState == AdapterStatus.State.READY
        }

        entry?.let {
            Log.i("InterstitialAdMgr", "readyAdapter adapterName:${it.key}")
            if (adIsLoading || interstitialAd != null) {
                // This return exits loadOnInitialization itself, not just the let block, when a
                // request is in flight or an ad is still stored.
                return
            }

            adIsLoading = true
            val adRequest = AdRequest.Builder().build()
            InterstitialAd.load(context, context.resources.getString(R.string.ad_unit_id_splash), adRequest, object :
                InterstitialAdLoadCallback() {
                override fun onAdFailedToLoad(adError: LoadAdError) {
                    this@InterstitialAdMgr.interstitialAd = null
                    this@InterstitialAdMgr.adIsLoading = false
                }

                override fun onAdLoaded(ad: InterstitialAd) {
                    this@InterstitialAdMgr.interstitialAd = ad
                    ad.onPaidEventListener = OnPaidEventListener { AdECPMTracker.trackEstimatedRevenue(it) }
                    this@InterstitialAdMgr.adIsLoading = false
                }
            })
        }
    }

    fun showInterstitial(activity: Activity, callback: (Boolean) -> Unit) {
        if (activity.isFinishing || activity.isDestroyed) {
            callback(false)
            return
        }

        // A non-null reference is the only readiness check here; there is no separate loaded flag.
        if (interstitialAd != null) {
            interstitialAd?.fullScreenContentCallback = object : FullScreenContentCallback() {
                override fun onAdDismissedFullScreenContent() {
                    // Clearing the reference on dismissal or on a failed show lets the next
                    // loadOnInitialization call request a new ad.
                    this@InterstitialAdMgr.interstitialAd = null
                    callback(true)
                }

                override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                    this@InterstitialAdMgr.interstitialAd = null
                    callback(false)
                }

                override fun onAdShowedFullScreenContent() {
                }
            }

            interstitialAd?.show(activity)
        } else {
            callback(false)
        }
    }
}
