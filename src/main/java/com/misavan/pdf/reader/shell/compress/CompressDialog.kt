/*
 * Runs the document engine's save of the open document into the target path on the IO pool, and
 * posts progress and the outcome back to the handler thread, where they fill this dialog's views.
 * initViews fills the fixed texts, wires the buttons, starts the animation, makes the dialog
 * non-cancelable and then calls compress; handleCompressResult makes it cancelable again. The
 * saver is kept in mSaver so the close button can cancel a save still running. The companion's
 * static handlers take the dialog as an argument and are wired to the layout's buttons.
 */
package com.misavan.pdf.reader.shell.compress

import android.app.Activity
import android.view.View
import app.pdf.common.file.PdfFileOpener
import app.pdf.common.ui.BaseDialog
import app.pdf.common.ui.playAssetAnimation
import com.misavan.pdf.reader.R
import com.misavan.pdf.reader.controller.docmanager.DocumentMgr
import com.misavan.pdf.reader.databinding.CompressDialogBinding
import com.misavan.pdf.reader.save.SaveFileManager
import com.pelveno.core.common.imageloader.utils.HandlerUtil
import com.pelveno.core.common.thread.SignExecutors
import com.pelveno.core.io.PDFFileSaveImpl
import com.pelveno.core.io.PDFSaverCallbackWrap
import com.pelveno.tool.util.FileUtil
import java.io.File

/**
 * Writes a compressed copy of the open document to target (the engine's optimizing save, its
 * images recompressed at level 0..2) with its progress, then offers to open it in the reader.
 */
class CompressDialog(
    private val activity: Activity,
    private val target: File,
    private val level: Int
) : BaseDialog<CompressDialogBinding>(activity, R.style.DialogTheme) {

    /**
     * Held so onCloseClick can cancel the save; it stays null when no document is open, since
     * compress returns before creating it.
     */
    private var mSaver: PDFFileSaveImpl? = null

    override fun getLayoutResId() = R.layout.compress_dialog

    override fun initViews() {
        val binding = dataBinding ?: return
        val source = DocumentMgr.getInstance().sourceFile
        binding.tvFileName.text = target.name
        // The source size falls back to 0 bytes when no source file is known.
        binding.tvSizeTip.text = context.getString(R.string.compress_source_size, FileUtil.formatFileSize(source?.length() ?: 0))
        binding.tvStatus.setText(R.string.compress_running)
        // The result area with its buttons stays hidden until handleCompressResult shows it.
        binding.llLayout.visibility = View.GONE
        binding.close.setOnClickListener { onCloseClick(this) }
        binding.tvLeftTip.setOnClickListener { onViewClicked(this) }
        binding.tvRightTip.setOnClickListener { handleClick(this) }
        playAssetAnimation(binding.loadingView, "compress/compress.json")
        // A back press can't close the dialog while the save runs; the close button can, and it
        // cancels the saver first.
        setCancelable(false)
        compress()
    }

    private fun compress() {
        // Without an open document no save starts, so no callback updates the dialog; the close
        // button still dismisses it.
        val document = DocumentMgr.getInstance().pdfDocument ?: return
        // The level is set on the document itself before the saver is built on that document.
        document.setCompressLevel(level)
        val saver = PDFFileSaveImpl(document, SaveFileManager())
        mSaver = saver
        saver.setCallback(object : PDFSaverCallbackWrap() {
            override fun onProgress(progress: Float) {
                // The view update is posted to the handler, and the float is truncated: 37.9 shows
                // as 37%.
                HandlerUtil.getInstance().post { showProgress(progress.toInt()) }
            }

            override fun onError(errorType: Int, message: String) {
                // The end of the save is reported through onError: an errorType of 0 counts as
                // success, and any other value counts as failure.
                HandlerUtil.getInstance().post { handleCompressResult(this@CompressDialog, errorType == 0, target.absolutePath, errorType) }
            }
        })
        // The save runs off the main thread, on the IO pool, writing to the target's absolute
        // path.
        SignExecutors.getIOPool().execute { saver.doSave(target.absolutePath, true, false) }
    }

    private fun showProgress(percent: Int) {
        dataBinding?.tvStatusProcess?.text = "$percent%"
        dataBinding?.progressBar?.progress = percent
    }

    companion object {
        /** The compressed copy is written (or not): its size against the source's, and the choices. */
        @JvmStatic
        fun handleCompressResult(dialog: CompressDialog, success: Boolean, path: String, code: Int) {
            // Returns quietly if the views are already gone.
            val binding = dialog.dataBinding ?: return
            binding.loadingView.cancelAnimation()
            binding.llLayout.visibility = View.VISIBLE
            if (success) {
                // On success the bar is set to 100, even if the last progress callback stopped
                // short of it.
                dialog.showProgress(100)
                binding.tvStatus.setText(R.string.compress_done)
                // Compares the source's size with the size of the written file, read from the path
                // the save reported.
                binding.bigFileShow.text = dialog.context.getString(
                    R.string.compress_result_size,
                    FileUtil.formatFileSize(DocumentMgr.getInstance().sourceFile?.length() ?: 0),
                    FileUtil.formatFileSize(File(path).length())
                )
                binding.tvRightTip.visibility = View.VISIBLE
            } else {
                binding.tvStatus.setText(R.string.compress_failed)
                // On failure the open button is hidden, which leaves close and done.
                binding.tvRightTip.visibility = View.GONE
            }
            dialog.setCancelable(true)
        }

        /** Opens the compressed copy in the reader. */
        @JvmStatic
        fun handleClick(dialog: CompressDialog) {
            dialog.dismiss()
            PdfFileOpener.openPdfInReader(dialog.activity, dialog.target.absolutePath, "")
        }

        @JvmStatic
        fun onCloseClick(dialog: CompressDialog) {
            // Cancels a save that is still running before closing; when no save was started,
            // mSaver is null and the dialog is only dismissed.
            dialog.mSaver?.cancel()
            dialog.dismiss()
        }

        /** Done: back to the document. */
        @JvmStatic
        fun onViewClicked(dialog: CompressDialog) {
            dialog.dismiss()
        }
    }
}
