/*
 * Holds the conversion server's JSON reply, a status code, a download URL and a message, mapped by
 * Gson field names.
 */
package com.pririmex.network.model

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class ConvertResponse(
    @SerializedName("code")
    val code: Int,
    @SerializedName("downloadUrl")
    val downloadUrl: String,
    @SerializedName("msg")
    val msg: String
)
