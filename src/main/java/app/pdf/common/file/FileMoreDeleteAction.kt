/*
 * Serves as the action given to the delete confirmation dialog from the file sheet. It deletes the
 * item's database row by path, also deletes the file at that path only when mode is
 * "mode_all_file_list", then passes the delete button's view id to the callback.
 */
package app.pdf.common.file

import app.pdf.common.databinding.FileMoreBottomSheetBinding
import app.pdf.common.db.DataModel
import app.pdf.common.db.DocumentsDatabase
import com.pelveno.tool.util.FileUtil
import com.pelveno.tool.PdfApplication.Companion.application

class FileMoreDeleteAction(
    private val dataModel: DataModel,
    private val mode: String,
    private val callback: (Int) -> Unit,
    private val binding: FileMoreBottomSheetBinding
) : (Boolean) -> Unit {
    override fun invoke(confirmed: Boolean) {
        val dao = DocumentsDatabase.getDatabase(application).docModelDao()
        dao.delete(dataModel.path)
        if (mode == "mode_all_file_list") {
            FileUtil.deletePath(dataModel.path)
        }
        callback(binding.delete.id)
    }
}
