/*
 * Pairs the format keyword a scan used with the documents it found.
 */
package app.pdf.common.file.fileScan

import app.pdf.common.db.DataModel

data class FindFileResult(
    val findFormat: String,
    val fileList: ArrayList<DataModel>
)
