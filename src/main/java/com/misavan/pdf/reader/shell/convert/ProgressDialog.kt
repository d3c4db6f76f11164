/*
 * Runs a server-side conversion of the document currently held by DocumentMgr into a Word or
 * plain-text file, showing progress and retry states in a non-cancelable dialog. initViews starts
 * the work at once on an IO coroutine: ConvertHttpUtils returns a deferred response, whose body is
 * streamed into a folder chosen by the conversion type. On success the main thread gets the output
 * path through the callback and the dialog closes. On failure the dialog moves to RETRY, and the
 * confirm button relaunches the same pipeline. currentStatus decides what confirm does, and
 * uploadJob is the one job that dismiss cancels.
 */
package com.misavan.pdf.reader.shell.convert

import android.util.Log
import android.view.View
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.FragmentActivity
import app.pdf.common.path.PathStorage
import app.pdf.common.ui.BaseDialog
import com.misavan.pdf.reader.controller.docmanager.DocumentMgr
import com.misavan.pdf.reader.databinding.ConvertDialogBinding
import com.misavan.pdf.reader.shell.convert.ConvertFragment.ConversionType
import com.misavan.pdf.reader.thumbnail.ThumbnailCreator
import com.pelveno.res.R
import com.pelveno.tool.util.DisplayUtil
import com.pririmex.network.utils.ConvertHttpUtils
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.pelveno.tool.PdfApplication.Companion.appContext

/**
 * onDismissCallback receives the absolute path of the written file, and it is invoked only after a
 * successful copy, just before the dialog closes.
 */
class ProgressDialog(
    activity: FragmentActivity?,
    val type: ConversionType,
    private val onDismissCallback: ((String) -> Unit)?
) : BaseDialog<ConvertDialogBinding>(activity, R.style.DialogTheme) {
    /**
     * Starts as TERMINATE, but initViews switches it to CONVERTER before launching any work, so
     * the confirm handler never sees the initial value in normal use.
     */
    private var currentStatus: DialogState = DialogState.TERMINATE

    /**
     * Holds only the most recently launched conversion, and a retry overwrites it; dismiss uses it
     * to cancel work that is still running.
     */
    private var uploadJob: Job? = null

    companion object {
        const val initialCount = 0
        /**
         * Both folders are resolved once, when the companion is first initialized, and initViews
         * creates them if they are missing. Output names append an extension to the full source
         * name: "a.pdf" becomes "a.pdf.docx" in the docx folder or "a.pdf.txt" in the txt folder.
         * An existing file with that name is overwritten.
         */
        private val convertDocxPath = "${PathStorage.getInstance().documentFilePath}/PDF Sign/convert/docx"
        private val convertTxtPath = "${PathStorage.getInstance().documentFilePath}/PDF Sign/convert/txt"

        // Restarts the conversion after a failure, otherwise closes the dialog
        private fun handleConfirm(dialog: ProgressDialog) {
            // NOSPACE is handled the same as RETRY. Pressing confirm while in CONVERTER dismisses
            // the dialog, and dismiss in turn cancels the running job.
            when (dialog.currentStatus) {
                DialogState.RETRY, DialogState.NOSPACE -> {
                    dialog.updateStatus(DialogState.CONVERTER)
                    // The job is launched on GlobalScope, so it is not tied to any lifecycle; the
                    // only cancellation path is dismiss().
                    dialog.uploadJob = GlobalScope.launch(Dispatchers.IO) {
                        try {
                            if (dialog.type == ConversionType.WORD) {
                                // If no source file is set, the non-null assertion throws inside
                                // the outer try, and the dialog ends in RETRY.
                                val file = DocumentMgr.getInstance().sourceFile!!
                                println("Starting conversion for file: ${file.name} to Word")
                                // The coroutine's own scope is passed in, and the returned
                                // Deferred is awaited below.
                                ConvertHttpUtils.convertToWord(this, file)
                                    .let { deferred ->
                                        try {
                                            // This inner try catches failures from await and from
                                            // the file copy in the Word branch, so those errors
                                            // move to RETRY here without reaching the outer catch.
                                            val response = deferred.await()
                                            println("Response: $response")

                                            // A null response counts as a failure and shows the
                                            // retry state rather than writing an empty file.
                                            if (response != null) {
                                                val inputStream = response.byteStream()
                                                val outputFileName = file.name.trim() + ".docx"
                                                val outputFile =
                                                    File(convertDocxPath, outputFileName)
                                                // use closes both streams even if read or write
                                                // throws. read returns -1 at end of stream. For
                                                // example, a 20000-byte body arrives as reads of
                                                // 8192, 8192 and 3616 bytes, and then the loop ends.
                                                inputStream.use { _ ->
                                                FileOutputStream(outputFile).use { outputStream ->
                                                val buffer = ByteArray(8 * 1024)
                                                var bytesRead: Int
                                                var totalBytes = 0L
                                                while (inputStream.read(buffer)
                                                        .also { bytesRead = it } != -1
                                                ) {
                                                    outputStream.write(buffer, 0, bytesRead)

                                                    totalBytes += bytesRead
                                                }
                                                }
                                                }
                                                // View changes and the callback must run on the main
                                                // thread. The path is delivered before dismiss so
                                                // the caller gets it while the dialog is still
                                                // showing.
                                                withContext(Dispatchers.Main) {
                                                    dialog.onDismissCallback?.invoke(outputFile.path)
                                                    dialog.dismiss()
                                                }
                                            } else {
                                                withContext(Dispatchers.Main) {
                                                    dialog.updateStatus(DialogState.RETRY)
                                                }
                                            }
                                        } catch (e: Exception) {
                                            println("Error: ${e.message}")
                                            withContext(Dispatchers.Main) {
                                                dialog.updateStatus(DialogState.RETRY)
                                            }
                                        }
                                    }
                            } else if (dialog.type == ConversionType.TXT) {
                                // Unlike the Word branch, this branch has no inner try and no null
                                // check on the response. Any failure in await, byteStream or the
                                // copy falls through to the outer catch, which shows RETRY.
                                val file = DocumentMgr.getInstance().sourceFile

                                val response = ConvertHttpUtils.pdf2txt(this, file!!).await()

                                val inputStream = response.byteStream()
                                val outputFileName = file.name.trim() + ".txt"
                                val outputFile =
                                    File(convertTxtPath, outputFileName)
                                inputStream.use { _ ->
                                FileOutputStream(outputFile).use { outputStream ->
                                val buffer = ByteArray(8 * 1024)
                                var bytesRead: Int
                                var totalBytes = 0L
                                while (inputStream.read(buffer)
                                        .also { bytesRead = it } != -1
                                ) {
                                    outputStream.write(buffer, 0, bytesRead)

                                    totalBytes += bytesRead
                                }
                                }
                                }
                                withContext(Dispatchers.Main) {
                                    dialog.onDismissCallback?.invoke(outputFile.path)
                                    dialog.dismiss()
                                }
                            }
                        } catch (e: Exception) {
                            // The log is written only when the exception has a message, but the
                            // state change to RETRY below happens in every case.
                            e.message?.let {
                                Log.e("dev_tester", "转换失败: $it")
                            }
                            withContext(Dispatchers.Main) {
                                dialog.updateStatus(DialogState.RETRY)
                            }
                        }
                    }
                }

                // In these states confirm only closes the dialog.
                DialogState.TERMINATE, DialogState.CONVERTER -> {
                    dialog.dismiss()
                }
            }
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.convert_dialog
    }

    override fun initViews() {
        // Back press and outside touches cannot close the dialog. It closes only through the
        // buttons or after a successful conversion.
        setCancelable(false)

        // The companion handler is given this instance because it reads and mutates the dialog's
        // private state.
        dataBinding?.confirm?.setOnClickListener {
            handleConfirm(this)
        }

        dataBinding?.cancel?.setOnClickListener {
            dismiss()
        }

        // Throws if no source file is loaded, so the dialog assumes a document is open before it
        // is shown.
        dataBinding?.documentTitle?.text = DocumentMgr.getInstance().sourceFile!!.name

        val thumbnailCreator = ThumbnailCreator()
        val thumbnailSize =
            DisplayUtil.dpToPx(appContext, 70f) to DisplayUtil.dpToPx(appContext, 70f)
        // createThumbnail may return null. In that case a locked-file icon is shown instead of a
        // page preview.
        val thumbnail = thumbnailCreator.createThumbnail(
            DocumentMgr.getInstance().pdfDocument,
            DocumentMgr.getInstance().getSourceFilePath(),
        )

        thumbnail?.let {
            dataBinding?.statusImage?.setImageBitmap(it)
        } ?: run {
            dataBinding?.statusImage?.setImageDrawable(
                ResourcesCompat.getDrawable(
                    context.resources,
                    R.drawable.ic_file_locked,
                    context.theme
                )
            )
        }

        // The folders must exist before the job runs, because FileOutputStream cannot create a
        // missing parent directory, and the conversion would then end in RETRY.
        val wordFolder = File(convertDocxPath)
        if (!wordFolder.exists()) {
            val folderCreated = wordFolder.mkdirs()
        }
        val txtFolder = File(convertTxtPath)
        if (!txtFolder.exists()) {
            val folderCreated = txtFolder.mkdirs()
        }

        // The state is set to CONVERTER before launch so that the confirm button dismisses, rather
        // than relaunches, while this first job is running.
        updateStatus(DialogState.CONVERTER)
        // This is the first run of the same pipeline that handleConfirm repeats. It uses the
        // dialog's own members instead of a passed-in instance.
        uploadJob = GlobalScope.launch(Dispatchers.IO) {
            try {
                if (type == ConversionType.WORD) {
                    val file = DocumentMgr.getInstance().sourceFile!!
                    println("Starting conversion for file: ${file.name} to Word")
                    ConvertHttpUtils.convertToWord(this, file)
                        .let { deferred ->
                            try {
                                val response = deferred.await()
                                println("Response: $response")

                                if (response != null) {
                                    val inputStream = response.byteStream()
                                    val outputFileName = file.name.trim() + ".docx"
                                    val outputFile = File(convertDocxPath, outputFileName)
                                    inputStream.use { _ ->
                                    FileOutputStream(outputFile).use { outputStream ->
                                    val buffer = ByteArray(8 * 1024)
                                    var bytesRead: Int
                                    var totalBytes = 0L
                                    while (inputStream.read(buffer).also { bytesRead = it } != -1) {
                                        outputStream.write(buffer, 0, bytesRead)
                                        totalBytes += bytesRead
                                    }
                                    }
                                    }
                                    withContext(Dispatchers.Main) {
                                        onDismissCallback?.invoke(outputFile.path)
                                        dismiss()
                                    }
                                } else {
                                    withContext(Dispatchers.Main) {
                                        updateStatus(DialogState.RETRY)
                                    }
                                }
                            } catch (e: Exception) {
                                println("Error: ${e.message}")
                                withContext(Dispatchers.Main) {
                                    updateStatus(DialogState.RETRY)
                                }
                            }
                        }
                } else if (type == ConversionType.TXT) {
                    val file = DocumentMgr.getInstance().sourceFile

                    val response = ConvertHttpUtils.pdf2txt(this, file!!).await()

                    val inputStream = response.byteStream()
                    val outputFileName = file.name.trim() + ".txt"
                    val outputFile =
                        File(convertTxtPath, outputFileName)
                    inputStream.use { _ ->
                    FileOutputStream(outputFile).use { outputStream ->
                    val buffer = ByteArray(8 * 1024)
                    var bytesRead: Int
                    var totalBytes = 0L
                    while (inputStream.read(buffer)
                            .also { bytesRead = it } != -1
                    ) {
                        outputStream.write(buffer, 0, bytesRead)

                        totalBytes += bytesRead
                    }
                    }
                    }
                    withContext(Dispatchers.Main) {
                        onDismissCallback?.invoke(outputFile.path)
                        dismiss()
                    }
                }
            } catch (e: Exception) {
                e.message?.let {
                    Log.e("dev_tester", "转换失败: $it")
                }
                withContext(Dispatchers.Main) {
                    updateStatus(DialogState.RETRY)
                }
            }
        }
    }

    /**
     * The window is closed first, then the job is cancelled only if it is still active. A job that
     * already completed is left alone. This runs both for user dismissal and for the success
     * path's own dismiss call.
     */
    override fun dismiss() {
        super.dismiss()
        uploadJob?.takeIf {
            it.isActive
        }?.cancel()
    }

    /**
     * Touches views, so callers on background threads switch to the main dispatcher first. Each
     * branch records the new state in currentStatus, which handleConfirm reads to choose between
     * retrying and closing.
     */
    fun updateStatus(status: DialogState) {
        when (status) {
            DialogState.TERMINATE -> {
                currentStatus = DialogState.TERMINATE
                dataBinding?.processStatus?.text = context.getText(R.string.convert_over)
                dataBinding?.confirm?.text = context.getText(R.string.convert_confirm_over)
                // The progress bar stays indeterminate in every state, because no byte progress is
                // reported to the dialog.
                dataBinding?.progressBar?.isIndeterminate = true
                dataBinding?.cancel?.visibility = View.GONE
                dataBinding?.process?.visibility = View.GONE
            }

            DialogState.RETRY -> {
                currentStatus = DialogState.RETRY
                dataBinding?.processStatus?.text = context.getText(R.string.convert_failure)
                dataBinding?.confirm?.text = context.getText(R.string.convert_confirm_retry)
                dataBinding?.progressBar?.isIndeterminate = true
                dataBinding?.cancel?.visibility = View.VISIBLE
                dataBinding?.process?.visibility = View.GONE
            }

            // This branch leaves the process view's visibility unchanged, while the other three
            // states hide it.
            DialogState.CONVERTER -> {
                currentStatus = DialogState.CONVERTER
                dataBinding?.progressBar?.isIndeterminate = true
                dataBinding?.processStatus?.text = context.getText(R.string.convert_pending)
                dataBinding?.confirm?.text = context.getText(R.string.convert_confirm_over)
                dataBinding?.cancel?.visibility = View.GONE
            }

            // Shares the retry button label with RETRY, and pressing confirm here also restarts
            // the conversion.
            DialogState.NOSPACE -> {
                currentStatus = DialogState.NOSPACE
                dataBinding?.processStatus?.text = context.getText(R.string.nospace_storage)
                dataBinding?.confirm?.text = context.getText(R.string.convert_confirm_retry)
                dataBinding?.progressBar?.isIndeterminate = true
                dataBinding?.cancel?.visibility = View.VISIBLE
                dataBinding?.process?.visibility = View.GONE
            }
        }
    }
}
