/*
 * Handles the delete entry of the file bottom sheet by closing the sheet and showing the
 * confirmation dialog that will run FileMoreDeleteAction.
 */
package app.pdf.common.file

import android.view.View
import androidx.fragment.app.FragmentActivity
import app.pdf.common.databinding.FileMoreBottomSheetBinding
import app.pdf.common.db.DataModel
import com.google.android.material.bottomsheet.BottomSheetDialog

class FileMoreSheetClickListener(
    private val dialog: BottomSheetDialog,
    private val activity: FragmentActivity,
    private val dataModel: DataModel,
    private val mode: String,
    private val callback: (Int) -> Unit,
    private val binding: FileMoreBottomSheetBinding
) : View.OnClickListener {
    override fun onClick(v: View) {
        dialog.dismiss()
        // The flag here and the file deletion in FileMoreDeleteAction both test mode against
        // "mode_all_file_list", so passing the same mode keeps the two in step.
        FileDialogUtils.showDeleteConfirmDialog(
            activity,
            dataModel.name,
            mode == "mode_all_file_list",
            FileMoreDeleteAction(dataModel, mode, callback, binding)
        )
    }
}
