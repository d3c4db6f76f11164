/*
 * Keeps one rewarded interstitial ad for an activity and leads every showAd call on to the
 * caller's next step. That happens at once when no ad is ready or the activity is finishing or
 * destroyed, and otherwise when the ad closes or fails to show. Loading starts once the SDK is
 * initialized, and each shown ad is followed by a fresh load.
 */
package com.pelrevex.admob

import android.app.Activity
import android.util.Log
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback

/**
 * The reward ad shown before a scanned PDF opens: one is loaded when the manager is made; [showAd]
 * shows it and goes on to the next step when it closes, or at once when none has loaded.
 */
class RewardInterstitialAdMgr(private val activity: Activity) {
    private var rewardedAd: RewardedInterstitialAd? = null

    init {
        // The first load waits for SDK initialization, so a showAd called earlier finds no ad and
        // goes straight on.
        MobileAds.initialize(activity) { loadAd() }
    }

    private fun loadAd() {
        RewardedInterstitialAd.load(activity, activity.getString(R.string.rewarded_ad_unit), AdRequest.Builder().build(),
            object : RewardedInterstitialAdLoadCallback() {
                override fun onAdLoaded(ad: RewardedInterstitialAd) {
                    rewardedAd = ad
                    ad.onPaidEventListener = OnPaidEventListener { AdECPMTracker.trackEstimatedRevenue(it) }
                }

                override fun onAdFailedToLoad(error: LoadAdError) {
                    Log.d("RewardInterstitialAdMgr", "no reward ad: " + error.message)
                    // A failed load starts no retry here; the next load comes only after an ad has
                    // been shown.
                    rewardedAd = null
                }
            })
    }

    fun showAd(next: () -> Unit) {
        val ad = rewardedAd
        if (ad == null || activity.isFinishing || activity.isDestroyed) {
            Log.d("RewardInterstitialAdMgr", "no reward ad loaded, continuing")
            next()
            return
        }
        ad.fullScreenContentCallback = object : FullScreenContentCallback() {
            override fun onAdDismissedFullScreenContent() = closed(next)

            override fun onAdFailedToShowFullScreenContent(adError: AdError) = closed(next)
        }
        // The reward callback only logs the amount and type; the next step waits for the
        // full-screen callback, not the reward.
        ad.show(activity) { item -> Log.d("RewardInterstitialAdMgr", "User earned the reward. rewardAmount:" + item.amount + ", rewardType:" + item.type) }
    }

    private fun closed(next: () -> Unit) {
        // The used ad is dropped and a new load started before next runs, so a second showAd right
        // away sees no ad and continues at once.
        rewardedAd = null
        loadAd()
        next()
    }
}
