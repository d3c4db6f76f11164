/*
 * Loads and shows one full-screen interstitial ad from the splash ad unit, and fetches the next ad
 * by itself after each show. loadAd starts a request only when none is running and no ad is
 * stored. Its callback either stores the ad and sets adLoaded, or clears the state and, for an
 * AppCompatActivity context, schedules a delayed retry on that activity's lifecycleScope.
 * showInterstitial plays the stored ad, reports the outcome through the callback, then calls
 * loadAd again with the showing activity.
 */
package com.pelrevex.admob

import android.app.Activity
import android.content.Context
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class CompSafetyAdMgr {
    @Volatile private var interstitialAd: InterstitialAd? = null
    @Volatile private var adIsLoading: Boolean = false
    /**
     * countLoaded counts started requests and is only logged. countLoadFailed sets the retry delay
     * and limit below, and nothing in this class resets it, so the retry limit covers the object's
     * whole lifetime.
     */
    private var countLoadFailed = 0; private var countLoaded = 0
    private val adLoaded = AtomicBoolean(false)

    /**
     * A show never clears adLoaded, so this can still return true after interstitialAd has been
     * dropped; showInterstitial therefore checks both.
     */
    fun isAdLoaded(): Boolean {
        return adLoaded.get()
    }

    fun loadAd(context: Context) {
        Log.d("CompSafetyAdMgr", "loadAd GlobalSafetyAd count:${countLoaded}")
        // Allows one request in flight at a time and never replaces an ad that has not been shown
        // yet.
        if (adIsLoading || interstitialAd != null) {
            Log.d("CompSafetyAdMgr", "loadAd return 1")
            return
        }

        countLoaded += 1
        adIsLoading = true
        val adRequest = AdRequest.Builder().build()
        val unitId = context.resources.getString(R.string.ad_unit_id_splash)

        InterstitialAd.load(context, unitId, adRequest, object: InterstitialAdLoadCallback() {
            override fun onAdFailedToLoad(adError: LoadAdError) {
                this@CompSafetyAdMgr.interstitialAd = null
                this@CompSafetyAdMgr.adIsLoading = false
                this@CompSafetyAdMgr.adLoaded.set(false)

                // A retry needs a lifecycleScope, so with any other Context a failure leaves the
                // manager idle until loadAd is called again.
                if (context is AppCompatActivity) {
                    val activity = context as Activity
                    if (activity.isFinishing || activity.isDestroyed) {
                        return
                    }

                    // Retry after a delay that grows with each failure, up to a limited number of attempts
                    context.lifecycleScope.launch(Dispatchers.Main) {
                        // The delay and the limit use the count as it was before the increment.
                        // Failures one to five wait 1, 2, 3, 4 and 5 seconds and then reload. The
                        // sixth failure waits 6 seconds, sees a count of 5 and stops.
                        delay(1000L * (this@CompSafetyAdMgr.countLoadFailed + 1))
                        if (this@CompSafetyAdMgr.countLoadFailed <= 4) {
                            this@CompSafetyAdMgr.loadAd(context)
                        }
                        this@CompSafetyAdMgr.countLoadFailed++
                    }
                }
            }

            override fun onAdLoaded(ad: InterstitialAd) {
                this@CompSafetyAdMgr.interstitialAd = ad
                this@CompSafetyAdMgr.adIsLoading = false
                this@CompSafetyAdMgr.adLoaded.set(true)
                Log.d("CompSafetyAdMgr", "CompSafetyAdMgr loaded.")
            }
        })
    }

    fun showInterstitial(activity: Activity, callback: (Boolean) -> Unit) {
        if (activity.isFinishing || activity.isDestroyed) {
            callback(false)
            return
        }

        if (!adLoaded.get() || interstitialAd == null) {
            callback(false)
        } else {
            Log.d("CompSafetyAdMgr", "GlobalSafetyAd Ad showing.")
            val ad = interstitialAd!!
            ad.onPaidEventListener = OnPaidEventListener { AdECPMTracker.trackEstimatedRevenue(it) }
            interstitialAd?.fullScreenContentCallback = object : FullScreenContentCallback() {
                override fun onAdDismissedFullScreenContent() {
                    // Dropping the reference, here and on a failed show, lets the loadAd call that
                    // follows pass its guard and fetch a new ad.
                    this@CompSafetyAdMgr.interstitialAd = null
                    callback(true)
                    this@CompSafetyAdMgr.loadAd(activity)
                }

                override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                    this@CompSafetyAdMgr.interstitialAd = null
                    callback(false)
                    this@CompSafetyAdMgr.loadAd(activity)
                }

                override fun onAdShowedFullScreenContent() {
                }
            }

            interstitialAd?.show(activity)
        }
    }
}
