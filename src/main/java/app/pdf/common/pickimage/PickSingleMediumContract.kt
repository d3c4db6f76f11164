package app.pdf.common.pickimage

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.contract.ActivityResultContracts.PickVisualMedia

/**
 * Picks one image through the system photo picker (or the document picker where there is none);
 * the input is a MIME type to ask for, images when null. The result is the picked URI, null when
 * cancelled.
 */
class PickSingleMediumContract : ActivityResultContract<String?, Uri?>() {
    private val picker = PickVisualMedia()

    override fun createIntent(context: Context, input: String?): Intent {
        val type = if (input == null) PickVisualMedia.ImageOnly else PickVisualMedia.SingleMimeType(input)
        return picker.createIntent(context, PickVisualMediaRequest.Builder().setMediaType(type).build())
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Uri? = picker.parseResult(resultCode, intent)
}
