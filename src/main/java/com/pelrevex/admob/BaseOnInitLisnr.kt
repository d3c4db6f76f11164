package com.pelrevex.admob

import androidx.appcompat.app.AppCompatActivity
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener

/** Once the ad SDK is ready, loads the exit sheet's banner; [loaded] runs when it has loaded. */
class BaseOnInitLisnr(
    private val adView: AdView,
    private val activity: AppCompatActivity,
    private val loaded: () -> Unit,
) : OnInitializationCompleteListener {
    override fun onInitializationComplete(status: InitializationStatus) {
        adView.setAdListener(FileMoreInfoAdListener(activity, loaded, 0))
        adView.loadAd(AdRequest.Builder().build())
    }
}
