/*
 * Reacts to every rating change on the rate-us dialog with a short vibration. A rating of five
 * opens the Play Store, closes the dialog and runs the callback at once. Any lower rating only
 * updates the shared flag, the button text and one view's visibility, which RateClickListener acts
 * on when the button is pressed.
 */
package app.ui

import android.app.Activity
import android.view.View
import android.widget.RatingBar
import com.common.VibratorHelper
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.pelveno.tool.gpRate.RateHelper
import kotlin.jvm.internal.Ref
import pdf.sign.protect.databinding.DialogRateUsBinding

class RatingChangeListener(
    private val rateHelper: RateHelper,
    private val dialog: BottomSheetDialog,
    private val callback: (() -> Unit)?,
    private val flag: Ref.BooleanRef,
    private val binding: DialogRateUsBinding,
    private val activity: Activity
) : RatingBar.OnRatingBarChangeListener {

    override fun onRatingChanged(bar: RatingBar, rating: Float, isUser: Boolean) {

        VibratorHelper.vibratePattern(
            longArrayOf(
                0L, 50L
            )
        )


        // isUser is ignored, so a rating set from code also triggers this path.
        if (rating >= 5.0f) {
            rateHelper.openPlayStore()
            dialog.dismiss()
            callback?.invoke()
        } else {
            // A rating from 4 up to but not including 5 clears the flag, so the button leads to
            // the Play Store. A rating below 4 sets it, so the button opens the feedback sheet.
            if (rating >= 4.0f) {
                flag.element = false
                binding.btnTxt.text = activity.getString(2132018116)
            } else {
                flag.element = true
                binding.btnTxt.text = activity.getString(2132017549)
            }
            // The test is strictly greater than 4, so a rating of exactly 4.0 leaves jsz visible,
            // while 4.5 hides it.
            binding.jsz.visibility = if (rating > 4.0f) View.INVISIBLE else View.VISIBLE
        }
    }

}
