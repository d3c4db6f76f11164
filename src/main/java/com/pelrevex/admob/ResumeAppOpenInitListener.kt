/*
 * Starts the ResumeAppOpenAdMgr's ad load once ads SDK initialization completes and at least one
 * adapter's state is READY. No context is needed for this load.
 */
package com.pelrevex.admob

import android.util.Log

import com.google.android.gms.ads.initialization.AdapterStatus
import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener

class ResumeAppOpenInitListener(private val adMgr: ResumeAppOpenAdMgr) : OnInitializationCompleteListener {

    override fun onInitializationComplete(initializationStatus: InitializationStatus) {
        val readyAdapter = initializationStatus.adapterStatusMap.entries.firstOrNull {
            it.value.initializationState == AdapterStatus.State.READY
        }

        // Logs the whole map entry rather than just its key, or null when no adapter was ready.
        Log.i("ResumeAppOpenAdMgr", "readyAdapter adapterName:${readyAdapter}")
        if (readyAdapter != null) {
            adMgr.loadAd()
        }
    }

}
