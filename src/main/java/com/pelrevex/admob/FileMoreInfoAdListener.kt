/*
 * One AdListener serves two callers, chosen by mode. With mode 0, loaded is a plain callback that
 * runs on the UI thread when the ad loads. With any other mode, loaded is a ListNativeAdMgr whose
 * ad view is moved into its container. Failures are only logged, and only in mode 1.
 */
package com.pelrevex.admob

import android.util.Log
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError

class FileMoreInfoAdListener(
    private val activity: FragmentActivity?,
    private val loaded:Any,
    private val mode:Int
):AdListener(){

    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
       when(mode){
           1->{
               super.onAdFailedToLoad(loadAdError)
               Log.e("ListNativeAdMgr","nativeAd onAdFailedToLoad error:$loadAdError")
           }
           else->super.onAdFailedToLoad(loadAdError)
       }
    }

    override fun onAdLoaded() {
       when(mode){
           0->{
               super.onAdLoaded()
               val atm = activity as AppCompatActivity
               if (!atm.isDestroyed && !atm.isFinishing){
                   // The caller must pass a Function0 when mode is 0, or this cast throws
                   // ClassCastException.
                   val onLoaded = loaded as Function0<*>
                   atm.runOnUiThread { onLoaded.invoke() }
               }
           }
           else->{
               super.onAdLoaded()
               Log.i("ListNativeAdMgr", "nativeAd onAdLoaded")
               if (activity == null || activity.isFinishing || activity.isDestroyed) return
               val mgr = loaded as ListNativeAdMgr
               // runCatching catches any exception from the callback or from moving the view, so
               // such a failure is dropped without notice.
               runCatching {
                   mgr.getOnLoaded()?.invoke()

                   val adView = mgr.getAdView()
                   if (adView!=null){
                       // A view can have only one parent, so it is detached from any earlier
                       // parent first, because addView would otherwise throw.
                       if (adView.parent is ViewGroup){
                           (adView.parent as ViewGroup).removeView(adView)
                       }
                       mgr.getContainer().addView(adView)
                   }

               }
           }
       }

    }
}
