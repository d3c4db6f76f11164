/*
 * Lets the user pick a Word, Excel or PowerPoint file, copies it into the cache directory and
 * sends it through DocumentConversionManager to get a PDF, which can then be opened or signed
 * through officeDelegate. Control runs from the picker result to handleSelectedFile and
 * setSelectedFile, which enables buttons by extension; a button press goes through
 * convertCurrentFile's checks into startConversion, whose callbacks drive updateProgress and end
 * in showConversionSuccess or showConversionError. The fields currentFile, convertedPdfFile,
 * isConversionInProgress and conversionJob are shared state that these paths read and reset. After
 * each run, resetUiState rebuilds the buttons from currentFile.
 */
package app.pdf.common.convert

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import app.pdf.common.databinding.ActivityConvertToPdfBinding
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.firebase.auth.FirebaseAuth
import com.pelveno.res.R
import com.pelveno.tool.PdfApplication.Companion.officeDelegate
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Word/Excel/PPT 转 PDF 页面
 *
 * 功能：
 * 1. 选择 Office 文件（Word/Excel/PPT）
 * 2. 使用 DocumentConversionManager 转换为 PDF
 * 3. 使用 OfficeDelegate 打开 PDF
 */
class ConvertToPdfActivity : AppCompatActivity() {

    /**
     * Assigned in onCreate; nearly every method touches it, so none of them may run before
     * onCreate has inflated the layout.
     */
    private lateinit var binding: ActivityConvertToPdfBinding

    /**
     * 文档转换管理器
     */
    private lateinit var conversionManager: DocumentConversionManager

    /**
     * 转换结果
     */
    private var convertedPdfFile: File? = null

    /**
     * 当前选中的文件
     */
    private var currentFile: File? = null

    /**
     * 转换状态标志位
     * 用于防止重复转换和状态管理
     */
    private var isConversionInProgress = false

    /**
     * 转换任务的 Job
     * 用于实现取消功能
     */
    private var conversionJob: Job? = null

    /**
     * 文件选择启动器
     */
    private val filePickerLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            // Only a RESULT_OK result that carries a data Uri reaches handleSelectedFile; a
            // cancelled picker does nothing. The launcher is registered as a property initializer,
            // before the activity starts, as registerForActivityResult requires.
            result.data?.data?.let { uri: Uri ->
                handleSelectedFile(uri)
            }
        }
    }

    /**
     * Order matters here: binding must exist before setupViews attaches listeners, and
     * conversionManager must exist before any button can start a conversion.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityConvertToPdfBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // 初始化 DocumentConversionManager
        conversionManager = DocumentConversionManager(this)

        setupViews()
        // Requested on every creation; it runs asynchronously and does not block setting up the
        // screen.
        ensureUserLoggedIn()
    }

    /**
     * 配置 UI
     */
    private fun setupViews() {
        // Finishes directly without going through the back-press callback, so no cancel prompt
        // appears; a running job is then cancelled in onDestroy.
        binding.imgBack.setOnClickListener { finish() }

        binding.btnSelectFile.setOnClickListener { launchFilePicker() }
        // These type strings are the same ones getFileExtensions returns and enableButtonsForTypes
        // matches, so a new conversion type must be added in all three places.
        binding.btnWordToPdf.setOnClickListener { convertCurrentFile("word-to-pdf") }
        binding.btnExcelToPdf.setOnClickListener { convertCurrentFile("excel-to-pdf") }
        binding.btnPptToPdf.setOnClickListener { convertCurrentFile("ppt-to-pdf") }
        // Both actions do something only once showConversionSuccess has set convertedPdfFile;
        // after showConversionTypes clears it, a click does nothing. The second argument is a tag
        // handed to officeDelegate unchanged.
        binding.btnOpenFile.setOnClickListener { convertedPdfFile?.let { openFileWithOffice(it, "pdf.none") } }
        binding.btnSignFile.setOnClickListener {
            convertedPdfFile?.let { pdfFile ->
                openFileWithOffice(pdfFile, "pdf.pro.pdfSign")
            }
        }
        // This button is shown only while a run is active (startConversion shows it, resetUiState
        // hides it).
        binding.btnCancelConversion.setOnClickListener {
            showCancelDialog()
        }

        setupBackPressHandler()
    }

    /**
     * 处理返回键（使用 AndroidX 回调）
     */
    private fun setupBackPressHandler() {
        // Registered with this activity as lifecycle owner, so it is removed when the activity is
        // destroyed. While a conversion runs, back opens the cancel dialog instead of leaving.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (isConverting()) {
                    showCancelDialog()
                } else {
                    // Disabling this callback before dispatching again lets the next handler take
                    // the event, which by default finishes the activity; without it the call would
                    // come straight back here.
                    isEnabled = false
                    onBackPressedDispatcher.onBackPressed()
                }
            }
        })
    }
    
    /**
     * 确保用户已登录（未登录时匿名登录）
     */
    private fun ensureUserLoggedIn() {
        val auth = FirebaseAuth.getInstance()
        val currentUser = auth.currentUser
        
        if (currentUser == null) {
            // The listeners only log the outcome. Nothing in this class waits for the sign-in, so
            // a conversion can be started before it completes.
            auth.signInAnonymously()
                .addOnSuccessListener { authResult ->
                    Log.d("ConvertToPdf", "匿名登录成功，UID: ${authResult.user?.uid}")
                }
                .addOnFailureListener { e ->
                    Log.e("ConvertToPdf", "匿名登录失败", e)
                }
        } else {
            Log.d("ConvertToPdf", "用户已登录：${currentUser.uid}")
        }
    }

    /**
     * 启动文件选择器
     */
    private fun launchFilePicker() {
        // CATEGORY_OPENABLE limits results to URIs that can be opened as streams, which
        // copyUriToCacheFile needs. The broad type is narrowed by EXTRA_MIME_TYPES, but a picker
        // may still return other files, so setSelectedFile checks the name again.
        val intent = Intent(Intent.ACTION_GET_CONTENT).apply {
            type = "*/*"
            addCategory(Intent.CATEGORY_OPENABLE)

            // 设置支持的文件类型
            val mimeTypes = arrayOf(
                "application/msword", // Word 97-2003
                "application/vnd.openxmlformats-officedocument.wordprocessingml.document", // Word 2007+
                "application/vnd.ms-excel", // Excel 97-2003
                "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet", // Excel 2007+
                "application/vnd.ms-powerpoint", // PPT 97-2003
                "application/vnd.openxmlformats-officedocument.presentationml.presentation" // PPTX
            )
            putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes)
        }
        filePickerLauncher.launch(intent)
    }

    /**
     * 处理选择的文件
     */
    private fun handleSelectedFile(uri: Uri) {
        try {
            // After the copy, later steps work on a local File, so length and name can be read
            // without the content resolver.
            val file = copyUriToCacheFile(uri)

            // An empty file is not rejected outright: the dialog lets the user continue, pick
            // again or discard. A missing copy also reports length 0 and lands here.
            if (file.length() == 0L) {
                // 0KB 文件
                showZeroKbFileDialog(file)
            } else {
                setSelectedFile(file)
            }
        } catch (e: Exception) {
            // A failed query or copy ends here with a toast; currentFile keeps whatever it held
            // before.
            Toast.makeText(this, R.string.file_selection_error, Toast.LENGTH_SHORT).show()
            Log.e("ConvertToPdf", "文件选择失败", e)
        }
    }

    /**
     * 设置选中的文件
     */
    fun setSelectedFile(file: File) {
        // currentFile is set before the extension check, so a file with an unsupported name still
        // stays selected; resetUiState's unsupported-type branch handles that case.
        currentFile = file

        // 切换到转换页面
        showConversionTypes()

        // Only the lowercased suffix is compared: 'Report.DOCX' passes. A name with no extension,
        // such as the timestamped fallback from copyUriToCacheFile, is rejected.
        val fileName = file.name.lowercase()
        if (!fileName.endsWith(".doc") && !fileName.endsWith(".docx") &&
            !fileName.endsWith(".xls") && !fileName.endsWith(".xlsx") &&
            !fileName.endsWith(".ppt") && !fileName.endsWith(".pptx")
        ) {
            Toast.makeText(this, R.string.invalid_file_type_error, Toast.LENGTH_LONG).show()
            return
        }

        // 显示文件信息
        binding.tvFileName.text = file.name
        // Thresholds are binary: 900 bytes shows '900 B', 5,000 bytes shows '4 KB' by integer
        // division, and 3,000,000 bytes shows '2.86 MB'. The MB value uses the default locale, so
        // the decimal separator may be a comma.
        val sizeStr = when {
            file.length() < 1024 -> "${file.length()} B"
            file.length() < 1024 * 1024 -> "${file.length() / 1024} KB"
            else -> "${"%.2f".format(file.length().toFloat() / (1024 * 1024))} MB"
        }
        binding.tvFileSize.text = sizeStr
        binding.tvFileSize.visibility = android.view.View.VISIBLE

        // 根据文件类型启用对应按钮
        enableButtonsForFileType(file.name)

        Toast.makeText(this, R.string.file_selection_success, Toast.LENGTH_SHORT).show()
    }

    /**
     * 根据文件类型启用对应按钮
     */
    private fun enableButtonsForFileType(fileName: String) {
        enableButtonsForTypes(getFileExtensions(fileName))
    }

    /**
     * 显示 0KB 文件对话框
     */
    private fun showZeroKbFileDialog(file: File) {
        // The dialog cannot be dismissed without a choice. Continue keeps the cached copy as the
        // selection; the other two choices delete it.
        MaterialAlertDialogBuilder(this)
            .setTitle(R.string.conversion_corrupted_file_title)
            .setMessage(R.string.conversion_corrupted_file_message)
            .setPositiveButton(R.string.conversion_btn_continue_anyway) { _, _ ->
                // 继续将文件发送至转换器（即使为 0KB）
                setSelectedFile(file)
            }
            .setNeutralButton(R.string.conversion_btn_reselect_file) { _, _ ->
                reselectFile(file)
            }
            .setNegativeButton(R.string.conversion_btn_cancel_selection) { _, _ ->
                discardEmptyFile(file)
            }
            .setCancelable(false)
            .show()
    }

    /**
     * 显示错误对话框
     */
    private fun showErrorDialog(message: String, showReselectOption: Boolean) {
        val builder = MaterialAlertDialogBuilder(this)
            .setTitle(R.string.error_converting)
            .setMessage(message)
            .setNegativeButton(R.string.btn_ok, null)

        // Offered only for the retryable errors chosen in showConversionError, and only while a
        // file is selected. The button calls startConversion on currentFile with the first type
        // from getFileExtensions ('word-to-pdf' for a .docx), without convertCurrentFile's network
        // and size checks.
        if (showReselectOption && currentFile != null) {
            // 使用当前文件重新转换
            builder.setPositiveButton(R.string.btn_reselect_file) { _, _ ->
                val extensions = getFileExtensions(currentFile!!.name)
                if (extensions.isNotEmpty()) {
                    startConversion(currentFile!!, extensions.first())
                }
            }
        }

        builder.show()
    }

    /**
     * 复制 URI 内所有内容到缓存文件
     */
    @Throws(FileNotFoundException::class)
    private fun copyUriToCacheFile(uri: Uri): File {
        // The name comes from the provider's DISPLAY_NAME column when the query returns a row that
        // has it. Otherwise it falls back to the URI's last path segment, and then to a
        // timestamped name with no extension.
        val fileName = contentResolver.query(uri, null, null, null, null)?.use { cursor ->
            if (cursor.moveToFirst()) {
                val index = cursor.getColumnIndex(android.provider.OpenableColumns.DISPLAY_NAME)
                if (index != -1) cursor.getString(index) else null
            } else null
        } ?: uri.lastPathSegment ?: "temp_file_${System.currentTimeMillis()}"

        // 只保留文件名部分，防止路径跳出缓存目录
        val tempFile = File(cacheDir, File(fileName).name)
        // openInputStream can throw FileNotFoundException. A copy with the same name overwrites
        // the earlier one, because outputStream truncates. If the stream is null, nothing is
        // written and the file is returned as it already is in the cache.
        contentResolver.openInputStream(uri)?.use { input ->
            tempFile.outputStream().use { output ->
                input.copyTo(output)
            }
        }
        return tempFile
    }

    /**
     * 放弃处理并清理临时文件
     */
    fun discardEmptyFile(file: File) {
        Log.d("ConvertToPdf", "用户取消选择 0KB 文件")
        // Only the cached copy is removed; the button and label state stays as it was.
        file.delete() // 清理临时文件
        currentFile = null
    }

    /**
     * 手动重新选择文件
     */
    fun reselectFile(file: File) {
        Log.d("ConvertToPdf", "用户选择重新选择文件")
        // Does the same cleanup as discardEmptyFile, then opens the picker again, so the new
        // choice comes back through filePickerLauncher.
        file.delete() // 清理临时文件
        currentFile = null
        launchFilePicker()
    }

    /**
     * 转换当前选中的文件
     */
    private fun convertCurrentFile(conversionType: String) {
        // The checks run in order: a selection, then connectivity, then size. Each failure shows
        // its own message and returns before startConversion.
        val file = currentFile ?: run {
            Toast.makeText(this, R.string.error_no_file_provided, Toast.LENGTH_SHORT).show()
            return
        }

        // 检查网络
        if (!checkNetworkAvailable()) {
            return
        }

        // 文件大小检查
        if (file.length() > 50L * 1024 * 1024) {
            // The limit is 50 × 1024 × 1024 = 52,428,800 bytes; a file one byte larger is refused
            // here, and the error dialog offers no retry.
            val errorDetails = getString(R.string.storage_error_quota_exceeded)
            showErrorDialog(errorDetails, false)
            return
        }

        startConversion(file, conversionType)
    }

    /**
     * 检查网络可用性
     * 返回 true 表示网络可用，false 表示不可用
     */
    private fun checkNetworkAvailable(): Boolean {
        // Treats the active network as usable only if it reports a Wi-Fi, cellular or Ethernet
        // transport. A missing service, no active network, or a network with none of these
        // transports counts as offline. Internet reachability itself is not tested.
        val connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        val network = connectivityManager?.activeNetwork
        val capabilities = network?.let { connectivityManager.getNetworkCapabilities(it) }

        if (capabilities == null || (!capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                    && !capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                    && !capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET))
        ) {
            // 显示网络配置提示对话框
            showNetworkSettingsDialog()
            return false
        }

        return true
    }

    /**
     * 显示网络设置提示对话框
     */
    private fun showNetworkSettingsDialog() {
        MaterialAlertDialogBuilder(this)
            .setTitle(R.string.dialog_network_settings_title)
            .setMessage(R.string.dialog_network_settings_message)
            .setPositiveButton(R.string.action_go_to_settings) { _, _ ->
                startActivity(Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS))
            }
            .setNegativeButton(R.string.btn_cancel, null)
            .show()
    }

    /**
     * 开始转换
     */
    private fun startConversion(file: File, conversionType: String) {
        // 防重复点击
        if (isConversionInProgress) {
            // While a run is active, any second request is turned away here. That includes one
            // from the error dialog's button.
            Toast.makeText(this, "转换正在进行中，请稍候", Toast.LENGTH_SHORT).show()
            return
        }

        // 设置转换状态
        isConversionInProgress = true

        // 显示进度UI
        binding.cardProgress.visibility = android.view.View.VISIBLE
        // The bar is reset so that a previous run's value does not show before the first progress
        // callback arrives.
        binding.progressBar.progress = 0 // 确保进度条从0开始
        binding.progressText.text = getString(R.string.conversion_progress_initiating) // 初始状态文案
        // The picker and all three type buttons stay disabled, so currentFile and the type cannot
        // change during a run; resetUiState turns them back on.
        binding.btnSelectFile.isEnabled = false
        binding.btnWordToPdf.isEnabled = false
        binding.btnExcelToPdf.isEnabled = false
        binding.btnPptToPdf.isEnabled = false
        binding.btnCancelConversion.visibility = android.view.View.VISIBLE // 显示取消按钮

        // 在协程中执行转换（支持取消）
        conversionJob = lifecycleScope.launch {
            // lifecycleScope launches on the main thread and cancels the job when the activity is
            // destroyed. The returned Job is kept so cancelConversion can stop it.
            try {
                // Results come back through callbacks, not a return value. Each callback is posted
                // with runOnUiThread because the manager may invoke it off the main thread.
                conversionManager.convertWithRetry(
                    sourceFile = file,
                    conversionType = conversionType,
                    onProgress = { progress ->
                        runOnUiThread {
                            // The step's name is passed as text, so updateProgress matches it by
                            // string.
                            updateProgress(progress.step.name, progress.progress, progress.statusText)
                        }
                    },
                    onSuccess = { pdfFile ->
                        runOnUiThread {
                            // The flag is cleared first, so back and the buttons behave normally
                            // once the success view shows.
                            isConversionInProgress = false
                            showConversionSuccess(pdfFile)
                        }
                    },
                    onFailure = { exception ->
                        runOnUiThread {
                            // A run the user cancelled, or one that outlives the screen, shows no
                            // error.
                            if (!isConversionInProgress || isDestroyed) return@runOnUiThread
                            // The flag is cleared before the dialog, so that its retry button can
                            // pass startConversion's in-progress check.
                            isConversionInProgress = false
                            showConversionError(exception)
                        }
                    },
                    0
                )
            } catch (e: Exception) {
                // Errors thrown out of convertWithRetry itself, rather than passed to onFailure,
                // take the same error path.
                runOnUiThread {
                    isConversionInProgress = false
                    showConversionError(e)
                }
            } finally {
                // finally runs on success, failure and cancellation alike, so the Job reference is
                // dropped once the coroutine ends.
                conversionJob = null
            }
        }
    }

    /**
     * 更新进度UI
     */
    private fun updateProgress(status: String, progress: Int, message: String) {
        // For UPLOADING and DOWNLOADING, the percentage is also formatted into the text; for
        // example, 42 gives the uploading string with 42. An unrecognised step shows the manager's
        // own status text and leaves the bar's mode unchanged.
        binding.progressBar.progress = progress
        
        // 根据状态显示对应的进度条文案
        val progressText = when (status) {
            "UPLOADING" -> {
                getString(R.string.conversion_progress_uploading, progress)
            }
            "CONVERTING" -> {
                getString(R.string.conversion_progress_processing)
            }
            "DOWNLOADING" -> {
                getString(R.string.conversion_progress_downloading, progress)
            }
            "COMPLETED" -> {
                getString(R.string.conversion_progress_completed)
            }
            else -> {
                message // 使用原始消息作为备选
            }
        }
        
        binding.progressText.text = progressText
        
        // 根据状态更新 ProgressBar 的模式
        when (status) {
            "UPLOADING" -> {
                binding.progressBar.isIndeterminate = false // 确定模式
            }
            "CONVERTING" -> {
                // The conversion step reports no usable percentage, so the bar spins instead.
                binding.progressBar.isIndeterminate = true // 不确定模式
            }
            "DOWNLOADING" -> {
                binding.progressBar.isIndeterminate = false // 切换回确定模式
            }
            "COMPLETED" -> {
                binding.progressBar.isIndeterminate = false
                // Forces a full bar on completion, whatever value arrived with the step.
                binding.progressBar.progress = 100
            }
        }
    }


    /**
     * 显示转换成功
     */
    private fun showConversionSuccess(pdfFile: File) {
        Log.d("ConvertToPdf", "转换成功，文件路径: ${pdfFile.absolutePath}")
        // The open and sign buttons read this field, so it must be set before they can act.
        convertedPdfFile = pdfFile
        binding.successLayout.visibility = android.view.View.VISIBLE
        binding.tvResultPdfFileName.text = pdfFile.absolutePath

        // 隐藏转换类型按钮和进度
        binding.cardConversionTypes.visibility = android.view.View.GONE
        binding.cardProgress.visibility = android.view.View.GONE
        // resetUiState re-enables the type buttons from currentFile, so the same source can be
        // converted again.
        resetUiState()
    }

    /**
     * 显示取消转换对话框
     */
    private fun showCancelDialog() {
        // Keep only dismisses the dialog; the run continues untouched.
        MaterialAlertDialogBuilder(this)
            .setTitle(R.string.dialog_cancel_conversion_title)
            .setMessage(R.string.dialog_cancel_conversion_message)
            .setPositiveButton(R.string.dialog_cancel_conversion_confirm) { _, _ ->
                cancelConversion()
            }
            .setNegativeButton(R.string.dialog_cancel_conversion_keep, null)
            .show()
    }

    /**
     * 取消转换操作
     */
    fun cancelConversion() {
        // Cancellation is cooperative, and callbacks already posted with runOnUiThread can still
        // run after this returns; a failure then shows nothing, as the cleared flag tells it.
        conversionJob?.cancel()
        // The flag is cleared at once, before the job has actually stopped, so a late onFailure
        // returns without showing an error.
        conversionJob = null
        
        isConversionInProgress = false
        
        // 恢复UI状态
        resetUiState()
        
        Toast.makeText(this, R.string.toast_conversion_cancelled, Toast.LENGTH_SHORT).show()
    }

    /**
     * 重置UI状态
     */
    private fun resetUiState() {
        // Rebuilds button state from currentFile rather than restoring earlier values. A supported
        // name enables its matching button; an unsupported name or no selection leaves all three
        // disabled at half alpha. successLayout and cardConversionTypes are not touched.
        binding.cardProgress.visibility = android.view.View.GONE
        binding.btnSelectFile.isEnabled = true
        // 恢复按钮状态（根据已选文件类型）
        currentFile?.let { file ->
            if (isSupportedFileType(file.name)) {
                enableButtonsForTypes(getFileExtensions(file.name))
            } else {
                binding.btnWordToPdf.isEnabled = false
                binding.btnExcelToPdf.isEnabled = false
                binding.btnPptToPdf.isEnabled = false
                binding.btnWordToPdf.alpha = 0.5f
                binding.btnExcelToPdf.alpha = 0.5f
                binding.btnPptToPdf.alpha = 0.5f
            }
        } ?: run {
            binding.btnWordToPdf.isEnabled = false
            binding.btnExcelToPdf.isEnabled = false
            binding.btnPptToPdf.isEnabled = false
            binding.btnWordToPdf.alpha = 0.5f
            binding.btnExcelToPdf.alpha = 0.5f
            binding.btnPptToPdf.alpha = 0.5f
        }
        binding.btnCancelConversion.visibility = android.view.View.GONE
    }

    /**
     * 显示转换错误对话框
     * 网络相关错误统一提示网络中断，其余错误按错误码映射提示文案
     */
    private fun showConversionError(exception: Exception) {
        // The UI is reset before the dialog, so the buttons are usable again when the user
        // dismisses it.
        Log.e("ConvertToPdf", "转换失败", exception)
        resetUiState()
        
        // 检查是否是网络相关错误
        val errorMessage = exception.message ?: ""
        // A network error takes priority over any code. The offline text is used when the message
        // mentions network, connection or timeout in any case. It is also used when the exception
        // is an IOException, which includes UnknownHostException and SocketTimeoutException.
        val isNetworkError = errorMessage.contains("network", ignoreCase = true) ||
                errorMessage.contains("connection", ignoreCase = true) ||
                errorMessage.contains("timeout", ignoreCase = true) ||
                exception is UnknownHostException ||
                exception is SocketTimeoutException ||
                exception is IOException

        // 从异常消息中识别错误码（按顺序取第一个匹配项）
        val message = exception.message
        // The first matching substring wins, so order matters: a message containing both
        // 'FILE_TOO_LARGE' and 'UPLOAD_FAILED' maps to FILE_TOO_LARGE. A null message gives no
        // code.
        val errorCode = when {
            message == null -> null
            message.contains("DAILY_LIMIT_REACHED", ignoreCase = true) -> "DAILY_LIMIT_REACHED"
            message.contains("FILE_TOO_LARGE", ignoreCase = true) -> "FILE_TOO_LARGE"
            message.contains("UNSUPPORTED_CONVERSION_TYPE", ignoreCase = true) -> "UNSUPPORTED_CONVERSION_TYPE"
            message.contains("INVALID_FILE_TYPE", ignoreCase = true) -> "INVALID_FILE_TYPE"
            message.contains("UPLOAD_FAILED", ignoreCase = true) -> "UPLOAD_FAILED"
            message.contains("DOWNLOAD_FAILED", ignoreCase = true) -> "DOWNLOAD_FAILED"
            message.contains("CONVERSION_FAILED", ignoreCase = true) -> "CONVERSION_FAILED"
            message.contains("STORAGE_ERROR", ignoreCase = true) -> "STORAGE_ERROR"
            message.contains("STORAGE_UPLOAD_FAILED", ignoreCase = true) -> "STORAGE_UPLOAD_FAILED"
            message.contains("STORAGE_DOWNLOAD_FAILED", ignoreCase = true) -> "STORAGE_DOWNLOAD_FAILED"
            message.contains("FILE_NOT_FOUND", ignoreCase = true) -> "FILE_NOT_FOUND"
            message.contains("TIMEOUT", ignoreCase = true) -> "TIMEOUT_ERROR"
            message.contains("SERVICE_UNAVAILABLE", ignoreCase = true) -> "SERVICE_UNAVAILABLE"
            message.contains("QUOTA_CHECK_FAILED", ignoreCase = true) -> "QUOTA_CHECK_FAILED"
            message.contains("CONVERSION_API_ERROR", ignoreCase = true) -> "CONVERSION_API_ERROR"
            else -> null
        }
        
        // 错误消息映射
        val userMessage = if (isNetworkError) {
            // 网络连接中断
            getString(R.string.error_conversion_offline)
        } else {
            // Several codes share one text. Any code without its own branch, and the case of no
            // code, gets the unknown-error text.
            when (errorCode) {
                "DAILY_LIMIT_REACHED" -> getString(R.string.storage_error_daily_limit)
                "FILE_TOO_LARGE" -> getString(R.string.storage_error_quota_exceeded)
                "UNSUPPORTED_CONVERSION_TYPE" -> getString(R.string.storage_error_unsupported_type)
                "INVALID_FILE_TYPE" -> getString(R.string.storage_error_invalid_file)
                "UPLOAD_FAILED" -> getString(R.string.storage_error_upload)
                "DOWNLOAD_FAILED" -> getString(R.string.storage_error_download)
                "CONVERSION_FAILED" -> getString(R.string.error_conversion_failed)
                "STORAGE_ERROR" -> getString(R.string.storage_error_general)
                "STORAGE_UPLOAD_FAILED" -> getString(R.string.storage_error_general)
                "STORAGE_DOWNLOAD_FAILED" -> getString(R.string.storage_error_general)
                "FILE_NOT_FOUND" -> getString(R.string.storage_error_file_not_found)
                "TIMEOUT_ERROR" -> getString(R.string.storage_error_timeout)
                "SERVICE_UNAVAILABLE" -> getString(R.string.storage_error_service_unavailable)
                "CONVERSION_API_ERROR" -> getString(R.string.storage_error_service_unavailable)
                else -> getString(R.string.storage_error_unknown)
            }
        }
        
        // 判断是否需要显示重试选项
        val shouldAllowReselect = isNetworkError || errorCode in listOf(
            "UPLOAD_FAILED",
            "DOWNLOAD_FAILED",
            "CONVERSION_FAILED",
            "CONVERSION_API_ERROR",
            "TIMEOUT_ERROR",
            "SERVICE_UNAVAILABLE",
            "STORAGE_ERROR",
            "STORAGE_UPLOAD_FAILED",
            "STORAGE_DOWNLOAD_FAILED"
        )
        
        // 显示错误对话框
        showErrorDialog(userMessage, shouldAllowReselect)
    }

    /**
     * 获取是否正在转换
     */
    private fun isConverting(): Boolean {
        return isConversionInProgress
    }

    /**
     * 显示转换类型
     */
    private fun showConversionTypes() {
        // Clearing the result here means a new selection turns the open and sign actions into
        // no-ops until the next success.
        binding.successLayout.visibility = android.view.View.GONE
        binding.cardConversionTypes.visibility = android.view.View.VISIBLE
        convertedPdfFile = null
    }

    /**
     * 根据转换类型启用按钮
     */
    private fun enableButtonsForTypes(types: List<String>) {
        // 禁用所有按钮
        val buttons = listOf(binding.btnWordToPdf, binding.btnExcelToPdf, binding.btnPptToPdf)
        // Every call starts from all three disabled at half alpha, then enables only the listed
        // types. An empty list leaves none usable, and unknown strings are ignored.
        buttons.forEach { button ->
            button.alpha = 0.5f
            button.isEnabled = false
        }

        // 启用指定的按钮
        types.forEach { type ->
            when (type) {
                "word-to-pdf" -> {
                    binding.btnWordToPdf.alpha = 1.0f
                    binding.btnWordToPdf.isEnabled = true
                }
                "excel-to-pdf" -> {
                    binding.btnExcelToPdf.alpha = 1.0f
                    binding.btnExcelToPdf.isEnabled = true
                }
                "ppt-to-pdf" -> {
                    binding.btnPptToPdf.alpha = 1.0f
                    binding.btnPptToPdf.isEnabled = true
                }
            }
        }
    }

    /**
     * 使用 OfficeDelegate 打开文件
     */
    private fun openFileWithOffice(file: File, fileType: String) {
        try {
            // Exceptions from the delegate are caught and shown as a toast that includes the
            // exception message.
            officeDelegate.openFile(file, fileType)
        } catch (e: Exception) {
            Log.e("ConvertToPdf", "打开文件失败", e)
            Toast.makeText(this, getString(R.string.error_cannot_open_file, e.message), Toast.LENGTH_SHORT).show()
        }
    }

    override fun onDestroy() {
        // Cancelling here covers exits that bypass the back callback, such as the toolbar arrow.
        // The Job reference is left as it is, since the activity is going away.
        super.onDestroy()
        // 取消正在进行的转换任务
        conversionJob?.cancel()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The home item goes through the dispatcher, so it gets the same cancel prompt as the
            // back key while a conversion is running.
            android.R.id.home -> {
                onBackPressedDispatcher.onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * 从文件名获取可用的转换类型
     */
    private fun getFileExtensions(fileName: String): List<String> {
        // Returns the conversion type strings used by the buttons, at most one per name, since the
        // suffix groups do not overlap. For example, 'deck.PPTX' gives ['ppt-to-pdf'] and
        // 'notes.txt' gives an empty list.
        val lowerName = fileName.lowercase()
        val extensions = mutableListOf<String>()
        
        if (lowerName.endsWith(".doc") || lowerName.endsWith(".docx")) {
            extensions.add("word-to-pdf")
        }
        if (lowerName.endsWith(".xls") || lowerName.endsWith(".xlsx")) {
            extensions.add("excel-to-pdf")
        }
        if (lowerName.endsWith(".ppt") || lowerName.endsWith(".pptx")) {
            extensions.add("ppt-to-pdf")
        }
        
        return extensions
    }

    /**
     * 检查文件类型是否支持
     */
    private fun isSupportedFileType(fileName: String): Boolean {
        val lowerName = fileName.lowercase()
        // Checks the same six suffixes as setSelectedFile and getFileExtensions, so for any name
        // it is true exactly when getFileExtensions returns a non-empty list.
        return lowerName.endsWith(".doc") || lowerName.endsWith(".docx") ||
               lowerName.endsWith(".xls") || lowerName.endsWith(".xlsx") ||
               lowerName.endsWith(".ppt") || lowerName.endsWith(".pptx")
    }
}
