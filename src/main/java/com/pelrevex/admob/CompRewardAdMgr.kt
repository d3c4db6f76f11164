/*
 * Keeps one rewarded ad loaded and shows it on request. When the rewarded ad is not ready, or the
 * caller asks for an interstitial only, it falls back to an interstitial from CompSafetyAdMgr.
 * initAds must run first, because it creates that fallback manager. A load sets rewardedAd and
 * isLoaded, showing an ad uses up rewardedAd, and dismissing it starts the next load.
 */
package com.pelrevex.admob

import android.app.Activity
import android.content.Context
import android.util.Log
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import java.util.concurrent.atomic.AtomicBoolean

class CompRewardAdMgr {

    @Volatile
    private var rewardedAd:com.google.android.gms.ads.rewarded.RewardedAd?=null

    /**
     * This flag is cleared at the start of every load, so a show request made during loading falls
     * back even if an older ad is still held in rewardedAd.
     */
    private val isLoaded=AtomicBoolean(false)
    private var retryCount = 0
    private var safetyAdMgr:CompSafetyAdMgr?=null

    fun initAds(context: Context){
        safetyAdMgr = CompSafetyAdMgr()
        // The safetyAdMgr!! is non-null because it was assigned on the line above; the second
        // initialization receives this manager itself.
        MobileAds.initialize(context,CompSafetyInitListener(safetyAdMgr!!,context))
        MobileAds.initialize(context,AdInitDispatchListener(this,context,0))
    }

    fun loadRewardedAd(context: Context) {
        Log.d(
            "CompRewardAdMgr",
            "load loadRewardedAd."
        )
        isLoaded.set(false)
        val adUnitId: String = context.getString(R.string.rewarded_ad_unit)
        val adRequest = AdRequest.Builder().build()
        RewardedAd.load(
            context, adUnitId, adRequest,
            object: RewardedAdLoadCallback() {
                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    Log.e("CompRewardAdMgr", "onAdFailedToLoad:" + loadAdError.message)
                    isLoaded.set(false)
                    rewardedAd = null
                    // Retries straight from the failure callback; the count is checked before it
                    // is incremented, so failures seen at counts 0 through 3 each start a reload
                    // and a failure at count 4 stops.
                    if (retryCount <= 3) {
                        loadRewardedAd(context)
                    }
                    retryCount++
                }

                override fun onAdLoaded(ad: com.google.android.gms.ads.rewarded.RewardedAd) {
                    super.onAdLoaded(ad)
                    Log.d(
                        "CompRewardAdMgr",
                        "Rewarded Ad was loaded."
                    )
                    rewardedAd = ad
                    // Each paid event of this ad is passed to the eCPM tier tracker.
                    ad.setOnPaidEventListener { adValue -> AdECPMTracker.trackEstimatedRevenue(adValue) }
                    isLoaded.set(true)
                }
            }
        )
    }

    fun showRewardedAd(
        activity:Activity,
        onlyInterstitial:Boolean,
        callback:(success:Boolean)->Unit
    ) {
        Log.d(
            "CompRewardAdMgr",
            "showRewardedAd onlyInterstitial:$onlyInterstitial ," +
                    "isValidAtc:${!activity.isFinishing&&!activity.isDestroyed}"
        )
        // A finishing or destroyed activity cannot host a full-screen ad, so the caller gets false
        // at once.
        if (activity.isFinishing||activity.isDestroyed){
            callback.invoke(false)
            Log.d(
                "CompRewardAdMgr",
                "showRewardedAd return"
            )
            return
        }
        // In the fallback, true comes only from the interstitial's completion lambda, and false is
        // returned when no interstitial is loaded.
        if (onlyInterstitial || !isLoaded.get() || rewardedAd == null){
            if (safetyAdMgr?.isAdLoaded()==true){
                safetyAdMgr?.showInterstitial(activity) {
                    callback.invoke(true)
                }
            }else{
                callback.invoke(false)
            }
            return
        }
        rewardedAd?.let { ad->
            ad.fullScreenContentCallback = object: FullScreenContentCallback() {

                // The field is cleared before reloading so an ad that was already shown is not
                // reused, and true is reported on dismissal.
                override fun onAdDismissedFullScreenContent() {
                    // Called when ad is dismissed.
                    Log.d(
                        "CompRewardAdMgr",
                        "Ad was dismissed."
                    )
                    rewardedAd = null
                    loadRewardedAd(activity)
                    callback.invoke(true)
                }

                override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                    // Called when ad fails to show.
                    Log.d(
                        "CompRewardAdMgr",
                        "Ad failed to show."
                    )
                    // Nothing is reloaded here, so later shows fall back until another load runs.
                    rewardedAd = null
                    callback.invoke(false)

                }

                override fun onAdShowedFullScreenContent() {
                    // Called when ad is shown.
                    Log.d(
                        "CompRewardAdMgr",
                        "Ad showed fullscreen content."
                    )

                }


            }
            // The reward listener is empty, so success is judged by dismissal and not by an
            // earned-reward event.
            ad.show(activity) { }
        }
        
    }

	
}
