/*
 * Shows the starred-files list in a RecyclerView that mixes three row kinds, chosen by each
 * DataModel's listItemType: an open-file card, a native ad slot and a file row. The rows come from
 * modelList, which updateModelList replaces through a DiffUtil pass and which an option-menu
 * removal shortens in place. Row taps and option actions go through companion functions that take
 * the adapter as a parameter and reach its context, view model and list through it. A rename
 * changes the file on disk first, then writes the new path and name to DataRepository and
 * StarDataRepository off the main thread, and only then refreshes the row. Tapping a file that no
 * longer exists drops its record and reloads the view model.
 */
package com.pelveno.tool.home.recent.adapter

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import app.pdf.common.db.DataModel
import app.pdf.common.file.FileDialogUtils
import app.pdf.common.db.DataModelDiffCallback
import app.pdf.common.ext.showFileInfoDialog
import app.pdf.common.permission.StoragePermissionHelper
import app.pdf.common.repositories.DataRepository
import app.pdf.common.repositories.StarDataRepository

import com.pelrevex.admob.ListNativeAdMgr
import com.pelveno.tool.HomeRootActivity
import com.pelveno.tool.R
import com.pelveno.tool.common.AllFileOpenCompat
import com.pelveno.tool.home.viewModel.HomeStarViewModel
import com.pelveno.tool.util.DateUtil
import com.pelveno.tool.util.FileUtils
import com.pelveno.tool.util.NameUtil
import com.pelveno.tool.util.ShareMgr

import java.io.File
import java.util.Date

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.pelveno.tool.util.AppActions

class StarFilesListAdapter(
    val context: FragmentActivity,
    private val homeViewModel: HomeStarViewModel
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Backing list for every row. updateModelList replaces it, handleOptionMenuItem removes from
     * it, and the companion functions read its size.
     */
    private val modelList = mutableListOf<DataModel>()
    /**
     * Holds the path of the last bound file row only; each bind of a file row overwrites it.
     */
    private var filePath: String? = null

    override fun getItemCount(): Int {
        return modelList.size
    }

    /**
     * The raw listItemType must match the codes onCreateViewHolder tests: 2 for the open card, 4
     * for an ad, and anything else for a file row.
     */
    override fun getItemViewType(position: Int): Int {
        return modelList[position].listItemType
    }

    /**
     * Opens the more-info sheet for a file row and routes the chosen action id to
     * handleOptionMenuItem, together with the row index read when the sheet opened.
     */
    fun showFileOptions(holder: FileViewHolder, file: DataModel) {
        // The position is the holder's current adapter position, so it follows inserts and moves.
        val position = holder.adapterPosition
        // NO_POSITION means the holder is not tied to a current row, for example while its removal
        // is pending, so no sheet is shown.
        if (position == RecyclerView.NO_POSITION) return
        FileDialogUtils.showFileMoreInfoDialog(
            context,
            file,
            "mode_recent_list"
        ) { actionId: Int ->
            handleOptionMenuItem(this@StarFilesListAdapter, file, position, holder, actionId)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val file: DataModel = modelList[position]

        // Stores the row index from this bind.
        holder.itemView.setTag(R.id.tag_position, position)

        if (holder is OpenFileViewHolder) {
            holder.card.setOnClickListener(View.OnClickListener {
                showHomeStarDialog(this@StarFilesListAdapter)
            })
        } else if (holder is ListAdViewHolder) {
            // Runs on every bind, so each rebind of an ad row calls showAd again on the same
            // manager.
            holder.bindAd()
        } else if (holder is FileViewHolder) {
            filePath = file.path
            // A row with no path gets no text, icon or listeners from this bind.
            if (filePath == null) return
            // Determine file name
            val startIndex: Int = filePath!!.lastIndexOf("/")
            // With no slash, lastIndexOf gives -1, so substring(0) keeps the whole path;
            // "/sdcard/a/report.pdf" gives "report.pdf".
            val fileName: String = filePath!!.substring(startIndex + 1)
            holder.fileName.text = fileName
            val currFile: File = File(filePath)
            // Size and date are read from the file on disk at bind time, not from the DataModel.
            holder.fileSize.text = FileUtils.formatFileLength(currFile)
            holder.txtDate.text =
                DateUtil.formatDate(Date(currFile.lastModified()))

            // Handle item click events
            holder.itemView.setOnClickListener(View.OnClickListener {
                openStarFile(file, this@StarFilesListAdapter)
            })
            // Long press and the option button both get this adapter, the holder and the row's
            // DataModel.
            holder.itemView.setOnLongClickListener(
                StarFileLongClickListener(
                    this@StarFilesListAdapter,
                    holder, file
                )
            )
            holder.optionMenuBtn.setOnClickListener(
                app.pdf.common.file.ActionClickListener(
                    this@StarFilesListAdapter, holder, file
                )
            )

            // Set icon based on file type
            if (NameUtil.isPdf(fileName)) {
                // The first matching test wins, so the four type checks run before the
                // exact-extension checks for xml, html and txt.
                holder.imgIcon.setImageResource(R.drawable.ic_pdf_reader)
            } else if (NameUtil.isWordDocument(fileName)) {
                holder.imgIcon.setImageResource(R.drawable.ic_doc)
            } else if (NameUtil.isSpreadsheet(fileName)) {
                holder.imgIcon.setImageResource(R.drawable.ic_excel)
            } else if (NameUtil.isPresentation(fileName)) {
                holder.imgIcon.setImageResource(R.drawable.ic_ppt)
            } else if ("xml" == NameUtil.getExtension(fileName)) {
                holder.imgIcon.setImageResource(R.drawable.ic_xml)
            } else if ("html" == NameUtil.getExtension(fileName)) {
                holder.imgIcon.setImageResource(R.drawable.ic_html)
            } else if ("txt" == NameUtil.getExtension(fileName)) {
                holder.imgIcon.setImageResource(R.drawable.ic_txt)
            } else {
                holder.imgIcon.setImageResource(R.drawable.ic_unknown)
            }
        }
    }

    /**
     * The diff must be computed before the clear, because the callback is handed modelList itself;
     * clearing first would compare an empty list with newList.
     */
    fun updateModelList(newList: List<DataModel>) {
        val diffResult =
            DiffUtil.calculateDiff(DataModelDiffCallback(modelList, newList))
        modelList.clear()
        modelList.addAll(newList)
        // Sends the computed inserts, removes, moves and changes to the RecyclerView instead of
        // rebinding every row.
        diffResult.dispatchUpdatesTo(this)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // Determine layout based on view type
        if (viewType == 2) {
            val view: View =
                LayoutInflater.from(context).inflate(R.layout.open_file_bottom_card_home, parent, false)
            return OpenFileViewHolder(view)
        } else if (viewType == 4) {
            val view: View =
                LayoutInflater.from(context).inflate(R.layout.list_ad_item_layout, parent, false)
            return ListAdViewHolder(view)
        } else {
            val view: View =
                LayoutInflater.from(context).inflate(R.layout.recent_file_list_item, parent, false)
            return FileViewHolder(view)
        }
    }

    /**
     * Looks up the row's views once, when the holder is created; each !! throws if the inflated
     * layout lacks one of these ids.
     */
    inner class FileViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val file_name: TextView
        private val file_size: TextView
        private val img_icon: ImageView
        private val txt_date: TextView
        val optionMenuBtn: ImageView

        init {
            file_name = view.findViewById<TextView>(R.id.file_name)!!
            file_size = view.findViewById<TextView>(R.id.file_size)!!
            txt_date = view.findViewById<TextView>(R.id.txt_file_date)!!
            img_icon = view.findViewById<ImageView>(R.id.img_icon)!!
            optionMenuBtn = view.findViewById<ImageView>(R.id.option_item_btn)!!
            val llLayout = view.findViewById<LinearLayout>(R.id.ll_layout)
        }

        val fileName: TextView
            get() = file_name

        val fileSize: TextView
            get() = file_size

        val imgIcon: ImageView
            get() = img_icon

        val txtDate: TextView
            get() = txt_date
    }

    inner class OpenFileViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val card: View

        init {
            this.card = view.findViewById<View>(R.id.openFileBottom)!!
        }
    }

    /**
     * Each ad holder owns one ListNativeAdMgr for its ad_container, created together with the
     * holder and using the "home_list_ad" key.
     */
    inner class ListAdViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val adContainer: ViewGroup
        private val listNativeAdMgr: ListNativeAdMgr?

        init {
            adContainer = view.findViewById(R.id.ad_container)!!
            listNativeAdMgr = ListNativeAdMgr(adContainer, "home_list_ad")
        }

        fun bindAd() {
            Log.d("ListAdViewHolder", "bindAd")
            listNativeAdMgr?.showAd(context) { }
        }
    }

    companion object {
        /**
         * Renames the file on disk, keeping its extension, then updates the DataModel and both
         * repositories. For example, "/sdcard/docs/archive.tar.gz" renamed to "old" gives ext
         * ".gz" and the new file "/sdcard/docs/old.gz".
         */
        fun renameStarFile(
            editText: EditText,
            fileViewHolder: FileViewHolder,
            path: String?,
            dialog: Dialog,
            dataModel: DataModel,
            adapter: StarFilesListAdapter,
            position: Int
        ) {
            // Only an exactly empty entry is rejected, and the check runs before anything on disk
            // changes.
            if (editText.text.toString() == "") {
                editText.setError("Please enter name")
                return
            }
            fileViewHolder.fileName.text = editText.text.toString()
            val file: File = File(path)
            // ext keeps the dot, so "report.pdf" gives ".pdf"; a name without a dot gives "".
            val ext: String =
                File(path).name.removePrefix(File(path).name.substringBeforeLast('.'))
            // The new file stays in the same parent directory; the typed text is used as it is,
            // with ext added after it.
            val renamed: File = File(File(path).parent + "/" + editText.text + ext)
            if (!file.renameTo(renamed)) {
                fileViewHolder.fileName.text = file.name
                editText.setError("Rename failed")
                return
            }
            fileViewHolder.fileName.text = editText.text.toString() + ext
            dialog.dismiss()
            dataModel.path = renamed.absolutePath
            // The name is taken from the new absolute path after its last slash, so
            // "/sdcard/docs/summary.pdf" gives "summary.pdf".
            var name: String = dataModel.path
            try {
                name = name.substring(name.lastIndexOf("/") + 1)
            } catch (ignored: Throwable) {
            }
            dataModel.name = name

            // Persist the new name in both repositories, then refresh the row on the main thread
            val scope = adapter.context.lifecycleScope
            // lifecycleScope ties this work to the activity, so the repository writes and the
            // refresh are cancelled if the activity is destroyed.
            scope.launch(Dispatchers.IO) {
                val instance =
                    DataRepository.getInstance(adapter.context.getApplication())
                instance.updateDocModel(dataModel)
                val starInstance =
                    StarDataRepository.getInstance(adapter.context.getApplication())
                starInstance.updateDocModel(dataModel)
                withContext(Dispatchers.Main) {
                    // The row refresh runs on the main thread because RecyclerView notifications
                    // must come from there.
                    notifyItemChangedSafely(adapter, position)
                }
            }
        }

        /**
         * The position was captured when the dialog opened, and the list may have changed since.
         * If it shrank from 5 rows to 3, position 4 is skipped.
         */
        private fun notifyItemChangedSafely(
            adapter: StarFilesListAdapter,
            position: Int
        ) {
            if (position >= 0 && position < adapter.modelList.size) {
                adapter.notifyItemChanged(position)
            }
        }

        /**
         * Does nothing outside HomeRootActivity. Inside it, the nav switch runs through
         * runWithStoragePermission.
         */
        fun showHomeStarDialog(adapter: StarFilesListAdapter) {
            if (adapter.context is HomeRootActivity) {
                AppActions.runWithStoragePermission(adapter.context) { selectFilesNavItem(adapter) }
            }
        }

        /**
         * The cast relies on the caller having checked the activity type, as showHomeStarDialog
         * does.
         */
        fun selectFilesNavItem(adapter: StarFilesListAdapter) {
            (adapter.context as HomeRootActivity).binding.navView.setSelectedItemId(
                R.id.nav_file_list
            )
        }

        /**
         * A null or empty path counts as a missing file. Only an existing file goes on to the
         * storage-permission request and then to opening.
         */
        fun openStarFile(dataModel: DataModel, adapter: StarFilesListAdapter) {
            val path: String? = dataModel.path
            val fileExist =
                if (TextUtils.isEmpty(path)) false else File(path).exists()
            if (!fileExist) {
                Toast.makeText(
                    adapter.context,
                    "The file has been moved, renamed, or deleted!",
                    Toast.LENGTH_LONG
                )
                    .show()
                // Drop the stale record and reload the list
                val scope = (adapter.context).lifecycleScope
                scope.launch(Dispatchers.IO) {
                    val instance =
                        DataRepository.getInstance(adapter.context.getApplication())
                    // The record is deleted by path before loadData runs, so the reload no longer
                    // contains it.
                    instance.deleteDocModelByPath(dataModel.path)
                    getHomeViewModel(adapter).loadData()
                }
            } else {
                StoragePermissionHelper.requestStoragePermission(adapter.context) {
                    openFileByType(
                        dataModel,
                        adapter
                    )
                }
            }
        }

        private fun getHomeViewModel(adapter: StarFilesListAdapter): HomeStarViewModel {
            return adapter.homeViewModel
        }

        /**
         * Chooses the viewer from the lower-cased text after the last dot of dataModel.name.
         * "Report.PDF" gives "pdf"; a name with no dot, such as "README", yields the whole name
         * "readme" and goes to AllFileOpenCompat.
         */
        private fun openFileByType(dataModel: DataModel, adapter: StarFilesListAdapter) {
            val filename: String = dataModel.name
            val type = filename.substringAfterLast('.', filename).lowercase()
            if ("pdf" == type) {
                Uri.parse(dataModel.uri)
                AppActions.openPdf(adapter.context, dataModel.path, null)
            } else {
                AllFileOpenCompat.openDocument(adapter.context, dataModel.path)
            }
        }

        /**
         * id is the row index from showFileOptions. It is passed unchanged to renameStarFile,
         * which uses it for the bounds-checked refresh.
         */
        fun showRenameDialog(
            adapter: StarFilesListAdapter,
            dataModel: DataModel,
            id: Int,
            holder: FileViewHolder
        ) {
            val path = dataModel.path
            val dialog = Dialog(adapter.context)
            dialog.setContentView(R.layout.rename_pdf_layout)
            dialog.getWindow()!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            dialog.setCancelable(true)
            val btn_rename = dialog.findViewById<TextView>(R.id.btn_rename)!!
            val btn_cancel = dialog.findViewById<TextView>(R.id.btn_cancel)!!
            val editText = dialog.findViewById<EditText>(R.id.edt_name)!!
            // The edit box is prefilled without the extension ("report.pdf" shows "report"),
            // because renameStarFile adds the old extension back.
            val filename = File(path).name.substringBeforeLast('.')
            editText.setText(filename)
            btn_rename.setOnClickListener {
                renameStarFile(
                    editText,
                    holder,
                    path,
                    dialog,
                    dataModel,
                    adapter,
                    id
                )
            }
            btn_cancel.setOnClickListener { dialog.dismiss() }
            dialog.show()
        }

        @JvmStatic
        fun handleOptionMenuItem(
            adapter: StarFilesListAdapter,
            file: DataModel,
            id: Int,
            holder: FileViewHolder, actionId: Int
        ) {
            // Delete, remove-record and the sheet's unstar (sent as search) only take the row out of the in-memory list here.
            if (actionId == R.id.option_delete) {
                adapter.modelList.removeAt(id)
                adapter.notifyItemRemoved(id)
                // Rebinds the rows from id onward, so the positions stored in their tags and
                // listeners move up by one.
                adapter.notifyItemRangeChanged(id, adapter.modelList.size)
            } else if (actionId == R.id.option_detail) {
                val path = file.path
                // The detail option shows the info dialog for the DataModel's path, through the
                // String extension showFileInfoDialog.
                path.showFileInfoDialog(adapter.context)
            } else if (actionId == R.id.option_share) {
                ShareMgr.shareFile(adapter.context, file.path)
            } else if (actionId == R.id.option_rename) {
                showRenameDialog(adapter, file, id, holder)
            } else if (actionId == R.id.option_remove_record || actionId == R.id.search) {
                adapter.modelList.removeAt(id)
                adapter.notifyItemRemoved(id)
                adapter.notifyItemRangeChanged(id, adapter.modelList.size)
            }
        }
    }
}
