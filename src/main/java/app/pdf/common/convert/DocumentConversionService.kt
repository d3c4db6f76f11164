/*
 * Calls the convertDocument HTTPS callable function with the conversion type, the uploaded file's
 * download URL and its storage path, and turns the reply into a ConversionResult or an Exception.
 * A reply counts as a success only when its errorCode is SUCCESS and it carries a data map. A
 * non-success errorCode, a SUCCESS reply without a data map, or a failed call instead goes to
 * onFailure.
 */
package app.pdf.common.convert

import android.util.Log
import com.google.firebase.functions.FirebaseFunctions
import com.google.firebase.functions.FirebaseFunctionsException
import java.util.concurrent.TimeUnit

/**
 * 文档转换服务 - 调用 Firebase Cloud Functions 实现转换
 */
class DocumentConversionService {

    private val functions: FirebaseFunctions = FirebaseFunctions.getInstance()

    /**
     * 调用云函数进行文档转换
     */
    fun callConvertDocument(
        conversionType: String, // "excel-to-pdf", "word-to-pdf", "ppt-to-pdf"
        fileUrl: String,
        filePath: String,
        onSuccess: (ConversionResult) -> Unit,
        onFailure: (Exception) -> Unit
    ) {
        Log.d("DocumentConversion", "开始转换: $conversionType")
        Log.d("DocumentConversion", "源文件路径: $filePath")

        val data = hashMapOf(
            "conversionType" to conversionType,
            "fileUrl" to fileUrl,
            "filePath" to filePath
        )

        // The three-minute timeout leaves room for slow server-side conversions. A call that runs
        // past it arrives in the failure listener.
        functions
            .getHttpsCallable("convertDocument")
            .withTimeout(3, TimeUnit.MINUTES)
            .call(data)
            .addOnSuccessListener { result ->
                val response = result.data as? Map<String, Any>
                // A reply that is not a map, or that has no string errorCode, yields null here and
                // is reported as a failure with the text null.
                val errorCode = response?.get("errorCode") as? String

                Log.d("DocumentConversion", "转换成功: $errorCode")

                if (errorCode == "SUCCESS") {
                    val dataMap = response?.get("data") as? Map<String, Any>
                    if (dataMap != null) {
                        // Missing or non-string fields become empty strings rather than causing a
                        // failure, so an empty storagePath can still reach the caller as a
                        // success.
                        val conversionResult = ConversionResult(
                            storagePath = dataMap["storagePath"] as? String ?: "",
                            bucket = dataMap["bucket"] as? String ?: "",
                            outputFileName = dataMap["outputFileName"] as? String ?: ""
                        )
                        onSuccess(conversionResult)
                    } else {
                        onFailure(Exception("响应数据格式错误"))
                    }
                } else {
                    onFailure(Exception("转换失败: $errorCode"))
                }
            }
            .addOnFailureListener { exception ->
                Log.e("DocumentConversion", "转换失败", exception)

                // Callable errors are rewrapped as "[code]: message", falling back to the details
                // text when the message is null. Any other exception is passed through unchanged.
                val e = if (exception is FirebaseFunctionsException) {
                    val code = exception.code
                    val message = exception.message ?: exception.details.toString()
                    Exception("转换错误 [$code]: $message")
                } else {
                    exception
                }

                onFailure(e)
            }
    }
}
