/*
 * Parses response JSON into the requested type with one shared Gson instance, telling the
 * JSONConvert base to read errorCode and errorMsg fields.
 */
package com.pririmex.network.converter

import androidx.annotation.Keep

import com.drake.net.convert.JSONConvert
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken

import java.lang.reflect.Type

@Keep
class GsonConverter: JSONConvert(code = "errorCode", message = "errorMsg") {

    companion object {
        private val gson = GsonBuilder().d().create()
    }

    override fun <R> String.parseBody(succeed: Type): R {
        // The unchecked cast lets a generic Type such as a parameterized list drive Gson without
        // losing its type arguments.
        return gson.fromJson(this, TypeToken.get(succeed) as TypeToken<R>)
    }
}
