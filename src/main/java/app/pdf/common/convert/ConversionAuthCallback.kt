/*
 * Continues a document conversion once an earlier asynchronous step delivers its value, and the
 * constructor used sets the mode. In mode 0 it takes an anonymous sign-in result and requires a
 * user with a non-empty UID. It then starts DocumentConversionManager.uploadAndConvert for the
 * local file under that UID; a missing user or an empty UID goes to the error callback instead. In
 * mode 1 it takes a String, forwards it after the stored names and callbacks to
 * DocumentConversionManager.continueConversion, and returns that call's result. The same error
 * callback is handed to the upload, so failures from both stages end up in one place.
 */
package app.pdf.common.convert

import android.util.Log
import com.google.firebase.auth.AuthResult
import java.io.File

class ConversionAuthCallback private constructor(
    private val mode: Int,
    private val callback: Function1<Exception?, Unit>,
    private val manager: DocumentConversionManager,
    private val input: Any?,
    private val fileName: String,
    private val progressCallback: Function1<ConversionProgress, Unit>,
    private val completeCallback: Function1<File, Unit>
) : Function1<Any?, Any?> {

    constructor(
        callback: Function1<Exception?, Unit>,
        manager: DocumentConversionManager,
        localFile: File,
        fileName: String,
        progressCallback: Function1<ConversionProgress, Unit>,
        completeCallback: Function1<File, Unit>
    ) : this(0, callback, manager, localFile, fileName, progressCallback, completeCallback)

    /**
     * The target name is kept in input, so mode 1 must cast it back to String; continueConversion
     * still receives the file name before it.
     */
    constructor(
        callback: Function1<Exception?, Unit>,
        manager: DocumentConversionManager,
        fileName: String,
        targetName: String,
        progressCallback: Function1<ConversionProgress, Unit>,
        completeCallback: Function1<File, Unit>
    ) : this(1, callback, manager, targetName, fileName, progressCallback, completeCallback)

    override fun invoke(p1: Any?): Any? {
        when (mode) {
            0 -> {
                val result = p1 as AuthResult
                Log.d("DocumentConversionMgr", "匿名登录回调成功")
                Log.d("DocumentConversionMgr", "AuthResult 对象: $result")
                Log.d("DocumentConversionMgr", "AuthResult.user: ${result.user}")

                val user = result.user
                if (user != null) {
                    val uid = user.uid
                    Log.d("DocumentConversionMgr", "用户对象非空，UID: $uid")
                    Log.d("DocumentConversionMgr", "用户对象类: ${user::class.java.name}")

                    // 检查 UID 是否为空字符串
                    if (uid.isEmpty()) {
                        Log.e("DocumentConversionMgr", "⚠️ 警告：用户对象存在但 UID 为空")
                        // No upload starts on this path or on the null-user path; the error
                        // callback is the only outcome.
                        callback(Exception("用户 UID 为空"))
                    } else {
                        Log.d("DocumentConversionMgr", "✅ 匿名登录成功，用户 ID: $uid")
                        manager.uploadAndConvert(
                            userId = uid,
                            localFile = input as File,
                            fileName = fileName,
                            progressCallback = progressCallback,
                            completeCallback = completeCallback,
                            errorCallback = callback
                        )
                    }
                } else {
                    Log.e("DocumentConversionMgr", "⚠️ 匿名登录回调成功但用户对象为 null")
                    callback(Exception("无法获取用户信息"))
                }
                return Unit
            }
            else -> {
                // The String from the completed step is passed last, after the stored values.
                return DocumentConversionManager.continueConversion(
                    callback,
                    manager,
                    fileName,
                    input as String,
                    progressCallback,
                    completeCallback,
                    p1 as String
                )
            }
        }
    }
}
