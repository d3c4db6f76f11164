/*
 * Builds the delete confirmation dialog and the two "more" bottom sheets for a document row, and
 * each reports the user's choice back through a callback from the caller. The delete dialog
 * inflates a layout, checks two child views and throws if either is absent. Both sheet methods
 * first return early for a dead activity. They then bind the row's name and date and wire the row
 * listeners. Last, they read the star state on the IO dispatcher and apply it to the star button
 * on the main thread.
 */
package app.pdf.common.file

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope

import androidx.viewbinding.ViewBindings.findChildViewById
import app.dialog.DialogShowListener
import app.listener.ItemClickListener
import app.pdf.common.databinding.AiItemMoreBottomSheetBinding
import app.pdf.common.databinding.FileMoreBottomSheetBinding
import app.pdf.common.db.DataModel
import app.pdf.common.ext.showFileInfoDialog
import app.pdf.common.isActivityAlive
import app.pdf.common.repositories.StarDataRepository

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.pelveno.res.R
import com.pelveno.tool.util.AppActions
import com.pelveno.tool.util.DateUtil
import com.pelveno.tool.util.FileUtil

import java.io.File
import java.util.Date

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object FileDialogUtils {

    /**
     * The callback goes to CallbackClickListener together with isFile, so the listener knows which
     * kind of item was confirmed. Back presses and outside taps are both disabled, so the dialog
     * closes only through its buttons.
     */
    fun showDeleteConfirmDialog(context: Context, fileName: String, isFile: Boolean, callback: (Boolean)->Unit) {
        val view = LayoutInflater.from(context).inflate(2131558685, null, false)
        // The layout must contain the checkbox even though it is not read here.
        var missingId = 2131362212
        // missingId tracks which lookup failed. It starts at the first id and moves to the second
        // only after the first view is found, so the exception at the end names the view that was
        // actually absent.
        if (findChildViewById<View>(view, 2131362212) != null) {
            missingId = 2131362319
            val tipsView = findChildViewById<View>(view, 2131362319) as TextView?
            if (tipsView != null) {
                tipsView.text = fileName
                AlertDialog.Builder(context)
                    .setMessage(if (isFile) R.string.delete_file_tips else R.string.delete_record_tips)
                    .setView(view)
                    .setPositiveButton(R.string.ok, CallbackClickListener(callback, isFile))
                    .setNegativeButton(R.string.cancel, DismissClickListener())
                    .create().apply {
                        setCanceledOnTouchOutside(false)
                        setCancelable(false)
                        show()
                    }
                return
            }
        }
        // This is reached only when a lookup returned null. getResourceName turns the numeric id
        // into its resource name for the message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * Returns without showing anything when the activity is finishing or destroyed.
     */
    fun showAiItemMoreDialog(activity: FragmentActivity, data: DataModel, actionFunction: (Int) -> Unit) {
        if (!activity.isActivityAlive) {
            return
        }
        val dialog = BottomSheetDialog(activity, R.style.BottomSheetDialog)
        val binding = AiItemMoreBottomSheetBinding.inflate(LayoutInflater.from(activity))
        dialog.setContentView(binding.root)

        binding.name.text = data.name
        // This sheet shows the last read time, while the file sheet shows the last modified time.
        binding.date.text = DateUtil.formatDate(Date(data.lastReadTime))

        // The close and tip rows both dismiss first and then pass the clicked view's id, so the
        // caller tells the rows apart by id alone.
        binding.sheetClose.setOnClickListener { dialog.dismiss(); actionFunction(it.id) }

        binding.textTip.setOnClickListener { dialog.dismiss(); actionFunction(it.id) }

        binding.recentArchive.setOnClickListener(AiItemMoreSheetClickListener(dialog, activity, data, actionFunction, binding))

        // Kind 2 closes the sheet and hands on the row's id (kind 1, which the shrunk build named, is
        // the reader menu's row click).
        binding.deleteTool.setOnClickListener(ItemClickListener(2, dialog, actionFunction))

        // The compared list mode is a constant here, so the archive entry is always shown.
        binding.recentArchive.visibility =
            if ("mode_recent_list".equals("mode_all_file_list") || "mode_recent_list".equals("mode_recent_list")
            ) View.VISIBLE else View.GONE

        // The repository lookup runs off the main thread, and the binding is touched only after
        // switching back to Main. A null or empty result means the path is not starred. The sheet
        // can already be visible before this finishes.
        activity.lifecycleScope.launch(Dispatchers.IO) {
            val isStarred =
                !StarDataRepository.getInstance(activity.application).findDocModel(data.path).isNullOrEmpty()
            withContext(Dispatchers.Main) {
                binding.btnStar.isSelected = isStarred
            }
        }
        binding.btnStar.setOnClickListener(AiItemStarClickListener(activity, binding, data, actionFunction))

        dialog.show()
    }

    /**
     * function controls whether the archive row is visible, and callback receives the id of each
     * row that reports back.
     */
    fun showFileMoreInfoDialog(
        activity: FragmentActivity,
        data: DataModel,
        function: String,
        callback: (Int) -> Unit
    ) {
        if (!activity.isActivityAlive) {
            return
        }
        val dialog = BottomSheetDialog(activity, R.style.BottomSheetDialog)
        val binding = FileMoreBottomSheetBinding.inflate(LayoutInflater.from(activity))
        dialog.setOnShowListener(DialogShowListener(dialog.context, 1))
        dialog.setContentView(binding.root)
        dialog.setOnShowListener(DialogShowListener(dialog.context, 1))

        binding.name.text = data.name
        // The size is read from the file on disk at data.path, not from the model.
        binding.date.text = DateUtil.formatDate(Date(data.lastModifiedTime)) + "  " + FileUtil.getFormattedSize(File(data.path))
        // Encrypted files hide the skipRead row. For non-PDF names, the extension check below also
        // hides it.
        binding.skipRead.visibility = if (data.isEncryptFile) View.GONE else View.VISIBLE

        binding.fileInfo.setOnClickListener { dialog.dismiss(); data.path.showFileInfoDialog(activity) }
        binding.printTool.setOnClickListener { dialog.dismiss(); AppActions.openPdf(activity, data.path, "pdf.print") }
        // Here the callback fires before the reader opens with the "pdf.protect" function.
        binding.skipRead.setOnClickListener { dialog.dismiss(); callback(it.id); AppActions.openPdf(activity, data.path, "pdf.protect") }
        // recent (FunctionClickListener 1) and saveToGallery (FileActionClickListener) have no
        // listener in the tree yet (README). recentSave converts the PDF to Word.
        binding.recentSave.setOnClickListener(ActionClickListener(dialog, data, activity, 0))
        binding.sheetClose.setOnClickListener { dialog.dismiss(); callback(it.id) }
        binding.textTip.setOnClickListener { dialog.dismiss(); callback(it.id) }
        binding.recentArchive.setOnClickListener(
            FileMoreSheetClickListener(dialog, activity, data, function, callback, binding)
        )
        binding.deleteTool.setOnClickListener { dialog.dismiss(); callback(it.id) }

        binding.recentArchive.visibility =
            if (function.equals("mode_all_file_list") || function.equals("mode_recent_list")) View.VISIBLE else View.GONE

        val fileName = data.name
        // When the name has no dot, the whole name is used as the extension. For example, "notes"
        // stays "notes" and hides the PDF rows, while "Report.PDF" becomes "pdf" after
        // lowercasing.
        var extension = fileName.substringAfterLast('.', fileName)
        extension = extension.lowercase()
        // For any non-PDF item, all print, protect and convert rows are hidden, so only the
        // info-free rows remain.
        if (!"pdf".equals(extension)) {
            binding.divider.visibility = View.GONE
            binding.fileInfo.visibility = View.GONE
            binding.printTool.visibility = View.GONE
            binding.skipRead.visibility = View.GONE
            binding.recent.visibility = View.GONE
            binding.recentSave.visibility = View.GONE
            binding.saveToGallery.visibility = View.GONE
        }

        activity.lifecycleScope.launch(Dispatchers.IO) {
            val isStarred =
                !StarDataRepository.getInstance(activity.application).findDocModel(data.path).isNullOrEmpty()
            withContext(Dispatchers.Main) {
                binding.btnStar.isSelected = isStarred
            }
        }
        binding.btnStar.setOnClickListener(FileMoreStarClickListener(activity, binding, data, callback))

        dialog.show()
    }
}
