/*
 * Turns each paid-event ad value into an estimated eCPM in US dollars and sends one analytics
 * event for each price tier that eCPM reaches, so a high value also sends the events of every
 * lower tier.
 */
package com.pelrevex.admob

import android.util.Log
import com.google.android.gms.ads.AdValue
import pdf.pro.firebase.FirebaseEvent

object AdECPMTracker{

    data class TierConfig(val minVal: Double, val eventName: String)

    const val baseIndex = 0

    private val TIER_CONFIGS = listOf(
        TierConfig(2.0,  "2_to_3"),
        TierConfig(3.0,  "3_to_4"),
        TierConfig(4.0,  "4_to_5"),
        TierConfig(5.0,  "above_5")
    )

    fun trackEstimatedRevenue(value: AdValue) {
        // Values in any other currency are dropped rather than converted.
        if (value.currencyCode != "USD") return

        val adValue = value.valueMicros/1_000_000.0

        val estimatedECPM = adValue * 1000.0

        // Tiers are listed in ascending minVal order, so indexOfLast finds the highest tier
        // reached; for valueMicros 3500 the value is 0.0035 USD, the eCPM is 3.5, the index is 1,
        // and the loop sends ad_ecpm_2_to_3 and then ad_ecpm_3_to_4.
        val tierIndex = TIER_CONFIGS.indexOfLast { estimatedECPM >= it.minVal }

        if (tierIndex < 0) {
            Log.d("AdECPMTracker", "ECPM=${"%.4f".format(estimatedECPM)} USD | Tier=below_2")
            return
        }

        // every tier up to the reached one gets its own event
        for (i in 0..tierIndex) {
            val tier = TIER_CONFIGS[i]

            val customEvent = "ad_ecpm_${tier.eventName}"
            FirebaseEvent.logEventWithParams(customEvent, FirebaseEvent.EventBuilder())

            Log.d("AdECPMTracker", "estimatedECPM:$estimatedECPM, ad tier:${tier.eventName}")
        }

    }


}
