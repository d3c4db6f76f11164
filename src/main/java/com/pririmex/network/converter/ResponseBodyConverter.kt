/*
 * Returns the raw OkHttp body when the caller asks for ResponseBody, and hands every other target
 * type to the library's default converter.
 */
package com.pririmex.network.converter

import androidx.annotation.Keep

import com.drake.net.convert.NetConverter

import java.lang.reflect.Type

import okhttp3.Response
import okhttp3.ResponseBody

@Keep
class ResponseBodyConverter: NetConverter {
    override fun <R : Any?> onConvert(succeed: Type, response: Response): R {
        if(succeed == ResponseBody::class.java) {
            // The body is passed back unread, so the caller must consume or close it.
            return response.body as R
        }
        return NetConverter.DEFAULT.onConvert<R>(succeed, response)
    }

    companion object{
        private const val TAG = "ResponseBodyConverter"
    }
}
