/*
 * Converts a local file to a Word document through Firebase. It signs in anonymously when needed,
 * uploads the file under the user's uploads folder, calls the convertPdfToWord callable function,
 * downloads the .docx file it names and hands it to officeDelegate.openFile. Each step starts the
 * next from a Task success listener, and convertFile returns before any of them finish. No step
 * reports back to the caller; a failure, a non-SUCCESS errorCode or a missing storagePath ends the
 * flow with at most a log line.
 */
package app.pdf.common.convert

import android.content.Context
import android.net.Uri
import android.util.Log
import app.pdf.common.hasStoragePermission
import app.pdf.common.path.PathStorage
import com.google.firebase.Firebase
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.functions.FirebaseFunctionsException
import com.google.firebase.storage.storage
import java.io.File
import java.util.concurrent.TimeUnit
import com.pelveno.tool.PdfApplication.Companion.appContext
import com.google.firebase.functions.FirebaseFunctions
import com.pelveno.tool.PdfApplication.Companion.officeDelegate

/**
 * 负责调用 Firebase Storage 和 Functions 完成 PDF 转换全流程
 */
class PdfConversionManager(private val context: Context) {

    // 1. 初始化 Firebase 服务实例
    private val storage = Firebase.storage.reference

    /**
     * functions and auth are default-instance clients. The storage reference above is the bucket
     * root that upload paths are resolved against, while storageHelper does the downloading.
     */
    private val functions = FirebaseFunctions.getInstance()

    private val auth: FirebaseAuth = FirebaseAuth.getInstance()
    private val storageHelper = StorageHelper()

    private val TAG = "PDF_FULL_FLOW"

    /**
     * 主入口方法：从外部调用此方法启动转换流程
     */
    fun convertFile(file: File) {
        // A missing file stops the flow with only a log entry, before any sign-in or network call.
        if (!file.exists()) {
            Log.e(TAG, "错误：本地 PDF 文件不存在: ${file.absolutePath}")
            return
        }

        // Step 0: 匿名登录
        val currentUser = auth.currentUser
        // With no signed-in user, an anonymous sign-in runs first and the upload starts from its
        // success listener. Otherwise the current UID is used at once.
        if (currentUser == null) {
            Log.d(TAG, "Step 0: 正在进行匿名登录...")
            auth.signInAnonymously()
                .addOnSuccessListener { authResult ->
                    // 登录成功后的回调链条，将文件和用户 ID 传递给下一步
                    Log.d(TAG, "Step 0: 登录成功 UID: ${authResult.user?.uid}")
                    uploadToStorage(file, authResult.user!!.uid)
                }
                .addOnFailureListener {
                    // API报错：检查网络或控制台是否真的开启了该功能
                    Log.e(
                        TAG,
                        "Step 0: 登录失败，请检查网络或控制台是否开启匿名登录",
                        it
                    )
                }
        } else {
            Log.d(TAG, "Step 0: 用户已登录 UID: ${currentUser.uid}")
            uploadToStorage(file, currentUser.uid)
        }
    }

    /**
     * 逻辑：将本地文件上传到 users/{uid}/uploads/ 目录
     */
    fun uploadToStorage(file: File, uid: String) {
        // 构造存储路径：users/{uid}/uploads/...
        val fileName = "${System.currentTimeMillis()}_${file.name}"
        // For example, UID abc with report.pdf at 1700000000000 gives
        // users/abc/uploads/1700000000000_report.pdf. This path is sent to the function as
        // filePath alongside the URL.
        val path = "users/$uid/uploads/$fileName"
        val storageRef = storage.child(path)

        val uri = Uri.fromFile(file)

        Log.d(TAG, "Step 1: 开始上传到: $path")

        // continueWithTask rethrows the upload's exception, so a failed upload skips the
        // downloadUrl request and lands in the failure listener below. On success the chained task
        // resolves to the HTTPS download URL.
        storageRef.putFile(uri)
            .continueWithTask { task ->
                if (!task.isSuccessful) {
                    task.exception?.let { throw it }
                }
                // 上传成功后，获取其 HTTPS 下载地址，供 Cloud Function 使用
                storageRef.downloadUrl
            }
            .addOnSuccessListener { downloadUri ->
                Log.d(TAG, "Step 1: 上传成功。下载 URL: $downloadUri")

                // 准备传给云函数的参数
                val callData = hashMapOf(
                    "fileUrl" to downloadUri.toString(),
                    "filePath" to path
                )
                // Step 2: 触发云端转换
                callCloudFunction(callData)
            }
            .addOnFailureListener { e ->
                // 如果这里报错：请确保已更新 google-services.json 并配置了 Storage Rules
                Log.e(
                    TAG,
                    "Step 1: 上传失败。请确认已更新 google-services.json 并配置了 Storage Rules",
                    e
                )
            }
    }

    /**
     * 逻辑：调用 Cloud Function (HTTPS Callable)
     */
    private fun callCloudFunction(callData: HashMap<String, String>) {
        // Sends the URL and path map to convertPdfToWord with a three-minute timeout. The flow
        // moves on to downloading only when errorCode is SUCCESS and the data map holds a string
        // storagePath.
        Log.d(TAG, "Step 2: 正在请求云端转换，这可能需要 30-60 秒...")

        functions
            .getHttpsCallable("convertPdfToWord")
            .withTimeout(3, TimeUnit.MINUTES)
            .call(callData)
            .addOnSuccessListener {
                val res = it.getData() as? Map<String, *>
                val errorCode = res?.get("errorCode") as? String

                Log.d(TAG, "callCloudFunction response:$res")
                Log.d(TAG, "callCloudFunction errorCode:$errorCode")

                if (errorCode == "SUCCESS") {
                    // 取 data 字段内部的数据
                    val resData = res?.get("data") as? Map<String, *>

                    // 提取 wordUrl
                    val wordUrl = resData?.get("storagePath") as? String

                    Log.d(TAG, "resData:$resData ,wordUrl:$wordUrl")

                    // A SUCCESS reply without a string storagePath ends the flow here, leaving
                    // only the log line above.
                    if (wordUrl != null) {
                        // 转换成功，开始下载
                        Log.d(TAG, "Step 2: ✅ 转换成功！准备下载 Word...")
                        downloadWord(wordUrl)
                    }
                } else {
                    // 业务逻辑错误处理
                    Log.e(TAG, "Step 2: 转换业务报错: $errorCode")
                }
            }
            .addOnFailureListener {
                // 严格处理 FirebaseFunctionsException
                if (it is FirebaseFunctionsException) {
                    // 打印 HttpsError 状态码 (如 UNAUTHENTICATED)
                    Log.e(TAG, "Step 2: 云函数执行异常 [${it.code}]: ${it.message}")
                    // 打印包含在 details 里的具体业务错误
                    val details = it.details
                    Log.e(TAG, "详情: $details")
                } else {
                    Log.e(TAG, "Step 2: 网络连接失败: ${it.message}")
                }
            }
    }

    /**
     * 逻辑：使用 StorageReference 下载最终的 Word 文件
     */
    private fun downloadWord(wordUrl: String) {
        try {
            // The local name comes from the current time, not from the server's output name, so
            // each download gets a new file, e.g. Converted_1700000000000.docx.
            val newFileName = "Converted_${System.currentTimeMillis()}.docx"

            // The folder choice matches DocumentConversionManager: PathStorage.pdfSignDir when
            // hasStoragePermission(appContext) is true, otherwise the app-specific external files
            // directory.
            val localFile = if (hasStoragePermission(appContext)) {
                File(PathStorage.pdfSignDir, newFileName)
            } else {
                File(context.getExternalFilesDir(null), newFileName)
            }

            Log.d(TAG, "Step 3: 开始下载，文件名: $newFileName")
            Log.d(TAG, "Step 3: Storage路径: $wordUrl")

            // wordUrl is resolved as a child of the bucket root, so it is a Storage path rather
            // than an HTTPS URL. On success the saved file is opened through officeDelegate.
            storageHelper.downloadFile(
                storagePath = wordUrl,
                localFile = localFile,
                onSuccess = { file ->
                    Log.d(TAG, "Step 3: ✅ 下载成功，文件保存到: ${file.absolutePath}")
                    officeDelegate.openFile(file, "")
                },
                onFailure = { exception -> Log.e(TAG, "Step 3: 下载失败", exception) },
                onProgress = { progress -> Log.d(TAG, "Step 3: 下载进度: ${progress}%") }
            )

        } catch (e: Exception) {
            // Only exceptions thrown while setting up the download are caught here; failures of
            // the download task itself arrive in onFailure above.
            Log.e(TAG, "Step 3: 下载异常", e)
        }
    }

}
