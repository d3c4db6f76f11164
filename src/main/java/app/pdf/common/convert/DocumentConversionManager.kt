/*
 * Runs a document-to-PDF conversion in asynchronous stages. It first makes sure there is a
 * signed-in user with a non-empty UID, signing in anonymously when there is none. It then uploads
 * the source file to a per-user Storage folder, asks the cloud conversion function to convert it,
 * and downloads the result to local storage. convertWithRetry settles the user and hands the UID
 * to uploadAndConvert, which chains StorageHelper.uploadFile,
 * DocumentConversionService.callConvertDocument and StorageHelper.downloadFile, each started from
 * the previous step's success callback. Progress, success and failure reach the caller only
 * through its three callbacks.
 */
package app.pdf.common.convert

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import app.pdf.common.hasStoragePermission
import app.pdf.common.path.PathStorage
import com.google.firebase.auth.FirebaseAuth
import java.io.File
import com.pelveno.tool.PdfApplication.Companion.appContext

/**
 * 文档转换管理器
 * 统一处理：登录 -> 上传文件 -> 调用云函数 -> 下载结果
 */
class DocumentConversionManager(private val context: Context) {

    /**
     * auth is the default FirebaseAuth instance, so sign-in state is shared across the process and
     * is not owned by this manager.
     */
    private val auth: FirebaseAuth = FirebaseAuth.getInstance()
    private val conversionService = DocumentConversionService()
    private val storageHelper = StorageHelper()

    /**
     * 统一的转换入口（带重试逻辑）
     */
    fun convertWithRetry(
        sourceFile: File,
        conversionType: String,
        onProgress: (ConversionProgress) -> Unit,
        onSuccess: (File) -> Unit,
        onFailure: (Exception) -> Unit,
        retryCount: Int = 0
    ) {
        // Resolves a usable user before converting. The readable name only feeds the log lines;
        // any type other than the three listed still goes to the server unchanged. retryCount
        // counts only the delayed re-attempts made after signing out a user whose UID was empty,
        // so callers normally leave it at 0.
        val conversionTypeName = when (conversionType) {
            "excel-to-pdf" -> "Excel → PDF"
            "word-to-pdf" -> "Word → PDF"
            "ppt-to-pdf" -> "PowerPoint → PDF"
            else -> "未知转换"
        }
        
        Log.d("DocumentConversionMgr", "开始转换流程: $conversionTypeName")
        Log.d("DocumentConversionMgr", "源文件: ${sourceFile.absolutePath}")
        Log.d("DocumentConversionMgr", "当前重试次数: $retryCount / 3")
        
        // 检查登录失败次数，防止无限重试
        if (retryCount >= 3) {
            // The cap is three attempts. A chain started at 0 reaches this branch on its fourth
            // call, after three delayed re-sign-ins, and fails there without touching auth.
            val errorMessage = "登录失败次数过多（已重试 $retryCount 次），请检查网络连接或 Firebase 配置"
            Log.e("DocumentConversionMgr", "❌ $errorMessage")
            onFailure(Exception(errorMessage))
            return
        }
        
        val currentAuth = auth
        Log.d("DocumentConversionMgr", "Firebase Auth 实例: $currentAuth")
        Log.d("DocumentConversionMgr", "Firebase Auth 实例类: ${currentAuth.javaClass.name}")
        
        // 使用当前方法获取用户
        val currentUser = currentAuth.currentUser
        Log.d("DocumentConversionMgr", "当前用户对象: $currentUser")
        
        // With no current user, an anonymous sign-in runs and the flow continues from its success
        // listener. This path never increments retryCount and never calls back into
        // convertWithRetry.
        if (currentUser == null) {
            Log.d("DocumentConversionMgr", "用户未登录，正在进行匿名登录...")
            
            currentAuth.signInAnonymously()
                .addOnSuccessListener { authResult ->
                    val authUser = authResult.user
                    Log.d("DocumentConversionMgr", "登录成功。UID: ${authUser?.uid}, 用户对象类: ${authUser?.javaClass?.name}")
                    
                    // authResult.user is nullable in the API, so a missing user is reported
                    // through onFailure instead of being asserted.
                    if (authUser == null) {
                        Log.e("DocumentConversionMgr", "登录成功但用户对象为 null")
                        onFailure(Exception("用户对象为空，请检查网络连接或 Firebase 配置"))
                        return@addOnSuccessListener
                    }
                    
                    val userId = authUser.uid
                    Log.d("DocumentConversionMgr", "用户已登录，用户对象类: ${authUser?.javaClass?.name}")
                    Log.d("DocumentConversionMgr", "用户 UID: $userId")
                    
                    // 再次确认用户对象不是空的
                    if (userId.isEmpty()) {
                        // An empty UID after a fresh sign-in gets exactly one more anonymous
                        // sign-in on the spot, not the delayed, counted retry used for an already
                        // signed-in user. Its outcome ends the flow: a non-empty UID goes on to
                        // uploadAndConvert, and anything else goes to onFailure.
                        Log.e("DocumentConversionMgr", "⚠️ 警告：用户已登录但 UID 为空或无效")
                        Log.w("DocumentConversionMgr", "使用登录返回的实例进行下一次重试...")
                        
                        // 获取当前Firebase实例，确保在重试时使用相同的实例
                        val authInstance = FirebaseAuth.getInstance()
                        // Only logs the object identity; nothing below depends on it.
                        Log.d("DocumentConversionMgr", "当前Firebase Auth实例ID: ${System.identityHashCode(authInstance)}")
                        
                        // 如果 UID 无效，触发重试，从登录开始
                        Log.d("DocumentConversionMgr", "触发重试，从登录开始...")
                        
                        // 直接在回调中使用当前的authInstance实例进行重试
                        authInstance.signInAnonymously()
                            .addOnSuccessListener { retryAuthResult ->
                                val retryAuthUser = retryAuthResult.user
                                if (retryAuthUser != null) {
                                    val retryUserId = retryAuthUser.uid
                                    Log.d("DocumentConversionMgr", "✅ 使用相同实例重试登录成功，用户 ID: $retryUserId")
                                    
                                    if (retryUserId.isNotEmpty()) {
                                        // 将登录得到的用户ID传递给后续方法
                                        uploadAndConvert(retryUserId, sourceFile, conversionType, onProgress, onSuccess, onFailure)
                                    } else {
                                        Log.e("DocumentConversionMgr", "❌ 重试后用户ID仍然为空")
                                        onFailure(Exception("用户ID无效"))
                                    }
                                } else {
                                    Log.e("DocumentConversionMgr", "❌ 重试登录成功但用户对象为null")
                                    onFailure(Exception("重试登录成功但用户对象为null"))
                                }
                            }
                            .addOnFailureListener { e ->
                                Log.e("DocumentConversionMgr", "❌ 使用相同实例重试登录失败", e)
                                onFailure(e)
                            }
                        
                        // Leaves the outer listener while the nested sign-in runs on its own. Only
                        // that sign-in's listeners decide whether uploadAndConvert or onFailure is
                        // called.
                        return@addOnSuccessListener
                    }
                    
                    Log.d("DocumentConversionMgr", "✅ 用户已登录且 UID 有效，用户 ID: $userId")
                    // 将登录得到的用户ID传递给后续方法
                    uploadAndConvert(userId, sourceFile, conversionType, onProgress, onSuccess, onFailure)
                }
                .addOnFailureListener { e ->
                    Log.e("DocumentConversionMgr", "登录失败，请检查网络或控制台是否开启匿名登录", e)
                    // A sign-in failure goes straight to onFailure; retryCount is not consulted on
                    // this path.
                    Log.e("DocumentConversionMgr", "登录失败，不进行重试，直接抛出失败")
                    onFailure(e)
                }
            // convertWithRetry returns before sign-in completes, and everything after it runs
            // later in the Task listeners.
            return
        }
        
        val userId = currentUser.uid
        Log.d("DocumentConversionMgr", "用户已登录，用户对象类: ${currentUser?.javaClass?.name}")
        Log.d("DocumentConversionMgr", "用户 UID: $userId")
        
        // 检查当前用户的 UID 是否为空或无效
        if (userId.isNullOrEmpty()) {
            // The user is signed out first so that the next call sees currentUser as null and
            // takes the anonymous sign-in path.
            Log.e("DocumentConversionMgr", "⚠️ 警告：用户已登录但 UID 为空或无效，尝试重新登录...")
            Log.d("DocumentConversionMgr", "将在 500ms 后重试（第 ${retryCount + 1} 次）")
            
            // 如果 UID 无效，尝试重新登录（最多重试3次）
            currentAuth.signOut()
            
            // The re-call is posted to the main looper 500 ms later with retryCount + 1. For
            // example, a call made with retryCount 2 posts a call carrying 3, which stops at the
            // cap check.
            Handler(Looper.getMainLooper()).postDelayed({
                Log.d("DocumentConversionMgr", "开始重新登录（第 ${retryCount + 1} 次）")
                // 重试登录（增加重试次数）
                convertWithRetry(sourceFile, conversionType, onProgress, onSuccess, onFailure, retryCount + 1)
            }, 500)
            // Returning here keeps the empty UID from ever being used in a storage path.
            return
        }
        
        Log.d("DocumentConversionMgr", "✅ 用户已登录且 UID 有效，用户 ID: $userId")
        
        // 调用实际的转换方法，传递用户ID
        uploadAndConvert(userId, sourceFile, conversionType, onProgress, onSuccess, onFailure)
    }

    /**
     * 上传文件并转换为 PDF（直接传递用户ID版本）
     */
    fun uploadAndConvert(
        userId: String,
        excelFile: File,
        conversionType: String,
        onProgress: (ConversionProgress) -> Unit,
        onSuccess: (File) -> Unit,
        onFailure: (Exception) -> Unit
    ) {
        // Nests upload, cloud conversion and download, each inside the previous step's success
        // callback. A step's failure forwards its exception to onFailure and stops the chain.
        // onProgress is reset to 0 at the start of each step, and DOWNLOADING 100 is reported
        // right before onSuccess. The UID must already be resolved, since the upload path is built
        // under it.
        Log.d("DocumentConversionMgr", "开始执行转换流程，用户 ID: $userId")

        // Step 1: 上传文件
        val storagePath = "users/$userId/uploads/${System.currentTimeMillis()}_${excelFile.name}"
        // The millisecond prefix keeps repeat uploads of the same file apart. For example, UID abc
        // with test.xlsx at 1700000000000 gives users/abc/uploads/1700000000000_test.xlsx. The
        // same path is sent to the cloud function as filePath.
        Log.d("DocumentConversionMgr", "步骤 1: 上传文件到 Storage")

        onProgress(ConversionProgress(ConversionStep.UPLOADING, 0))

        // Upload percentages are reported as UPLOADING. On completion the download URL arrives as
        // fileUrl, and the conversion call receives both that URL and the storage path.
        storageHelper.uploadFile(
            file = excelFile,
            storagePath = storagePath,
            onProgress = { progress ->
                Log.d("DocumentConversionMgr", "上传进度: ${progress}%")
                onProgress(ConversionProgress(ConversionStep.UPLOADING, progress))
            },
            onComplete = { fileUrl ->
                Log.d("DocumentConversionMgr", "文件上传成功: $fileUrl")
                Log.d("DocumentConversionMgr", "步骤 2: 调用云函数进行转换")

                onProgress(ConversionProgress(ConversionStep.CONVERTING, 0))

                // Step 2: 调用云函数转换
                conversionService.callConvertDocument(
                    conversionType = conversionType,
                    fileUrl = fileUrl,
                    filePath = storagePath,
                    onSuccess = { convertResult ->
                        Log.d("DocumentConversionMgr", "转换成功: ${convertResult.outputFileName}")
                        Log.d("DocumentConversionMgr", "步骤 3: 下载转换后的 PDF 文件")

                        onProgress(ConversionProgress(ConversionStep.DOWNLOADING, 0))

                        // Step 3: 下载转换后的文件
                        val fileName = convertResult.outputFileName.substringAfterLast('/')
                        val localPdfFile = if (hasStoragePermission(appContext)) {
                            // Only the last segment of outputFileName is kept, so a server name
                            // such as converted/report.pdf is saved as report.pdf. When
                            // hasStoragePermission(appContext) is true, the file goes under
                            // PathStorage.pdfSignDir.
                            File(PathStorage.pdfSignDir, fileName)
                        } else {
                            // Otherwise the app-specific external files directory is used. The
                            // parent directories are created next so the download has a folder to
                            // write into, and the object fetched is convertResult.storagePath, not
                            // the local name.
                            File(context.getExternalFilesDir(null), fileName)
                        }
                        // 确保目录存在
                        localPdfFile.parentFile?.mkdirs()
                        
                        Log.d("DocumentConversionMgr", "本地文件路径: ${localPdfFile.absolutePath}")

                        storageHelper.downloadFile(
                            storagePath = convertResult.storagePath,
                            localFile = localPdfFile,
                            onProgress = { progress ->
                                Log.d("DocumentConversionMgr", "下载进度: ${progress}%")
                                onProgress(ConversionProgress(ConversionStep.DOWNLOADING, progress))
                            },
                            onSuccess = { pdfFile ->
                                Log.d("DocumentConversionMgr", "✅ PDF 文件已保存到本地: ${pdfFile.absolutePath}")
                                onProgress(ConversionProgress(ConversionStep.DOWNLOADING, 100))
                                onSuccess(pdfFile)
                            },
                            onFailure = { downloadError ->
                                Log.e("DocumentConversionMgr", "下载失败", downloadError)
                                onFailure(downloadError)
                            }
                        )
                    },
                    onFailure = { convertError ->
                        Log.e("DocumentConversionMgr", "转换失败", convertError)
                        onFailure(convertError)
                    }
                )
            },
            onFailure = { uploadError ->
                Log.e("DocumentConversionMgr", "文件上传失败", uploadError)
                onFailure(uploadError)
            }
        )
    }
}
