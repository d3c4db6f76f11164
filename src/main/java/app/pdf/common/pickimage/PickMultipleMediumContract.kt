package app.pdf.common.pickimage

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.contract.ActivityResultContracts.PickMultipleVisualMedia
import androidx.activity.result.contract.ActivityResultContracts.PickVisualMedia

/** What the multiple-image picker offers: images only, unless another media type is given. */
class MultipleLauncherOptions(val mediaType: PickVisualMedia.VisualMediaType = PickVisualMedia.ImageOnly)

/**
 * Picks several images in the order the user taps them, through the system photo picker (or the
 * document picker where there is none); the result is the picked URIs, empty when cancelled.
 */
class PickMultipleMediumContract : ActivityResultContract<MultipleLauncherOptions, List<Uri>>() {
    private val picker = PickMultipleVisualMedia()

    override fun createIntent(context: Context, input: MultipleLauncherOptions): Intent =
        picker.createIntent(context, PickVisualMediaRequest.Builder().setMediaType(input.mediaType).build())

    override fun parseResult(resultCode: Int, intent: Intent?): List<Uri> = picker.parseResult(resultCode, intent)
}
