/*
 * Waits for ads SDK initialization and asks the CompSafetyAdMgr to load its ad for the given
 * context, but only when at least one mediation adapter reports READY.
 */
package com.pelrevex.admob

import android.content.Context
import android.util.Log

import com.google.android.gms.ads.initialization.AdapterStatus
import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener

class CompSafetyInitListener(private val adMgr: CompSafetyAdMgr, private val context: Context) : OnInitializationCompleteListener {

    override fun onInitializationComplete(initializationStatus: InitializationStatus) {
        // firstOrNull stops at the first READY entry, whose name is only logged. An empty map, or
        // one with no READY entry, skips the load.
        val readyAdapter = initializationStatus.adapterStatusMap.entries.firstOrNull {
            it.value.initializationState == AdapterStatus.State.READY
        }

        Log.i("CompSafetyAdMgr", "readyAdapter adapterName:${readyAdapter?.key ?: "null"}")
        if (readyAdapter != null) {
            adMgr.loadAd(context)
        }
    }
}
