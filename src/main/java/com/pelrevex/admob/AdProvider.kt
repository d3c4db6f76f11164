/*
 * Builds the bottom-sheet dialog that holds a banner ad and a remove-ads card. It inflates the
 * layout, requires both child views, starts the Mobile Ads SDK with a listener that gets the ad
 * view and the loaded callback, and wires up the card click and key handling. It returns the
 * dialog without showing it, and throws if either child view is missing.
 */
package com.pelrevex.admob

import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBindings
import com.pelrevex.admob.databinding.LayoutDialogMoreInfoBinding
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.card.MaterialCardView

object AdProvider {


    fun getFileMoreInfoDialog(
        activity: AppCompatActivity,
        loaded:()->Unit,
        onRemoveAds:()->Unit,
    ): BottomSheetDialog {
        val dial = BottomSheetDialog(activity, R.style.BottomSheetDialogTheme)
        val root = LayoutInflater.from(activity).inflate(R.layout.layout_dialog_more_info, null, false)
        // id of the view reported when a required child is missing
        var missingId = 2131361970
        val adView = ViewBindings.findChildViewById<android.view.View>(root, 2131361970) as AdView?
        if (adView != null) {
            // This is switched before the second lookup, so a failure there reports this id
            // instead of the ad view's.
            missingId = 2131362038
            val removeAdsCard = ViewBindings.findChildViewById<android.view.View>(root, 2131362038) as MaterialCardView?
            if (removeAdsCard != null) {
                val binding = LayoutDialogMoreInfoBinding(root as LinearLayout, adView, removeAdsCard)

                // The loaded callback is not called here; it is passed to the init listener
                // together with the ad view and the activity.
                MobileAds.initialize(
                    activity,
                    BaseOnInitLisnr(adView, activity, loaded)
                )
                removeAdsCard.setOnClickListener { onRemoveAds() }
                dial.setOnKeyListener(AuthFailureListener(dial))

                dial.setContentView(binding.root)
                return dial
            }
        }
        // This is reached only when a lookup returned null; getResourceName turns the id into its
        // resource name for the exception message.
        val resourceName = root.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }


}
