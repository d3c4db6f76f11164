/*
 * Builds a DataModel describing a java.io.File, taking its type from the extension MimeTypeMap
 * reads off the path, or from the name's text after its last dot when that is empty. Both
 * functions fill the same fields in the same way; one is called on a Context. lastReadTime is
 * stamped with the current time.
 */
package app.pdf.common.file

import android.content.Context
import android.webkit.MimeTypeMap
import app.pdf.common.db.DataModel
import java.io.File

fun Context.createDataModel(File: File, isFolder: Boolean): DataModel {
    var type: String? =
            MimeTypeMap.getFileExtensionFromUrl(File.path)
    if (type == null) {
        type = File.path.substring(File.path.lastIndexOf("."))
    }
    if (type.isEmpty()) {

        // Fall back to the text after the last dot of the file name
        var name =
                File.name.substring(File.name.lastIndexOf(".").coerceAtLeast(0))

        // Example: "Report.PDF" gives ".PDF", which splits to ["", "PDF"], so "PDF"; a name with
        // no dot yields "".
        name = name.split(".").getOrElse(1) { "" }

        type = name
    }

 // format keeps the whole name when there is no dot and is lowercased, so "Report.PDF" gives
 // "pdf".
 return   DataModel(
    name = File.name,
    size = File.length(),
    type = type,
    path = File.path,
    format = File.name.substringAfterLast('.', File.name).lowercase(),
    lastModifiedTime = File.lastModified(),
    lastReadTime = System.currentTimeMillis(),
)}

fun createDataModelFromFile(File: File): DataModel {
    var type: String? =
            MimeTypeMap.getFileExtensionFromUrl(File.path)
    if (type == null) {
        type = File.path.substring(File.path.lastIndexOf("."))
    }
    if (type.isEmpty()) {

        // Fall back to the text after the last dot of the file name
        var name =
                File.name.substring(File.name.lastIndexOf(".").coerceAtLeast(0))

        // Same fallback as above, with the same results for names with and without a dot.
        name = name.split(".").getOrElse(1) { "" }

        type = name
    }

 return   DataModel(
    name = File.name,
    size = File.length(),
    type = type,
    path = File.path,
    format = File.name.substringAfterLast('.', File.name).lowercase(),
    lastModifiedTime = File.lastModified(),
    lastReadTime = System.currentTimeMillis(),
)
}
