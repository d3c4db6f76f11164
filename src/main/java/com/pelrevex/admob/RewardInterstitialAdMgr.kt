package com.pelrevex.admob

import android.app.Activity
import android.util.Log

/**
 * The reward ad shown before a scanned PDF opens. No ad is loaded (the ad SDK here has none), so
 * [showAd] goes straight on to the next step.
 */
class RewardInterstitialAdMgr(private val activity: Activity) {
    private var adLoaded = false

    fun showAd(next: () -> Unit) {
        if (!adLoaded) {
            Log.d("RewardInterstitialAdMgr", "no reward ad loaded, continuing")
            next()
        }
    }
}
