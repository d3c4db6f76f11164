/*
 * A one-argument function whose mode selects one of four unrelated jobs: reporting a permission
 * result and closing its dialog, forwarding to a HandlerContext helper, declaring key and value
 * elements on a serial descriptor builder, or parsing a cloud function response into a
 * ConversionResult. param1 and param2 are cast per mode, so the constructor arguments must match
 * the mode that will be used.
 */
package app.pdf.handlers

import android.util.Log

import androidx.appcompat.app.AlertDialog

import app.pdf.common.convert.ConversionResult

import com.google.firebase.functions.HttpsCallableResult

import kotlinx.coroutines.android.HandlerContext
import kotlinx.coroutines.android.`HandlerContext$scheduleResumeAfterDelay$$inlined$Runnable$1`
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder

class ConversionCallback(
    private val mode: Int,
    private val param1: Any,
    private val param2: Any
) : Function1<Any?, Any?> {
    override fun invoke(data: Any?): Any = when (mode) {
        0 -> {
            val allowed = data as Boolean
            val callback = param1 as Function1<Boolean, Unit>
            // The callback receives both outcomes, but the dialog is dismissed only on true, so a
            // denial leaves it showing.
            callback.invoke(allowed)
            
            if (allowed) {
                (param2 as AlertDialog).dismiss()
            }
            Unit
        }
        1 -> {
            HandlerContext.P(
                param1 as HandlerContext,
                param2 as `HandlerContext$scheduleResumeAfterDelay$$inlined$Runnable$1`
            )
        }
        2 -> {
            val builder = data as ClassSerialDescriptorBuilder
            val keySerializer = param1 as KSerializer<*>
            val valueSerializer = param2 as KSerializer<*>
            
            // Both elements are declared required, not optional, with no annotations, in the order
            // key then value.
            emptyList<Annotation>().let { emptyAnnotations ->
                builder.element("key", keySerializer.descriptor, emptyAnnotations, false)
                builder.element("value", valueSerializer.descriptor, emptyAnnotations, false)
            }
            Unit
        }
        else -> {
            val onSuccess = param1 as Function1<ConversionResult, Unit>
            val onFailure = param2 as Function1<Exception, Unit>
            val response = data as HttpsCallableResult
            
            try {
                val body = response.getData() as? Map<String, Any?>
                val errorCode = body?.get("errorCode") as? String
                val msg = body?.get("message") as? String
                
                val resultData = (body?.get("data") as? Map<String, Any?>)
                
                // Success needs both errorCode equal to SUCCESS and a data map. For example,
                // SUCCESS with no data map goes down the failure path, using the server message or
                // the fallback text.
                if (errorCode == "SUCCESS" && resultData != null) {
                    // A missing or non-string outputFileName, storagePath or bucket makes a cast
                    // throw here, and the catch below turns that into an onFailure call.
                    val result = ConversionResult(
                        resultData.get("outputFileName") as String,
                        resultData.get("storagePath") as String,
                        resultData.get("bucket") as String
                    )
                    Log.d("DocumentConversion", "转换成功: ${result.storagePath}")
                    onSuccess.invoke(result)
                } else {
                    val err = Exception(msg ?: "转换失败")
                    Log.e("DocumentConversion", "转换失败: ${err.message}")
                    onFailure.invoke(err)
                }
            } catch (e: Exception) {
                Log.e("DocumentConversion", "解析响应失败", e)
                onFailure.invoke(e)
            }
            Unit
        }
    }
}
