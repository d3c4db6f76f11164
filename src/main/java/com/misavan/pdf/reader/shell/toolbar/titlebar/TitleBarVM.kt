/*
 * Backs the PDF reader's title bar by mirroring global undo/redo availability into two LiveData
 * flags and handling the outline and more buttons. The listener registered in init pushes each
 * availability change through postValue, and onCleared unregisters it, so the listener lives only
 * as long as the ViewModel. onMoreClicked builds a bottom sheet whose rows each dismiss the sheet
 * before acting, mostly by handing a tool key to the shell manager. The star button's state is
 * read from the star repository off the main thread and applied back on it. Star handling unwraps
 * ContextWrapper chains to reach a FragmentActivity and skips its work when none is found.
 */
package com.misavan.pdf.reader.shell.toolbar.titlebar

import android.content.Context
import android.content.ContextWrapper
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.core.view.GravityCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.lifecycleScope
import app.dialog.DialogShowListener
import app.pdf.common.repositories.StarDataRepository
import app.pdf.common.star.StarFileUtil
import app.pdf.common.ui.base.BaseFragmentActivity
import app.util.DataModels
import com.misavan.pdf.reader.R
import com.misavan.pdf.reader.controller.docmanager.DocumentMgr
import com.misavan.pdf.reader.controller.mode.ReadModeStateMgr
import com.misavan.pdf.reader.databinding.PdfBottomDocumentMoreDlgBinding
import com.misavan.pdf.reader.shell.ShellManagerFactory
import com.misavan.pdf.reader.shell.docinfo.PDFDocInfoView
import com.misavan.pdf.reader.shell.edit.undo.GlobalEditUndoRedoAPI
import com.misavan.pdf.reader.shell.edit.undo.GlobalUndoRedoManager
import com.misavan.pdf.reader.shell.edit.undo.IGlobalCommand
import com.misavan.pdf.reader.shell.outline.OutlineFragment
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.pelveno.tool.PdfApplication.Companion.application
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import pdf.pro.firebase.FirebaseEvent

/**
 * The title bar's state (whether undo and redo are enabled) and its outline and "more" actions.
 */
class TitleBarVM : ViewModel() {
    /**
     * Backing flags for the undo and redo buttons, seeded in init and then updated only by the
     * listener below.
     */
    private val _undoEnabled = MutableLiveData(false)
    private val _redoEnabled = MutableLiveData(false)

    companion object {
        /** The lifecycle scope of the activity behind a context, or null. */
        @JvmStatic
        fun findLifecycleScope(context: Context): LifecycleCoroutineScope? = findActivity(context)?.lifecycleScope

        // Walks baseContext links until it meets a FragmentActivity; the FragmentActivity case
        // must come first because an activity is itself a ContextWrapper, and a context outside
        // any wrapper chain yields null.
        private fun findActivity(context: Context): FragmentActivity? = when (context) {
            is FragmentActivity -> context
            is ContextWrapper -> findActivity(context.baseContext)
            else -> null
        }

        // Logs the click with the scroll-mode flag ("1" for scroll mode, "0" otherwise), then adds
        // the outline fragment if it is not yet present, or reopens its drawer from the start
        // edge; the view's context must be a BaseFragmentActivity itself, or nothing happens.
        fun onOutlineClicked(view: View) {
            FirebaseEvent.logEventWithParams("event_click", FirebaseEvent.EventBuilder().apply {
                putParam("button_name", "pdf_top_outline")
                putParam("comp", "pdf")
                putParam("mode", if (ReadModeStateMgr.getInstance().isScrollMode) "1" else "0")
            })
            (view.context as? BaseFragmentActivity)?.run {
                val outlineFragment =
                    findFragment(OutlineFragment::class.java) as OutlineFragment?
                if (outlineFragment == null) {
                    val f =
                        Fragment.instantiate(this, OutlineFragment::class.java.name)
                    showFragment(R.id.main_container_view, f)
                } else {
                    // Assumes the existing fragment's binding is already set, since the !! throws
                    // otherwise.
                    outlineFragment.binding!!.drawerLayout.openDrawer(GravityCompat.START)
                }
            }
        }
    }

    /**
     * Only availability changes matter here; the undo and redo callbacks are left empty.
     */
    private val globalUndoRedoListener = object : GlobalUndoRedoManager.OnGlobalUndoRedoListener {
        override fun onUndo(command: IGlobalCommand) {}

        override fun onRedo(command: IGlobalCommand) {}

        override fun onUndoRedoChanged(canUndo: Boolean, canRedo: Boolean) {
            // postValue works from any thread; if several changes post before the main thread
            // runs, observers see only the last pair.
            _undoEnabled.postValue(canUndo)
            _redoEnabled.postValue(canRedo)
        }
    }

    init {
        // Seeds the current state before any change callback arrives. Setting value requires the
        // main thread, so this ViewModel must be created there.
        _undoEnabled.value = GlobalEditUndoRedoAPI.canUndo()
        _redoEnabled.value = GlobalEditUndoRedoAPI.canRedo()
        GlobalEditUndoRedoAPI.addListener(globalUndoRedoListener)
    }

    val undoEnabled: MutableLiveData<Boolean> get() = _undoEnabled

    val redoEnabled: MutableLiveData<Boolean> get() = _redoEnabled

    override fun onCleared() {
        super.onCleared()
        // Unregistering keeps the global manager from holding and calling into a cleared
        // ViewModel.
        GlobalEditUndoRedoAPI.removeListener(globalUndoRedoListener)
    }

    fun onMoreClicked(v: View) {
        FirebaseEvent.logEventWithParams("event_click", FirebaseEvent.EventBuilder().apply {
            putParam("button_name", "pdf_top_more")
            putParam("comp", "pdf")
            putParam("mode", if (ReadModeStateMgr.getInstance().isScrollMode) "1" else "0")
        })
        // Requires an open document; the path is captured once and used for both the star lookup
        // and the star toggle.
        val file = File(DocumentMgr.getInstance().pdfDocument!!.getFilePath())

        val dialog = BottomSheetDialog(v.context)
        val ctx = dialog.context
        dialog.setOnShowListener(DialogShowListener(ctx, 1))

        // Inflated with no parent, so the sheet's own container supplies the layout parameters
        // when setContentView attaches it.
        val view = LayoutInflater.from(v.context).inflate(R.layout.pdf_bottom_document_more_dlg, null, false)
        val binding = PdfBottomDocumentMoreDlgBinding.bind(view)
        // 设置 加密文档/文件 指示
        binding.tvEncryptDesc.text = if (DocumentMgr.getInstance().isEncryptFile) {
            application.getString(R.string.doc_encrypt_tips)
        } else {
            application.getString(R.string.file_encrypt_tips)
        }
        // The file-type row is shown only for encrypted files, matching the description chosen
        // just above.
        binding.sldFileType.visibility = if (DocumentMgr.getInstance().isEncryptFile) {
            View.VISIBLE
        } else {
            View.GONE
        }

        // Each row handler captures the outer clicked view v rather than its own v1, so follow-up
        // dialogs use the title bar's context.
        binding.btnClose.setOnClickListener { v1: View? -> dialog.dismiss() }
        binding.llDetail.setOnClickListener { v1: View? -> showDetailDialog(v, dialog) }
        binding.llShare.setOnClickListener { v1: View? -> shareDocument(v.context, dialog) }
        binding.llProperty.setOnClickListener { v1: View? -> showPropertyDialog(v, dialog) }

        binding.llPrintout.setOnClickListener { v1: View? -> printout(v.context, dialog) }
        binding.llModify.setOnClickListener { v1: View? -> modify(v.context, dialog) }
        binding.llSign.setOnClickListener { v1: View? -> sign(v.context, dialog) }
        binding.llConvert.setOnClickListener { v1: View? -> convert(v.context, dialog) }
        binding.llCompress.setOnClickListener { v1: View? -> openTool(dialog, "pdf.pro.pdfCompress") }

        // Reflect the current star state of the document once it has been looked up
        val lifecycleScope = findLifecycleScope(binding.btnStar.context)
        // With no FragmentActivity behind the button, the lookup is skipped and the star stays
        // unselected; a null or empty result from the repository also counts as not starred.
        lifecycleScope?.launch(Dispatchers.IO) {
            val repository = StarDataRepository.getInstance(application)
            val info = repository.findDocModel(file.path)
            val isStar = !info.isNullOrEmpty()
            // Views may only be touched on the main thread, so the result is switched back before
            // selecting the button.
            withContext(Dispatchers.Main) {
                binding.btnStar.isSelected = isStar
            }
        }
        binding.btnStar.setOnClickListener { v1: View? -> starFile(file, binding.btnStar, v1) }

        dialog.setContentView(binding.root)
        dialog.show()

        // Logged after show(), so it records that the sheet was displayed.
        FirebaseEvent.logEventWithParams("event_show", FirebaseEvent.EventBuilder().apply {
            putParam("button_name", "page_more")
            putParam("comp", "pdf")
            putParam("page_show", "1")
            putParam("mode", if (ReadModeStateMgr.getInstance().isScrollMode) "1" else "0")
        })
    }

    private fun showDetailDialog(v: View, dialog: BottomSheetDialog) {
        // The sheet is dismissed first so the document info view is not stacked under it.
        dialog.dismiss()
        PDFDocInfoView.show(v.context)
    }

    /**
     * The property row leads to the same document info view as the detail row.
     */
    private fun showPropertyDialog(v: View, dialog: BottomSheetDialog) = showDetailDialog(v, dialog)

    private fun shareDocument(context: Context, dialog: BottomSheetDialog) {
        dialog.dismiss()
        // Qualified so the call reaches the top-level share function rather than this member.
        com.misavan.pdf.reader.shell.toolbar.titlebar.shareDocument(DocumentMgr.getInstance().pdfDocument, context)
    }

    /** The tools of the reader that the sheet opens, by the key that home sends for each. */
    private fun openTool(dialog: BottomSheetDialog, key: String) {
        dialog.dismiss()
        // If the shell manager is unavailable, the sheet is still dismissed but no tool opens.
        ShellManagerFactory.getInstance()?.openTool(key)
    }

    /**
     * These four actions differ only in the key they hand to openTool.
     */
    private fun printout(context: Context, dialog: BottomSheetDialog) = openTool(dialog, "pdf.print")

    private fun modify(context: Context, dialog: BottomSheetDialog) = openTool(dialog, "pdf.pro.pdfEdit")

    private fun sign(context: Context, dialog: BottomSheetDialog) = openTool(dialog, "pdf.pro.pdfSign")

    private fun convert(context: Context, dialog: BottomSheetDialog) = openTool(dialog, "pdf.convert")

    private fun starFile(file: File, btnStar: ImageView, v: View?) {
        // Without a FragmentActivity behind the button, the click changes nothing.
        val activity = findActivity(btnStar.context) ?: return
        // The toggle is given the button itself and an empty completion callback, so nothing else
        // here reacts to the new state.
        StarFileUtil.toggleStar(activity, btnStar, DataModels.fromPath(file.path)) {}
    }

}
