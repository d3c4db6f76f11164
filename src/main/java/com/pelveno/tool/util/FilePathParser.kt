/*
 * Turns a Uri into a StreamFileModel backed by a readable local file, reusing a record cached in
 * DataRepository while its file still exists. A cached record whose file is gone is deleted. If no
 * display name is found and the Uri string names an existing local file, that file is wrapped
 * directly. Otherwise the content is copied into a per-Uri folder under PathStorage.thirdPath and
 * the new record is inserted. queryDisplayName supplies the name, taken either from the path of a
 * file Uri or from the DISPLAY_NAME column of a content query.
 */
package com.pelveno.tool.util

import android.app.Activity
import android.content.ContentResolver
import android.net.Uri
import android.provider.OpenableColumns
import android.text.TextUtils
import androidx.documentfile.provider.DocumentFile
import app.pdf.common.db.StreamFileModel
import app.pdf.common.path.PathStorage
import app.pdf.common.repositories.DataRepository
import com.pelveno.tool.util.diskcache.CacheUtils
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import com.pelveno.tool.PdfApplication.Companion.application

/** Resolves a file or content [Uri] into a readable local [StreamFileModel] */
object FilePathParser {

    /**
     * 根据 URI 构造可读文件
     */
    @JvmStatic
    fun resolveStreamFile(uri: Uri, activity: Activity): StreamFileModel? {
        val uriString = uri.toString()
        // The key is the full Uri string, the same string passed into each record built below, so
        // a later call for this Uri finds the record.
        var item = DataRepository.getInstance(application).findStreamFile(uriString)
        if (item != null) {
            if (FileUtil.pathExists(item.filePath)) {
                return item
            } else {
                // Removing the stale record makes the content get resolved again and a fresh
                // record inserted.
                DataRepository.getInstance(application).deleteStreamFile(item.uri)
                item = null
            }
        }
        val displayName = queryDisplayName(uri, activity)
        // With no usable name, the Uri string itself is tried as a file path: a string such as
        // /sdcard/a.pdf that names an existing file is returned as is, with no copy and no cache
        // entry.
        if (displayName == null || displayName.isBlank()) {
            if (uriString != null && uriString.isNotBlank()) {
                val file = File(uriString)
                if (file.exists()) {
                    val absolutePath = file.absolutePath
                    try {
                        if (!TextUtils.isEmpty(absolutePath)) {
                            absolutePath.substring(absolutePath.lastIndexOf(File.separator) + 1)
                        }
                    } catch (e: Exception) {
                    }
                    return StreamFileModel(file.absolutePath, file.name, file.length(), uriString,
                        modifyTime = file.lastModified(), isExternalStorageFile = true)
                }
            }
        }
        // Only a null name stops here; a blank name that matched no local file still goes on to
        // the copy.
        if (displayName == null) return null
        // Copies are grouped by Uri authority under the third-party path, with one subfolder per
        // Uri. mkdirs does nothing if the folder already exists.
        val dir = File(PathStorage.thirdPath + File.separator + uri.authority + File.separator +
            CacheUtils.md5(uriString) + File.separator).apply {
            val absolutePath = absolutePath
            if (null != absolutePath) {
                File(absolutePath).mkdirs()
            }
        }
        // Only the last segment of the name is used, so the copy stays inside dir.
        val copyFile = File(dir, File(displayName).name)
        // An exception while opening or copying makes the method return null; if openInputStream
        // returns null the block just ends without failure and the record below is still built.
        runCatching {
            val inputStream: InputStream = activity.contentResolver.openInputStream(uri) ?: return@runCatching
            inputStream.use { input ->
                FileOutputStream(copyFile).use { otput ->
                    input.copyTo(otput)
                }
            }
        }.onFailure {
            return null
        }
        // Any exception from DocumentFile, including the !! on a null result, falls back to a
        // modify time of -1; inserting the record lets the next call for this Uri hit the cache.
        return StreamFileModel(copyFile.absolutePath, copyFile.name, copyFile.length(), uriString.orEmpty(),
            modifyTime = runCatching { DocumentFile.fromSingleUri(activity, uri)!!.lastModified() }.getOrDefault(-1L)).also {
            DataRepository.getInstance(application).insertStreamFile(it)
        }
    }

    /**
     * 查询 URI 对应的名称
     */
    private fun queryDisplayName(uri: Uri, activity: Activity): String? {
        runCatching {
            // A file Uri is named from its path alone; any other scheme is asked for
            // OpenableColumns.DISPLAY_NAME.
            if (ContentResolver.SCHEME_FILE == uri.scheme) {
                val path = uri.path
                var name = ""
                if (path != null) {
                    // Forward slashes are tried first, backslashes only if there is none.
                    var slash = path.lastIndexOf('/')
                    if (slash == -1) {
                        slash = path.lastIndexOf('\\')
                    }
                    val length = path.length
                    if (slash == -1) {
                        name = path
                    } else if (slash == length - 1) {
                        // A trailing separator is skipped: /docs/report/ gives report, report/
                        // gives report, and a lone / gives /.
                        var prevSlash = path.lastIndexOf('/', slash - 1)
                        if (prevSlash == -1) {
                            prevSlash = path.lastIndexOf('\\', slash - 1)
                        }
                        if (prevSlash == -1) {
                            name = if (length == 1) path else path.substring(0, slash)
                        } else {
                            name = path.substring(prevSlash + 1, length - 1)
                        }
                    } else {
                        name = path.substring(slash + 1)
                    }
                }
                // A null path yields an empty name, not null.
                return name
            } else {
                val cursor = activity.contentResolver.query(uri, null, null, null, null)
                // use closes the cursor on every exit, including the early return; no first row or
                // no name column gives null.
                cursor.use { cursor ->
                    if (cursor != null && cursor.moveToFirst()) {
                        val nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                        if (nameIndex != -1) {
                            return cursor.getString(nameIndex)
                        }
                    }
                }
                return null
            }
        }.onFailure {
            // Any exception in either branch is printed and reported as no name.
            it.printStackTrace()
            return null
        }
        return null
    }


}
