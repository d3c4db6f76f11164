/*
 * Handles the delete entry of the AI item bottom sheet by closing the sheet and showing the delete
 * confirmation dialog. The dialog gets the item's name and an AiItemDeleteAction built from the
 * same item, callback and binding.
 */
package app.pdf.common.file

import android.view.View
import androidx.fragment.app.FragmentActivity
import app.pdf.common.databinding.AiItemMoreBottomSheetBinding
import app.pdf.common.db.DataModel
import com.google.android.material.bottomsheet.BottomSheetDialog

class AiItemMoreSheetClickListener(
    private val dialog: BottomSheetDialog,
    private val activity : FragmentActivity,
    private val dataModel: DataModel,
    private val callback: (Int) -> Unit,
    private val binding: AiItemMoreBottomSheetBinding
) : View.OnClickListener {
    private val mode = "mode_recent_list"

    override fun onClick(v: View) {
        dialog.dismiss()
        FileDialogUtils.showDeleteConfirmDialog(
            activity,
            dataModel.name,
            mode == "mode_all_file_list",
            AiItemDeleteAction(dataModel, callback, binding)
        )
    }
}
