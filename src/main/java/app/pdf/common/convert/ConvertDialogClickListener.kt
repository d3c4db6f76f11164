/*
 * Routes a dialog button press by mode. Mode 0 starts automatic conversion of the current file in
 * ConvertToPdfActivity, mode 1 passes a crop source to a callback, and any other mode calls
 * Image2PdfShortcutUtil.addShortcut with the activity and the dialog.
 */
package app.pdf.common.convert

import android.app.Activity
import android.content.DialogInterface
import com.canhub.cropper.CropImageActivity
import com.pelveno.tool.convert.image2pdf.Image2PdfShortcutUtil

class ConvertDialogClickListener(
    private val outer: Any,
    private val mode: Int
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (mode) {
            0 -> (outer as ConvertToPdfActivity).convertCurrentFileAuto()
            // Item 0 means the camera; every other index, such as 1, selects the gallery.
            1 -> (outer as Function1<CropImageActivity.Source, Any?>).invoke(
                if (which == 0) CropImageActivity.Source.CAMERA else CropImageActivity.Source.GALLERY
            )
            else -> Image2PdfShortcutUtil.addShortcut(outer as Activity, dialog)
        }
    }
}
