/*
 * Handles the ads SDK's initialization callback and routes it by mode. In mode 0, a
 * CompRewardAdMgr owner loads a rewarded ad once any adapter reports READY. In every other mode,
 * the full status goes to an InterstitialAdMgr owner.
 */
package com.pelrevex.admob

import android.content.Context
import android.util.Log

import com.google.android.gms.ads.initialization.AdapterStatus
import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener

class AdInitDispatchListener(private val owner: Any, private val context: Context, private val mode: Int) : OnInitializationCompleteListener {

    override fun onInitializationComplete(initializationStatus: InitializationStatus?) {
        // The owner is cast according to mode, so the mode given at construction must match the
        // owner's class. The status is asserted non-null in both branches.
        when (mode) {
            0 -> {
                val readyAdapter = initializationStatus!!.adapterStatusMap.entries.firstOrNull {
                    it.value.initializationState == AdapterStatus.State.READY
                }
                Log.i("CompRewardAdMgr", "readyAdapter adapterName:${readyAdapter?.key ?: "null"}")
                if (readyAdapter != null) {
                    (owner as CompRewardAdMgr).loadRewardedAd(context)
                }
            }
            else -> {
                (owner as InterstitialAdMgr).loadOnInitialization(context, initializationStatus!!)
            }
        }
    }

}
