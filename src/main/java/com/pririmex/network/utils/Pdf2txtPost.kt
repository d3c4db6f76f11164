/*
 * Sends a POST through the Net library's BodyRequest and returns the raw OkHttp ResponseBody,
 * blocking the calling thread in execute(). A full URL is used as is; anything else is appended to
 * a string from NetConfig and parsed, and a parse failure becomes a URLParseException naming the
 * joined text. The optional block may adjust the request before it is built. Converter errors
 * other than cancellation or a NetException are wrapped in a ConvertException carrying the
 * response.
 */
package com.pririmex.network.utils

import androidx.room.Room

import com.drake.net.NetConfig
import com.drake.net.exception.ConvertException
import com.drake.net.exception.NetException
import com.drake.net.exception.URLParseException
import com.drake.net.request.BodyRequest
import com.drake.net.request.Method
import com.drake.net.tag.NetTag

import java.util.concurrent.CancellationException

import kotlin.reflect.javaType
import kotlin.reflect.typeOf

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive

import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.ResponseBody

@OptIn(ExperimentalStdlibApi::class)
suspend inline fun CoroutineScope.pdf2txtPost(
    url: String? = null,
    tag: Any? = null,
    noinline block: (BodyRequest.() -> Unit)? = null,
): ResponseBody {
    // Throws a CancellationException before any request is built if the calling coroutine is
    // already cancelled.
    coroutineContext.ensureActive()
    BodyRequest().run {
        try {
            // relative paths are resolved against the configured host
            j(url?.toHttpUrlOrNull()?.newBuilder() ?: (NetConfig.f() + url).toHttpUrl().newBuilder())
        } catch (e: Throwable) {
            throw URLParseException("${NetConfig.f()}$url", e)
        }
        k(Method.POST)
        i(coroutineContext[CoroutineExceptionHandler.Key])
        l(tag)
        block?.invoke(this)
        e().tag(NetTag.RequestKType::class.java, NetTag.RequestKType(typeOf<ResponseBody>()))
        val request = a()
        val call = d().newCall(request)
        val response = call.execute()
        try {
            val nr = Room.n(response.request)
            // A null result becomes a NullPointerException, which the catch-all below wraps in a
            // ConvertException.
            val body = nr.onConvert<ResponseBody>(typeOf<ResponseBody>().javaType, response)
                ?: throw NullPointerException("null cannot be cast to non-null type okhttp3.ResponseBody")
            return body
        } catch (e: CancellationException) {
            // Cancellation and network exceptions are rethrown unchanged so callers can tell them
            // apart from conversion failures.
            throw e
        } catch (e: NetException) {
            throw e
        } catch (e: Throwable) {
            throw ConvertException(
                response,
                message = "An unexpected error occurred in the converter",
                cause = e
            )
        }
    }
}
