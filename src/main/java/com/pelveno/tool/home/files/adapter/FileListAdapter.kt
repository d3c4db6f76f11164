/*
 * Backs one Files page's RecyclerView with a list of FileModel rows. ListAdModel entries get an
 * empty FrameLayout row, and all other entries get a file row showing name and path. Taps open the
 * file after the storage permission check. Long presses open the shared file sheet, and its choice
 * comes back to handleOptionMenuItem to share, rename, delete or drop the row. Renames and
 * removals change the FileModel or the list in place and notify only the affected position, while
 * setData replaces the whole list.
 */
package com.pelveno.tool.home.files.adapter

import android.app.Dialog
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.pdf.common.file.FileDialogUtils
import app.pdf.common.file.createDataModel
import com.pelveno.tool.common.AllFileOpenCompat
import com.pelveno.tool.fileList.FileModel
import com.pelveno.tool.fileList.ListAdModel
import com.pelveno.tool.util.AppActions
import com.pelveno.tool.util.FileUtil
import com.pelveno.tool.util.NameUtil
import com.pelveno.tool.util.ShareMgr
import pdf.sign.protect.R
import java.io.File

/** The rows of one Files page: a device file a row (an ad row when not premium). */
class FileListAdapter(private val activity: FragmentActivity, private val format: String) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The adapter owns this list; setData clears and refills it, so the caller's list is not kept.
     */
    private val items = ArrayList<FileModel>()

    fun setData(list: List<FileModel>) {
        items.clear()
        items.addAll(list)
        // A full refresh, because the new list is not compared with the old one.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int = if (items[position] is ListAdModel) TYPE_AD else TYPE_FILE

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        if (viewType == TYPE_AD) {
            AdViewHolder(android.widget.FrameLayout(parent.context).apply {
                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            })
        } else {
            ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_home_file, parent, false))
        }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Ad rows get no binding from this adapter.
        if (holder !is ViewHolder) return
        val model = items[position]
        holder.name.text = model.name
        holder.path.text = model.path
        // Listeners are set on every bind, so a recycled row acts on its current model.
        holder.itemView.setOnClickListener { onItemClick(holder, model) }
        holder.itemView.setOnLongClickListener(FileLongClickListener(this, holder, model))
    }

    /** Opens the file: a PDF in the reader, other types in their viewer. */
    fun dispatchFileClick(model: FileModel) {
        // A model with no path does nothing.
        val path = model.path ?: return
        // The path alone decides: a PDF path goes to the reader, and every other path goes to
        // AllFileOpenCompat.
        if (NameUtil.isPdf(path)) {
            AppActions.openPdf(activity, path, null)
        } else {
            AllFileOpenCompat.openDocument(activity, path)
        }
    }

    /** A row's tap: the file opens once storage access is granted. */
    fun onItemClick(holder: ViewHolder, model: FileModel) {
        AppActions.runWithStoragePermission(activity) { dispatchFileClick(model) }
    }

    /** A row's long press: the file sheet in the all-files mode; its rows come back to [handleOptionMenuItem]. */
    fun onItemLongClick(holder: ViewHolder, model: FileModel) {
        val path = model.path ?: return
        // Taken when the sheet opens and passed on, through FileActionFunction, to the chosen
        // action.
        val position = holder.bindingAdapterPosition
        FileDialogUtils.showFileMoreInfoDialog(activity, activity.createDataModel(File(path), false), "mode_all_file_list") {
            FileActionFunction(this, model, position, holder, 0).invoke(it)
        }
    }

    private fun removeItem(model: FileModel) {
        // Finds the model by equality rather than by a stored position, so the right row goes even
        // after earlier removals. A model no longer in the list is ignored.
        val position = items.indexOf(model)
        if (position < 0) return
        items.removeAt(position)
        notifyItemRemoved(position)
    }

    fun getItem(position: Int): FileModel = items[position]

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val icon: ImageView = view.findViewById<ImageView>(R.id.file_icon)!!
        val name: TextView = view.findViewById<TextView>(R.id.file_name)!!
        val path: TextView = view.findViewById<TextView>(R.id.file_path)!!
    }

    class AdViewHolder(view: View) : RecyclerView.ViewHolder(view)

    companion object {
        const val TYPE_FILE = 0
        const val TYPE_AD = 1

        /** The file sheet's rows: share, rename, delete (the file, after the confirmation); after the sheet's own delete the row goes. */
        @JvmStatic
        fun handleOptionMenuItem(adapter: FileListAdapter, model: FileModel, position: Int, holder: ViewHolder, itemId: Int) {
            val path = model.path ?: return
            // Item ids other than these four do nothing.
            when (itemId) {
                R.id.option_share -> ShareMgr.shareFile(adapter.activity, path)
                R.id.option_rename -> showRenameDialog(adapter, model, position, holder, path)
                R.id.option_delete -> FileDialogUtils.showDeleteConfirmDialog(adapter.activity, File(path).name, true) {
                    FileUtil.deletePath(path)
                    adapter.removeItem(model)
                }
                R.id.option_remove_record -> adapter.removeItem(model)
            }
        }

        /**
         * The rename button's listener carries every value that onRenameConfirm needs.
         */
        private fun showRenameDialog(adapter: FileListAdapter, model: FileModel, position: Int, holder: ViewHolder, path: String) {
            val dialog = Dialog(adapter.activity)
            dialog.setContentView(R.layout.rename_pdf_layout)
            val editText = dialog.findViewById<EditText>(R.id.edt_name)!!
            // Filled with the name without its extension, because onRenameConfirm adds the old
            // extension back.
            editText.setText(File(path).nameWithoutExtension)
            dialog.findViewById<View>(R.id.btn_rename)!!
                .setOnClickListener(FileRenameClickListener(editText, holder, path, dialog, model, adapter, position, 0))
            dialog.findViewById<View>(R.id.btn_cancel)!!.setOnClickListener { dialog.dismiss() }
            dialog.show()
        }

        /** Renames the file in its folder, keeping its extension; an empty name is refused. */
        @JvmStatic
        fun onRenameConfirm(input: EditText, holder: ViewHolder, oldPath: String, dialog: Dialog, model: FileModel, adapter: FileListAdapter, position: Int) {
            val name = input.text.toString().trim()
            if (name.isEmpty()) {
                input.error = "Please enter name"
                return
            }
            val oldFile = File(oldPath)
            // Worked case: oldPath /sdcard/a/report.pdf and input " notes " give
            // /sdcard/a/notes.pdf. A file with no extension, such as /sdcard/a/readme, becomes
            // /sdcard/a/notes.
            val newFile = File(oldFile.parent, if (oldFile.extension.isEmpty()) name else name + "." + oldFile.extension)
            // An unchanged name skips the disk work but still updates the row and closes the
            // dialog.
            if (newFile.path != oldFile.path) {
                // The case-insensitive comparison lets a case-only rename, such as Report.pdf to
                // report.pdf, go ahead even when the file system reports the new name as existing.
                if (newFile.exists() && !newFile.path.equals(oldFile.path, ignoreCase = true)) {
                    input.error = "File already exists"
                    return
                }
                // renameTo reports failure by returning false, not by throwing, so the dialog
                // stays open and shows the error.
                if (!oldFile.renameTo(newFile)) {
                    input.error = "Rename failed"
                    return
                }
            }
            // The model is changed in place, and the row is redrawn at the position taken when the
            // sheet opened.
            model.name = newFile.name
            model.path = newFile.path
            dialog.dismiss()
            adapter.notifyItemChanged(position)
        }
    }
}
