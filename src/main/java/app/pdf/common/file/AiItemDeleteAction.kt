/*
 * Serves as the action given to the delete confirmation dialog for an AI item: it deletes the
 * item's database row by path, then passes the delete button's view id to the callback.
 */
package app.pdf.common.file

import app.pdf.common.databinding.AiItemMoreBottomSheetBinding
import app.pdf.common.db.DataModel
import app.pdf.common.db.DocumentsDatabase
import com.pelveno.tool.util.FileUtil
import com.pelveno.tool.PdfApplication.Companion.application

class AiItemDeleteAction(
    private val dataModel: DataModel,
    private val callback: (Int) -> Unit,
    private val binding: AiItemMoreBottomSheetBinding
) : (Boolean) -> Unit {
    private val mode = "mode_recent_list"
    override fun invoke(confirmed: Boolean) {
        val dao = DocumentsDatabase.getDatabase(application).docModelDao()
        dao.delete(dataModel.path)
        if (mode == "mode_all_file_list") {
            FileUtil.deletePath(dataModel.path)
        }
        callback.invoke(binding.delete.id)
    }
}
