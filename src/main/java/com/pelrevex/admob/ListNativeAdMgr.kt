package com.pelrevex.admob

import android.content.Context
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView

/**
 * The ad row of the home lists ([placement] names it): loads an ad into [container]; until one
 * loads (with the SDK stand-in, never) the row stays empty.
 */
class ListNativeAdMgr(private val container: ViewGroup, private val placement: String) {
    private var adView: AdView? = null
    private var onLoaded: (() -> Unit)? = null

    fun getOnLoaded(): (() -> Unit)? = onLoaded

    fun getAdView(): AdView? = adView

    fun getContainer(): ViewGroup = container

    fun loadAd(activity: FragmentActivity, onLoaded: () -> Unit) {
        this.onLoaded = onLoaded
        val view = adView ?: AdView(activity).also { adView = it }
        view.setAdUnitId(activity.getString(R.string.ad_unit_id_home))
        view.setAdListener(FileMoreInfoAdListener(activity, this, 1))
        view.loadAd(AdRequest.Builder().build())
    }

    fun showAd(context: Context, onLoaded: () -> Unit) {
        if (context is FragmentActivity) loadAd(context, onLoaded)
    }
}
