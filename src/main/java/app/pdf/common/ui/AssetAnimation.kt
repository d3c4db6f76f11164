@file:JvmName("AssetAnimation")

package app.pdf.common.ui

import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable

/**
 * Plays the Lottie animation [assetName] from the app's assets in [view], looping. An animation
 * that can't be loaded leaves the view empty.
 */
fun playAssetAnimation(view: LottieAnimationView?, assetName: String) {
    view ?: return
    view.setFailureListener { }
    view.setAnimation(assetName)
    view.repeatCount = LottieDrawable.INFINITE
    view.playAnimation()
}
