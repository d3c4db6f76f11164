/*
 * Mutable, Serializable record of one file's location, size, checksum and metadata; every property
 * has a default, so it can be built without arguments.
 */
package app.pdf.common.db

import java.io.Serializable

data class StreamFileModel(
    var filePath: String = "",
    var fileName: String = "",
    var fileSize: Long = 0,
    var uri: String = "",
    var sha1: String = "",
    var permission: Int = 0,
    var modifyTime: Long = 0L,
    var id: Int = 0,
    var isExternalStorageFile: Boolean = false,
) : Serializable
