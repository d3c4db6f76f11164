package app.pdf.common.file

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope

import app.dialog.DialogShowListener
import app.listener.ActionClickListener
import app.listener.ItemClickListener
import app.listener.MenuClickListener
import app.listener.SheetClickListener
import app.listener.ToolbarClickListener
import app.pdf.common.databinding.AiItemMoreBottomSheetBinding
import app.pdf.common.databinding.FileMoreBottomSheetBinding
import app.pdf.common.db.DataModel
import app.pdf.common.repositories.StarDataRepository
import app.pdf.handlers.ClickDispatcher

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.firebase.auth.internal.zzar
import com.pelveno.res.R
import com.pelveno.tool.home.files.adapter.FileActionFunction
import com.pelveno.tool.util.FileUtil

import java.io.File

import app.util.MathKt.Companion.r

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.io.j
import kotlinx.io.t

object FileDialogUtils {

    /**
     * Shows a non-cancellable delete confirmation with the file name. Throws NullPointerException
     * naming the first view whose lookup returned null.
     */
    fun showDeleteConfirmDialog(context: Context, fileName: String, isFile: Boolean, callback: (Boolean)->Unit) {
        val view = LayoutInflater.from(context).inflate(2131558685, null, false)
        // The layout must contain the checkbox even though it is not read here.
        var missingId = 2131362212
        // missingId moves to the second ID before that lookup, so the exception names whichever
        // view was actually absent.
        if (j(2131362212, view) != null) {
            missingId = 2131362319
            val tipsView = j(2131362319, view) as TextView?
            if (tipsView != null) {
                val binding = zzar(view as LinearLayout, tipsView)
                tipsView.text = fileName
                AlertDialog.Builder(context)
                    .setMessage(if (isFile) R.string.delete_file_tips else R.string.delete_record_tips)
                    .setView(binding.h())
                    .setPositiveButton(R.string.ok, CallbackClickListener(callback, isFile))
                    .setNegativeButton(R.string.cancel, DismissClickListener())
                    .create().apply {
                        // Back press and outside taps are disabled, so the dialog closes only
                        // through its buttons and the callback runs only from the positive one.
                        setCanceledOnTouchOutside(false)
                        setCancelable(false)
                        show()
                    }
                return
            }
        }
        // Reached only when a lookup returned null. getResourceName turns the numeric ID into a
        // readable name for the message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * Returns without showing anything when t(activity) is false.
     */
    fun showAiItemMoreDialog(activity: FragmentActivity, data: DataModel, actionFunction: FileActionFunction) {
        if (!t(activity)) {
            return
        }
        val dialog = BottomSheetDialog(activity, R.style.BottomSheetDialog)
        val binding = AiItemMoreBottomSheetBinding.inflate(LayoutInflater.from(activity))
        dialog.setContentView(binding.root)

        binding.name.text = data.name
        binding.date.text = r(data.lastReadTime)

        binding.sheetClose.setOnClickListener(ToolbarClickListener(1, dialog, actionFunction))

        binding.textTip.setOnClickListener(AiMenuClickListener(0, dialog, actionFunction))

        binding.recentArchive.setOnClickListener(AiArchiveClickListener(dialog, activity, data, actionFunction, binding))

        binding.deleteTool.setOnClickListener(ItemClickListener(1, dialog, actionFunction))

        // The compared list mode is a constant here, so the archive entry is always shown.
        binding.recentArchive.visibility =
            if ("mode_recent_list".equals("mode_all_file_list") || "mode_recent_list".equals("mode_recent_list")
            ) View.VISIBLE else View.GONE

        // The star lookup runs on IO and only its result is applied on Main. Until it finishes,
        // the button keeps its default unselected state.
        activity.lifecycleScope.launch(Dispatchers.IO) {
            val isStarred =
                !StarDataRepository.getInstance(activity.application).findDocModel(data.path).isNullOrEmpty()
            withContext(Dispatchers.Main) {
                binding.btnStar.isSelected = isStarred
            }
        }
        binding.btnStar.setOnClickListener(AiStarClickListener(activity, binding, data, actionFunction))

        dialog.show()
    }

    /**
     * Builds the per-file bottom sheet. Every action except fileInfo, recent, recentSave,
     * printTool and saveToGallery reports back through callback.
     */
    fun showFileMoreInfoDialog(
        activity: FragmentActivity,
        data: DataModel,
        function: String,
        callback: (Boolean) -> Unit
    ) {
        if (!t(activity)) {
            return
        }
        val dialog = BottomSheetDialog(activity, R.style.BottomSheetDialog)
        val binding = FileMoreBottomSheetBinding.inflate(LayoutInflater.from(activity))
        dialog.setOnShowListener(DialogShowListener(dialog.context, 1))
        dialog.setContentView(binding.root)
        dialog.setOnShowListener(DialogShowListener(dialog.context, 1))

        binding.name.text = data.name
        binding.date.text = r(data.lastModifiedTime) + "  " + FileUtil.getFormattedSize(File(data.path))
        // Encrypted files hide skipRead here. Non-PDF files hide it again below, whatever this
        // sets.
        binding.skipRead.visibility = if (data.isEncryptFile()) View.GONE else View.VISIBLE

        binding.fileInfo.setOnClickListener(FunctionClickListener(dialog, activity, data, 0))
        binding.printTool.setOnClickListener(ClickDispatcher(1, dialog, activity, data))
        binding.skipRead.setOnClickListener(ProtectOrAdClickListener(0, dialog, callback, activity, data))
        binding.recent.setOnClickListener(FunctionClickListener(dialog, activity, data, 1))
        binding.recentSave.setOnClickListener(FileToolClickListener(dialog, data, activity, 0))
        binding.saveToGallery.setOnClickListener(FileActionClickListener(0, dialog, activity, data))
        binding.sheetClose.setOnClickListener(SheetClickListener(1, dialog, callback))
        binding.textTip.setOnClickListener(MenuClickListener(1, dialog, callback))
        binding.recentArchive.setOnClickListener(
            FileArchiveClickListener(dialog, activity, data, function, callback, binding)
        )
        binding.deleteTool.setOnClickListener(ActionClickListener(2, dialog, callback))

        // The archive entry appears only in the all-files and recent lists.
        binding.recentArchive.visibility =
            if (function.equals("mode_all_file_list") || function.equals("mode_recent_list")) View.VISIBLE else View.GONE

        val fileName = data.name
        // With no dot the whole name is the extension: "notes" gives "notes" (not PDF), and
        // "a.PDF" gives "pdf" after lowercasing.
        var extension = fileName.substringAfterLast('.', fileName)
        extension = extension.lowercase()
        // Non-PDF files keep only the name, star, archive, delete, close and tip rows.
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
        binding.btnStar.setOnClickListener(FileStarClickListener(activity, binding, data, callback))

        dialog.show()
    }
}
