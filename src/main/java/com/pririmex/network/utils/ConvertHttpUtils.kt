/*
 * Uploads a PDF as multipart form data to the conversion server and returns the converted body as
 * a Deferred started in the caller's scope. Each call builds a fresh OkHttp client with 60-second
 * timeouts and runs the blocking execute inside async. baseUrl is read when the request is built,
 * so a value set beforehand wins over the string resource. convertToWord swallows failures and
 * yields null, while pdf2txt lets them surface when the Deferred is awaited.
 */
package com.pririmex.network.utils

import java.io.File
import java.io.IOException
import java.net.SocketTimeoutException
import java.util.concurrent.TimeUnit

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.ResponseBody

import com.pelveno.res.R
import com.pelveno.tool.PdfApplication.Companion.appContext

object ConvertHttpUtils {

    /**
     * The conversion server's address: the setting `convert_server_url`, unless a run points it
     * elsewhere.
     */
    @JvmStatic
    var baseUrl: String? = null
        get() = field ?: appContext.getString(R.string.convert_server_url)

    /**
     * Yields the DOCX body, or null on timeout, network failure or a non-2xx status; a non-null
     * body must be closed by the caller.
     */
    fun convertToWord(scope: CoroutineScope, file: File): Deferred<ResponseBody?> {
        // Runs on the caller's thread before the coroutine starts; File.length() reports 0 for a
        // missing file instead of failing.
        println("Requesting PDF to Word conversion with URL: $baseUrl/api/v1/convert/pdf/word and file: ${file.name}, size: ${file.length()} bytes")
        return scope.async {
            val client = OkHttpClient.Builder()
                .connectTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .build()

            // The file part is labelled application/pdf whatever its contents, and outputFormat
            // docx selects Word output.
            val requestBody = MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart(
                    "fileInput",  // 确保参数名为fileInput
                    file.name,
                    file.asRequestBody("application/pdf".toMediaTypeOrNull())
                )
                .addFormDataPart("outputFormat", "docx")
                .build()

            val request = Request.Builder()
                .url("$baseUrl/api/v1/convert/pdf/word")
                .addHeader("accept", "*/*")
                .post(requestBody)
                .build()

            var responseBody: ResponseBody? = null
            try {
                val response = client.newCall(request).execute()
                // The IOException thrown here is caught by the generic handler below, so a bad
                // status also ends as a null result.
                if (!response.isSuccessful) {
                    response.close()
                    throw IOException("Unexpected code $response")
                }
                // Only the body is kept; the connection stays open until that body is read to the
                // end or closed.
                responseBody = response.body
            } catch (e: SocketTimeoutException) {
                println("Timeout occurred: ${e.message}")
            } catch (e: Exception) {
                println("Error: ${e.message}")
            }
            responseBody
        }
    }

    /**
     * The PDF's text from the server's PDF-to-text conversion (`fileInput`, `outputFormat=txt`).
     * A failed request or a non-2xx status throws; the caller must close the body.
     */
    fun pdf2txt(scope: CoroutineScope, file: File): Deferred<ResponseBody> {
        return scope.async {
            val requestBody = MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("fileInput", file.name, file.asRequestBody("application/pdf".toMediaTypeOrNull()))
                .addFormDataPart("outputFormat", "txt")
                .build()
            val request = Request.Builder()
                .url("$baseUrl/api/v1/convert/pdf/text")
                .post(requestBody)
                .build()
            // No write timeout is set here, unlike convertToWord, so the upload uses OkHttp's
            // default of 10 seconds.
            val response = OkHttpClient.Builder()
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .build()
                .newCall(request).execute()
            if (!response.isSuccessful) {
                response.close()
                throw IOException("Unexpected code $response")
            }
            response.body!!
        }
    }

}
