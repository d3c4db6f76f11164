/*
 * Holds one interstitial ad for an activity, taken from the splash or the home ad unit depending
 * on isFormSplash. The activity is kept through a WeakReference, and each public entry point
 * returns early, or reports false, once it is gone, finishing or destroyed. initialize must be
 * called first: it starts the Mobile Ads SDK and, when any adapter reports READY, calls the
 * private loadAd. showInterstitial then plays the stored ad and reports the outcome. Nothing here
 * reloads after a show or a failed load, so a new ad needs another initialize call.
 */
package com.pelrevex.admob

import android.app.Activity
import android.util.Log
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.initialization.AdapterStatus
import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicBoolean

class GlobalSafetyAdMgr(activity: Activity, private val isFormSplash: Boolean) {
    @Volatile private var interstitialAd: InterstitialAd? = null
    private var adIsLoading: Boolean = false
    private val adLoaded = AtomicBoolean(false)
    private val activityWr: WeakReference<Activity> = WeakReference(activity)

    // Starts loading once any adapter reports it is ready
    private fun loadAfterInitialization(initializationStatus: InitializationStatus) {
        // If no adapter reports READY, nothing is loaded and no retry is scheduled.
        val entry = initializationStatus.adapterStatusMap.entries.find {
            it.value.initializationState == AdapterStatus.State.READY
        }

        entry?.let {
            loadAd()
        }
    }

    /**
     * Checks both values because adLoaded stays true after a shown ad clears interstitialAd.
     */
    fun isAdReady(): Boolean
            = adLoaded.get() && interstitialAd != null

    /**
     * Only clears the reference and leaves adLoaded as it is, so isAdLoaded may still return true
     * while isAdReady returns false.
     */
    fun clearInterstitialAd() {
        interstitialAd = null
    }

    fun isAdLoaded(): Boolean {
        return adLoaded.get()
    }

    fun initialize() {
        val activity = activityWr.get()
        if (activity == null || activity.isFinishing || activity.isDestroyed) {
            return
        }

        MobileAds.initialize(activityWr.get()!!) { initializationStatus ->
            loadAfterInitialization(initializationStatus)
        }
    }

    private fun loadAd() {
        // Allows one request at a time and never replaces an ad that has not been shown yet.
        if (adIsLoading || interstitialAd != null) {
            return
        }

        val anActivity = activityWr.get()
        if ((anActivity == null) || anActivity.isDestroyed || anActivity.isFinishing) {
            return
        }

        adIsLoading = true
        val adRequest = AdRequest.Builder().build()

        Log.d("GlobalSafetyAdMgr", "GlobalSafetyAd load.")

        // isFormSplash is fixed at construction, so every request from this object uses the same
        // ad unit.
        val unitId = if (isFormSplash) {
            anActivity.resources.getString(R.string.ad_unit_id_from_splash)
        } else {
            anActivity.resources.getString(R.string.ad_unit_id_home)
        }

        InterstitialAd.load(activityWr.get()!!, unitId, adRequest, object :
            InterstitialAdLoadCallback() {
            override fun onAdFailedToLoad(adError: LoadAdError) {
                this@GlobalSafetyAdMgr.interstitialAd = null
                this@GlobalSafetyAdMgr.adIsLoading = false
                this@GlobalSafetyAdMgr.adLoaded.set(false)
            }

            override fun onAdLoaded(ad: InterstitialAd) {
                interstitialAd = ad
                // The revenue listener is attached at load time, so it is already in place when
                // showInterstitial runs.
                ad.onPaidEventListener = OnPaidEventListener { AdECPMTracker.trackEstimatedRevenue(it) }
                this@GlobalSafetyAdMgr.adIsLoading = false
                this@GlobalSafetyAdMgr.adLoaded.set(true)
                Log.d("GlobalSafetyAdMgr", "GlobalSafetyAd Ad was loaded.")
            }
        })
    }

    fun showInterstitial(dismissCallback: (Boolean) -> Unit) {
        val activity = activityWr.get()
        if (activity == null || activity.isDestroyed || activity.isFinishing) {
            dismissCallback(false)
            return
        }

        if (!adLoaded.get() || interstitialAd == null) {
            dismissCallback(false)
        } else {
            Log.d("GlobalSafetyAdMgr", "GlobalSafetyAd Ad showing.")
            interstitialAd?.fullScreenContentCallback = object : FullScreenContentCallback() {
                override fun onAdDismissedFullScreenContent() {
                    // Clearing the reference, here and on a failed show, is what lets a later
                    // loadAd get past its guard.
                    interstitialAd = null
                    dismissCallback(true)
                }

                override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                    interstitialAd = null
                    dismissCallback(false)
                }

                override fun onAdShowedFullScreenContent() {
                }
            }

            interstitialAd?.show(activityWr.get()!!)
        }
    }
}
