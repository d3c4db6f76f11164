/*
 * Backs a home screen list of recent items as a RecyclerView adapter that turns each DataModel
 * into one of four row kinds: an opened-file card, an AI chat session, a list ad slot, or a plain
 * file row. updateList replaces the held rows, and the companion functions carry out what the row
 * listeners and menu sheets ask for, such as share, rename, details, delete, open and chat session
 * rename or delete. Renames and deletes change the file or chat history first, then both
 * DataRepository and StarDataRepository on the IO dispatcher, then return to the main thread to
 * change modelList or notify the adapter. A position saved as a view tag at bind time is how later
 * menu actions find the row.
 */
package com.pelveno.tool.home.recent.adapter

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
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
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.pdf.common.db.ChatSessionEntity
import app.pdf.common.db.DataModel
import app.pdf.common.file.FileDialogUtils
import app.pdf.common.file.MultiActionClickListener
import app.pdf.common.db.DataModelDiffCallback
import android.content.Intent
import androidx.viewbinding.ViewBindings
import app.pdf.common.ext.showFileInfoDialog
import app.pdf.common.file.RecentFileMenuClickListener
import app.pdf.common.permission.StoragePermissionHelper
import app.pdf.common.repositories.DataRepository
import app.pdf.common.repositories.StarDataRepository
import click.OpenFileCardClickListener
import com.pelrevex.admob.ListNativeAdMgr
import com.pelveno.tool.HomeRootActivity
import com.pelveno.tool.common.AllFileOpenCompat
import com.pelveno.tool.home.ai.ChatHistoryManager
import com.pelveno.tool.home.files.adapter.FileRenameClickListener
import com.pelveno.tool.home.viewModel.HomeMainViewModel
import com.pelveno.tool.util.DateUtil
import com.pelveno.tool.util.FileUtils
import com.pelveno.tool.util.NameUtil
import com.pelveno.tool.util.ShareMgr
import app.pdf.dispatch.DialogDismissListener
import app.listener.ItemClickListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.pelveno.tool.util.AppActions
import pdf.sign.protect.R
import pdf.sign.protect.databinding.DialogRateUsBinding
import java.io.File
import java.util.Date
import java.util.Locale

/**
 * The activity inflates rows, hosts every dialog and toast, and supplies the lifecycleScope used
 * for background work. homeViewModel is only asked to invalidate or refresh the recent files after
 * a delete or rename.
 */
class RecentFilesListAdapter(val activity: FragmentActivity, private val homeViewModel: HomeMainViewModel) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Rewritten on every plain file row bind and read only inside that same bind, so it holds the
     * path of the file row bound last.
     */
    private var filePath: String? = null
    /**
     * The rows on screen. updateList replaces it whole and removeItem shrinks it; companion
     * functions read it directly for bounds checks.
     */
    private val modelList = ArrayList<DataModel>()

    override fun getItemCount(): Int = modelList.size

    /**
     * The view type is the model's own listItemType, which onCreateViewHolder maps to a holder
     * class.
     */
    override fun getItemViewType(position: Int): Int {
        return modelList[position].listItemType
    }

    @SuppressLint("Range", "ResourceType")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val model = modelList[position]
        // showFileMenu reads this bind-time position back through the same tag key.
        holder.itemView.setTag(R.id.recyclerview, position)
        if (holder is OpenFileViewHolder) {
            // The card listener gets the adapter and the code 10; the card row shows no model
            // data.
            holder.card.setOnClickListener(OpenFileCardClickListener(this@RecentFilesListAdapter,10))
        }  else if (holder is AiChatViewHolder) {
            holder.bind(activity, model)
        }else if (holder is ListAdViewHolder) {
             holder.bindAd()
        } else if (holder is FileViewHolder) {
            filePath = model.path
            // A null path ends the bind before any text, icon or listener is set.
            if (filePath == null) {
                return
            }
            // The text after the last slash, so "/docs/a.pdf" gives "a.pdf". A path with no slash
            // gives lastIndexOf -1, and substring(0) keeps the whole path.
            val fileName = filePath!!.substring(filePath!!.lastIndexOf("/") + 1)
            holder.file_name.text = fileName
            val tmpFile = File(filePath!!)
            // Size and date are read from the file at bind time, not from the model. For a missing
            // file java.io.File reports length 0 and lastModified 0, which gives the epoch date.
            holder.file_size.text = FileUtils.formatFileLength(tmpFile)
            val date = Date(tmpFile.lastModified())
            holder.txt_date.text = DateUtil.formatDate(date)
            // Tap, long press and menu button each get a listener that captures this model. The
            // menu listener also gets the holder and the code 2.
            holder.itemView.setOnClickListener(ItemClickListener(4,this,model))
            holder.itemView.setOnLongClickListener(FileLongClickListener(this, holder, model))
            holder. optionMenuBtn.setOnClickListener(RecentFileMenuClickListener(this, holder, model, 2))

            // The icon comes from the first check that matches, in this order. After the NameUtil
            // type checks, only an exact "xml", "html" or "txt" extension picks its icon, and
            // anything else gets ic_unkown.
            if (NameUtil.isPdf(fileName)) {
                holder.img_icon.setImageResource(R.drawable.ic_pdf)
            } else if (NameUtil.isWordDocument(fileName)) {
                holder.img_icon.setImageResource(R.drawable.ic_word)
            } else if (NameUtil.isSpreadsheet(fileName)) {
                holder.img_icon.setImageResource(R.drawable.ic_excel)
            } else if (NameUtil.isPresentation(fileName)) {
                holder.img_icon.setImageResource(R.drawable.ic_ppt)
            } else if ("xml" == NameUtil.getExtension(fileName)) {
                holder.img_icon.setImageResource(R.drawable.ic_xml)
            } else if ("html" == NameUtil.getExtension(fileName)) {
                holder.img_icon.setImageResource(R.drawable.ic_html)
            } else if ("txt" == NameUtil.getExtension(fileName)) {
                holder.img_icon.setImageResource(R.drawable.ic_txt)
            } else {
                holder.img_icon.setImageResource(R.drawable.ic_unkown)
            }
        }
    }

    @SuppressLint("ResourceType")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // 2 gives the opened-file card, 4 the ad slot and 5 the AI chat row. Any other value gives
        // the plain file row.
        if (viewType == 2) {
            // Inflating against the parent without attaching lets the RecyclerView supply the
            // layout params and attach the view itself.
            val view = LayoutInflater.from(activity).
            inflate(R.layout.opened_file_card_item, parent, false)
            return OpenFileViewHolder(view)
        }
        if (viewType == 4) {
             val view = LayoutInflater.from(activity).inflate(R.layout.home_ad_list_item, parent, false)
            return ListAdViewHolder(view)
        }
        if (viewType == 5) {
            // The AI chat row reuses the recent file item layout; a missing child view is reported by its id name
            val view = LayoutInflater.from(parent.context).inflate(R.layout.activity_home_recent_file_list_item, null, false)
            // missingId always names the child being looked up. Each lookup that succeeds moves it
            // to the next id, so the exception below reports the first child that was not found.
            var missingId = R.id.file_icon
            val fileIcon = ViewBindings.findChildViewById<View>(view, R.id.file_icon) as ImageView?
            if (fileIcon != null) {
                // The root is cast to LinearLayout before any child is known to exist. A different
                // root type throws ClassCastException here.
                val layout = view as LinearLayout
                missingId = R.id.option_menu_btn
                val optionMenu = ViewBindings.findChildViewById<View>(view, R.id.option_menu_btn) as ImageView?
                if (optionMenu != null) {
                    // This child is only checked for presence and is not passed to the binding.
                    missingId = 2131362936
                    if (ViewBindings.findChildViewById<View>(view, 2131362936) as RelativeLayout? != null) {
                        missingId = R.id.file_date
                        if (ViewBindings.findChildViewById<View>(view, R.id.file_date) as TextView? != null) {
                            missingId = R.id.file_name
                            val fileName = ViewBindings.findChildViewById<View>(view, R.id.file_name) as TextView?
                            if (fileName != null) {
                                missingId = R.id.file_size
                                val fileSize = ViewBindings.findChildViewById<View>(view, R.id.file_size) as TextView?
                                if (fileSize != null) {
                                    // The root and the four children are passed to
                                    // DialogRateUsBinding in this order, and AiChatViewHolder
                                    // reaches them only through that binding's fields.
                                    val binding = DialogRateUsBinding(layout, fileIcon, optionMenu, fileName, fileSize)
                                    return AiChatViewHolder(binding)
                                }
                            }
                        }
                    }
                }
            }
            // Reached only when a lookup returned null. getResourceName turns missingId into its
            // resource name for the message.
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
        }
        // Every view type other than 2, 4 and 5 falls through to the plain file row.
        val view = LayoutInflater.from(activity).inflate(R.layout.activity_home_recent_file_list_item, parent, false)
        return FileViewHolder(view)
    }

    @SuppressLint("SetTextI18n")
    fun showFileMenu(holder: FileViewHolder, model: DataModel) {
        // The tag must have been set by onBindViewHolder, because casting a missing tag to Int
        // throws.
        val positon = (holder.itemView.getTag(R.id.recyclerview) as Int)
        var position = positon
        // A tag at or past the end can occur after removals without a rebind. For example, a tag
        // of 3 with three rows left falls back to the holder's current adapter position.
        if (position >= modelList.size) {
            position = holder.getAdapterPosition()
        }

        // NO_POSITION (-1) means the holder is not bound to a row. After the fallback the index
        // may still be out of range, and the menu then does not open.
        if (position == RecyclerView.NO_POSITION || position >= modelList.size) {
            return
        }
        // The sheet opens in "mode_recent_list" mode. The chosen item id goes to onMenuItemClick
        // with the position resolved above.
        FileDialogUtils.showFileMoreInfoDialog(activity,model,"mode_recent_list") {
            RecentFilesListAdapter.onMenuItemClick(this,model,position,holder,it)
        }
    }

    /**
     * position must be in 0 until modelList.size, or removeAt throws IndexOutOfBoundsException.
     */
    fun removeItem(position: Int) {
        modelList.removeAt(position)
        notifyItemRemoved(position)
        notifyDataSetChanged()
    }

    inner class FileViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Each view is looked up once per holder, and a missing id fails when the holder is
         * created.
         */
        val txt_date: TextView = view.findViewById<TextView>(R.id.file_date)!!
        val file_name: TextView = view.findViewById<TextView>(R.id.file_name)!!
        val file_size: TextView = view.findViewById<TextView>(R.id.file_size)!!
        val img_icon: ImageView = view.findViewById<ImageView>(R.id.file_icon)!!
         val optionMenuBtn: ImageView = view.findViewById<ImageView>(R.id.option_menu_btn)!!
        var item_lay: LinearLayout = view.findViewById<LinearLayout>(R.id.item_lay)!!
    }

    inner class AiChatViewHolder(private val itemBinding: DialogRateUsBinding) : RecyclerView.ViewHolder(itemBinding.getRoot()) {
        /**
         * Takes the holder's live adapter position, not the bind tag. It opens the sheet only for
         * models whose listItemType is 5.
         */
        fun showAiItemMenu(holder: AiChatViewHolder, adapter: RecentFilesListAdapter, model: DataModel, session: ChatSessionEntity) {
             val position = holder.adapterPosition
            if (position == RecyclerView.NO_POSITION || position >= adapter.itemCount) {
                return
            }
             if (model.listItemType == 5){
                // FileActionFunction 1: the sheet's delete (after its confirmation) and rename rows.
                FileDialogUtils.showAiItemMoreDialog(adapter.activity, model) { id ->
                    when (id) {
                        // The position captured when the sheet opened is the index deleteAiSession
                        // removes after the session delete succeeds.
                        R.id.delete -> deleteAiSession(adapter, session, model, position)
                        R.id.text_tip -> showAiRenameDialog(adapter, session, model, position)
                    }
                }
            }

        }
        fun bind(context: Context, model: DataModel) {
            // A row whose subDataModel is not a ChatSessionEntity returns before any view or
            // listener is set.
            val session = model.subDataModel as? ChatSessionEntity ?: return
            // The session's lastModifiedTime is turned into epoch milliseconds for the date text
            // on the next line.
            itemBinding.btnTxt.setText(session.title)
            (itemBinding.root as TextView).text = DateUtil.formatDate(Date(session.lastModifiedTime.toLong()))
            itemBinding.arrow.setImageResource(R.drawable.home_star_option_menu)
            // Root tap goes to MultiActionClickListener with code 3. The jsz view and the long
            // press each get a chat listener carrying this holder, the adapter, the model and its
            // session.
            itemBinding.getRoot().setOnClickListener(MultiActionClickListener(3,context,model))
            itemBinding.jsz.setOnClickListener(AiChatClickListener(this,this@RecentFilesListAdapter,model,session))
            itemBinding.getRoot().setOnLongClickListener(
                AiChatLongClickListener(this,this@RecentFilesListAdapter,model,session)
            )
        }

    }

    inner class ListAdViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The container and its ad manager are created once per holder, so a recycled ad holder
         * keeps its manager across binds.
         */
        private val adContainer: ViewGroup = view.findViewById<ViewGroup>(R.id.ad_container)!!
        private val listNativeAdMgr = ListNativeAdMgr(adContainer, "home_list_ad")

        fun bindAd() {
            Log.d("ListAdViewHolder", "bindAd")
            // An ad load is started on every bind with an empty callback, so nothing here reacts
            // to the load result.
            listNativeAdMgr.loadAd(activity) {}
       }

    }

    inner class OpenFileViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The card is the only child this holder binds.
         */
        val card: View = view.findViewById<View>(R.id.card)!!
    }

    /**
     * The diff must be computed while modelList still holds the old rows. dispatchUpdatesTo runs
     * after the swap so getItemCount already reports the new size.
     */
    fun updateList(newList: List<DataModel>) {
        val diffCallback = DataModelDiffCallback(modelList, newList)
        val diffResult = DiffUtil.calculateDiff(diffCallback)
        modelList.clear()
        modelList.addAll(newList)
        diffResult.dispatchUpdatesTo(this)
    }

    companion object {
        @JvmStatic
        fun onMenuItemClick(
            adapter: RecentFilesListAdapter,
            model: DataModel,
            position: Int,
            holder: FileViewHolder,
            itemId: Int
        ) {
            // Item ids not listed here are ignored.
            when (itemId) {
                R.id.option_share -> {
                    ShareMgr.shareFile(adapter.activity, model.path)
                }

                R.id.option_rename -> {
                    // The rename dialog gets the position already resolved by showFileMenu.
                    showRenameDialog(adapter, position, holder, model.path, model);
                }

                R.id.option_detail -> {
                    // Details are built from the path only.
                    model.path.showFileInfoDialog(adapter.activity)
                }

                // The sheet's delete row, and its archive after the record is gone.
                R.id.option_delete, R.id.option_remove_record -> {
                    adapter.removeItem(position)
                }
            }
        }



        @JvmStatic
        fun refreshItem(adapter: RecentFilesListAdapter, position: Int) {
            // A stale position, such as one from a rename that ends after the list shrank, is
            // skipped. The model was already changed in place, so this only asks for a rebind.
            if (position < 0 || position >= adapter.modelList.size) {
                return
            }
            adapter.notifyItemChanged(position)
        }

        private fun showRenameDialog(
            adapter: RecentFilesListAdapter,
            position: Int,
            holder: FileViewHolder,
            filePath: String,
            model: DataModel
        ) {
            val dialog = Dialog(adapter.activity)
            // The layout must contain save, cancel_action and edit_file_name, or the !! lookups
            // below throw.
            dialog.setContentView(R.layout.dialog_go_premium_v2)
            // A transparent window background lets the layout's own shape show instead of the
            // default dialog frame.
            dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            dialog.setCancelable(true)

            val saveBtn = dialog.findViewById<TextView>(R.id.save)!!
            val closeBtn = dialog.findViewById<TextView>(R.id.cancel_action)!!
            val editText = dialog.findViewById<EditText>(R.id.edit_file_name)!!
            // The name without its last extension, so "report.v2.pdf" gives "report.v2". The name
            // is kept whole when it has no dot.
            val WordName =
                File(filePath).name.substringBeforeLast(".")
            editText.setText(WordName)

            // Save gets the same values renameFile takes, including the dialog, so the save path
            // can close it. The code 1 goes to FileRenameClickListener.
            saveBtn.setOnClickListener(
                FileRenameClickListener(
                    editText,
                    holder,
                    filePath,
                    dialog,
                    model,
                    adapter,
                    position,
                    1
                ))
            // Cancel closes the dialog through DialogDismissListener with code 2.
            closeBtn.setOnClickListener(DialogDismissListener(dialog, 2))
            dialog.show()
        }

        @JvmStatic
        fun openRecentFile(model: DataModel,adapter: RecentFilesListAdapter) {
            // A null or empty path counts as a missing file without touching the disk.
            var isExist = false
            if (!TextUtils.isEmpty(model.path)) {
                val file = File(model.path)
                isExist = file.exists()
            }
            if (!isExist) {
                Toast.makeText(adapter.activity, "The file has been moved, renamed, or deleted!",
                    Toast.LENGTH_LONG)
                    .show()
                // For a missing file, the repository row for that path is deleted on IO and a
                // refresh is requested. The list itself changes only when the view model delivers
                // new rows.
                adapter.activity.lifecycleScope.launch(Dispatchers.IO) {
                    DataRepository.getInstance(adapter.activity.application).deleteDocModelByPath(model.path)
                    adapter.homeViewModel.refreshRecentFiles()
                }
            } else {
                // An existing file is not opened here; the model and adapter travel inside
                // AuthFailureListener with code 0.
                StoragePermissionHelper.requestStoragePermission(adapter.activity, AuthFailureListener(0,
                    model, adapter))
            }
        }

         @JvmStatic
         fun dispatchHomeAction(adapter: RecentFilesListAdapter) {
            // This does nothing unless the host is HomeRootActivity, which selectRecentTab later
            // casts to.
            if (adapter.activity !is HomeRootActivity) {
                return
            }
            // The tab switch runs only through the runWithStoragePermission callback.
            AppActions.runWithStoragePermission(adapter.activity) { selectRecentTab(adapter) }
        }

        @JvmStatic
        fun selectRecentTab(adapter: RecentFilesListAdapter) {
            val homeActivity = adapter.activity as HomeRootActivity
            // Selecting navigation_recent moves the home navigation to the recent tab.
            homeActivity.binding.navView.selectedItemId = R.id.navigation_recent
        }

        @JvmStatic
        fun openDataModel(model: DataModel, adapter: RecentFilesListAdapter) {
            // The lowercased text after the last dot, or the whole name when there is no dot.
            // "Report.PDF" gives "pdf" and "README" gives "readme".
            val extension = model.name.substringAfterLast('.', model.name).lowercase(Locale.ROOT)
            if ("pdf" == extension) {
                Uri.parse(model.uri)
                // A PDF opens by path with a null third argument, and the method returns before
                // the general opener.
                AppActions.openPdf(adapter.activity, model.path, null)
                return
            }
            // Every non-PDF extension, including unknown ones, goes to AllFileOpenCompat.
            AllFileOpenCompat.openDocument(adapter.activity, model.path)
        }

        @JvmStatic
        fun renameFile(
            editText: EditText,
            holder: FileViewHolder,
            oldFilePath: String,
            dialog: Dialog,
            model: DataModel,
            adapter: RecentFilesListAdapter,
            position: Int
        ) {
            // Only a truly empty field is rejected, so a name of spaces passes here, unlike the
            // trimmed check in renameAiSession.
            if (editText.text.toString() == "") {
                editText.error = "Please enter name"
                return
            }
            // The label shows the typed name before the rename and is restored to the old name if
            // the rename fails.
            holder.file_name.text = editText.text.toString()

            val oldFile = File(oldFilePath)
            // The extension keeps its dot, so "a.pdf" gives ".pdf". A name without a dot gives an
            // empty extension.
            val extension = File(oldFilePath).name.let { it.removePrefix(it.substringBeforeLast('.')) }
            val path = File(oldFilePath).parent
            // The old extension is kept, so "/docs/a.pdf" renamed to "b" gives "/docs/b.pdf".
            val newFile = File(path + "/" + editText.text + extension)
            // renameTo is tried only when no other file holds the target name. A target that
            // differs from the old path only in letter case still gets the attempt, so "a.pdf" can
            // become "A.pdf".
            if ((newFile.exists() && !newFile.path.equals(oldFile.path, ignoreCase = true)) || !oldFile.renameTo(newFile)) {
                holder.file_name.text = oldFile.name
                editText.error = "Rename failed"
                return
            }
            holder.file_name.text = editText.text.toString() + extension
            dialog.dismiss()
            // The model is changed in place. Its name becomes the text after the last slash of the
            // new absolute path, or the whole path if that step throws.
            model.path = newFile.absolutePath
            val newName = try {
                model.path!!.substring(model.path!!.lastIndexOf("/") + 1)
            } catch (th: Throwable) {
                model.path!!
            }
            model.name = newName


            // Both repositories are updated on IO, then the row at the position captured when the
            // dialog opened is rebound on the main thread.
            adapter.activity.lifecycleScope.launch(Dispatchers.IO) {
                DataRepository.getInstance(adapter.activity.application).updateDocModel(model)
                StarDataRepository.getInstance(adapter.activity.application).updateDocModel(model)
                withContext(Dispatchers.Main) {
                    refreshItem(adapter, position)
                }
            }
        }

         @JvmStatic
         fun showAiRenameDialog(
            adapter: RecentFilesListAdapter,
            session: ChatSessionEntity,
            model: DataModel,
            position: Int
        ) {
            val dialog = Dialog(adapter.activity)
            dialog.setContentView(R.layout.dialog_go_premium_v2)
            dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            dialog.setCancelable(true)

            val saveBtn = dialog.findViewById<TextView>(R.id.save)!!
            val closeBtn = dialog.findViewById<TextView>(R.id.cancel_action)!!
            val nameView = dialog.findViewById<EditText>(R.id.edit_file_name)!!
            // The field starts with the session's current title.
            nameView.setText(session.title)

            saveBtn.setOnClickListener(
                RenameSessionClickListener(
                    nameView,
                    adapter,
                    session,
                    model,
                    dialog,
                    position
                )
            )
            // Cancel only closes the dialog; nothing is saved.
            closeBtn.setOnClickListener { dialog.dismiss() }
            dialog.show()
        }

        @JvmStatic
        fun deleteAiSession(adapter: RecentFilesListAdapter, session: ChatSessionEntity, model: DataModel, position: Int) {
            // The chat history delete goes first. If it fails or throws, only a toast appears, and
            // the repositories and the list stay unchanged.
            adapter.activity.lifecycleScope.launch(Dispatchers.IO) {
                try {
                    val chatHistoryManager = ChatHistoryManager(adapter.activity)
                    val success = chatHistoryManager.deleteSession(session.sessionId)
                    if (!success) {
                        withContext(Dispatchers.Main) {
                            Toast.makeText(adapter.activity, "Delete failed", Toast.LENGTH_SHORT).show()
                        }
                        return@launch
                    }

                    // Repository rows are keyed by the model's path, so the session's entries in
                    // both stores are removed by that path.
                    DataRepository.getInstance(adapter.activity.application).deleteDocModelByPath(model.path)
                    StarDataRepository.getInstance(adapter.activity.application).deleteDocModelByPath(model.path)

                    withContext(Dispatchers.Main) {
                        // The list row is removed on the main thread, at the index captured when
                        // the sheet opened.
                        adapter.removeItem(position)
                    }
                } catch (ex: Exception) {
                    withContext(Dispatchers.Main) {
                        Toast.makeText(adapter.activity, "Delete failed", Toast.LENGTH_SHORT).show()
                    }
                 }
            }
        }

        @JvmStatic
        fun renameAiSession(
            nameView: EditText,
            adapter: RecentFilesListAdapter,
            session: ChatSessionEntity,
            model: DataModel,
            dialog: Dialog,
            position: Int
        ) {
            // The input is trimmed, so spaces alone are rejected and " Notes " is stored as
            // "Notes".
            if (nameView.text.toString().trim() == "") {
                nameView.error = "Please enter name"
                return
            }

            val newTitle = nameView.text.toString().trim()
            // On IO the title is changed in chat history, then the model's name, then both
            // repositories, in that order. An exception at any step leaves the dialog open with an
            // error.
            adapter.activity.lifecycleScope.launch(Dispatchers.IO) {
                try {
                    val chatHistoryManager = ChatHistoryManager(adapter.activity)
                    chatHistoryManager.updateSessionTitle(session.sessionId, newTitle)

                    model.name = newTitle
                    DataRepository.getInstance(adapter.activity.application).updateDocModel(model)
                    StarDataRepository.getInstance(adapter.activity.application).updateDocModel(model)

                    withContext(Dispatchers.Main) {
                        // The dialog closes only after every store has accepted the new title.
                        dialog.dismiss()
                        // A main-thread coroutine invalidates the recent files, waits 50 ms,
                        // refreshes, then waits 200 ms before patching the row.
                        adapter.activity.lifecycleScope.launch() {
                            adapter.homeViewModel.invalidateRecentFiles()
                            delay(50)
                            adapter.homeViewModel.refreshRecentFiles()
                            delay(200)
                            synchronized(adapter.modelList) {
                                // The row is patched only if the index still exists and holds a
                                // chat session, so a shifted list does not rename a file row.
                                if (position < adapter.modelList.size) {
                                    val item = adapter.modelList[position]
                                    if (item.subDataModel is ChatSessionEntity) {
                                        item.name = newTitle
                                    }
                                }
                            }
                            // The notify runs even when no row was patched, and it rebinds
                            // whatever now sits at that index.
                            adapter.notifyItemChanged(position)
                        }
                    }
                } catch (ex: Exception) {
                    withContext(Dispatchers.Main) {
                        nameView.error = "Rename failed"
                    }
                }
            }
        }

    }
}
