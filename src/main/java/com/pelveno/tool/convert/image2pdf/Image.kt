package com.pelveno.tool.convert.image2pdf

import android.net.Uri

/** One picked image: where it is read from and what its list row shows (size in bytes, date in epoch ms). */
data class Image(
    val uri: Uri?,
    val name: String,
    val id: Long,
    val path: String,
    val size: Long,
    val width: Int,
    val height: Int,
    val date: Long,
)
