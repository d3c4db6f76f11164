package com.pelrevex.admob

import android.app.Activity
import android.util.Log
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.appopen.AppOpenAd

/**
 * The start screen's app-open ad: [showAd] loads one and shows it if it came, then lets the start
 * go on. Without an ad (no fill, or a paid user, whom the caller skips) the start goes on at once.
 */
class SysOpenAdMgr(private val activity: Activity) {
    companion object {
        /** The load has answered: shows the ad when one [loaded], else goes on. */
        @JvmStatic
        fun handleResult(mgr: SysOpenAdMgr, loaded: Boolean) {
            val ad = mgr.appOpenAd
            if (!loaded || ad == null || mgr.activity.isFinishing || mgr.activity.isDestroyed) {
                mgr.done()
                return
            }
            ad.fullScreenContentCallback = object : FullScreenContentCallback() {
                override fun onAdDismissedFullScreenContent() = mgr.done()

                override fun onAdFailedToShowFullScreenContent(adError: AdError) = mgr.done()
            }
            ad.show(mgr.activity)
        }
    }

    private var appOpenAd: AppOpenAd? = null
    private var onDone: (() -> Unit)? = null

    fun showAd(onDone: () -> Unit) {
        this.onDone = onDone
        MobileAds.initialize(activity) {
            AppOpenAd.load(activity, activity.getString(R.string.ad_unit_id_splash), AdRequest.Builder().build(),
                object : AppOpenAd.AppOpenAdLoadCallback() {
                    override fun onAdLoaded(ad: AppOpenAd) {
                        appOpenAd = ad
                        ad.onPaidEventListener = OnPaidEventListener { AdECPMTracker.trackEstimatedRevenue(it) }
                        handleResult(this@SysOpenAdMgr, true)
                    }

                    override fun onAdFailedToLoad(error: LoadAdError) {
                        Log.d("SysOpenAdMgr", "no app-open ad: " + error.message)
                        handleResult(this@SysOpenAdMgr, false)
                    }
                })
        }
    }

    /** Goes on with the start, once. */
    private fun done() {
        val next = onDone
        onDone = null
        next?.invoke()
    }
}
