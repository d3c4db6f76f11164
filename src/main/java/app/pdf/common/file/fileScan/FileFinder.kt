/*
 * Scans the device's MediaStore file index for documents under the external storage root and keeps
 * those whose extension is in a filter set chosen from a format keyword. The suspend entry points
 * run the query on an IO thread. They then store the result and notify the callback on the main
 * thread, unless dispose was called first. getFoundFiles is empty until a seek has completed.
 */
package app.pdf.common.file.fileScan

import android.database.Cursor
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.widget.Toast
import app.pdf.common.db.DataModel
import app.pdf.common.file.createDataModelFromFile
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.pelveno.tool.PdfApplication.Companion.appContext
import com.pelveno.tool.util.HandlerUtil
import java.io.File
import java.util.Locale

class FileFinder(private val seekCallback: SeekCallback) {

    /**
     * Written on the main thread after each completed seek. It is null until then, and each later
     * seek replaces it rather than merging into it.
     */
    @Volatile
    private var findFileResult: FindFileResult? = null

    /**
     * Nothing resets this flag, so any seek finishing after dispose drops its result and skips the
     * callback.
     */
    @Volatile
    private var isDisposed: Boolean = false

    companion object {
        private val ALL_FORMAT = listOf(
            "pdf", "doc", "docx", "xls", "xlsx", "ppt", "pptx",
            "txt", "xml", "html", "rtf", "csv", "json", "java", "kt",
            "log", "cpp", "sh", "py"
        )

        private val OTHER_FORMAT = listOf(
            "rtf", "csv", "json", "java", "kt", "log", "cpp", "sh", "py"
        )
    }

    fun dispose() {
        isDisposed = true
    }

    fun getFoundFiles(): List<DataModel> {
        return findFileResult?.fileList ?: emptyList()
    }

    private fun findFilesByFormat(format: String): FindFileResult {
        val rootDirectoryPath = Environment.getExternalStorageDirectory().path
        val files = ArrayList<DataModel>()
        val filters = ArrayList<String>().apply {
            // The first matching branch wins, so order matters: "docx" contains "doc" and selects
            // both doc and docx, and "all" is tested before everything else. A keyword matching no
            // branch leaves the filter empty, so no file is kept.
            when {
                format.contains("all") -> addAll(ALL_FORMAT)
                format.contains("other") -> addAll(OTHER_FORMAT)
                format.contains("doc") -> addAll(listOf("doc", "docx"))
                format.contains("xls") -> addAll(listOf("xls", "xlsx"))
                format.contains("ppt") -> addAll(listOf("ppt", "pptx"))
                format.contains("pdf") -> add("pdf")
                format.contains("rtf") -> add("rtf")
                format.contains("csv") -> add("csv")
                format.contains("json") -> add("json")
                format.contains("xml") -> add("xml")
                format.contains("html") -> add("html")
                format.contains("java") -> add("java")
                format.contains("kt") -> add("kt")
                format.contains("txt") -> add("txt")
            }
        }

        // Matches rows whose path contains the storage root, newest DATE_MODIFIED first.
        val contentUri: Uri = MediaStore.Files.getContentUri("external")
        val projection = arrayOf(MediaStore.Files.FileColumns.DATA)
        val cursor: Cursor? = appContext.contentResolver?.query(
            contentUri,
            projection,
            MediaStore.Files.FileColumns.DATA + " like ? ",
            arrayOf("%" + rootDirectoryPath + "%"),
            MediaStore.Files.FileColumns.DATE_MODIFIED + " DESC"
        )

        // A null cursor skips both the scan and the toast, giving an empty result.
        cursor?.use { mCursor ->
            val fileArray = arrayOfNulls<File>(mCursor.count)
            var index = 0
            mCursor.moveToFirst()
            // The toast appears only when the query returns no rows at all, not when rows exist
            // but none match the filter.
            if (mCursor.count > 0) {
                // Any exception while reading rows ends the loop silently, and files added before
                // it are still returned.
                runCatching {
                    do {
                        val columnIndex: Int =
                            mCursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA)
                        val stringPath: String = mCursor.getString(columnIndex)
                        fileArray[index] = File(stringPath)
                        // The extension is the text after the last dot, lowercased, so
                        // "/sdcard/A.PDF" gives "pdf". A path with no dot yields the whole path,
                        // which matches no filter.
                        val extension = stringPath.substringAfterLast('.', stringPath)
                            .lowercase().lowercase(Locale.ROOT)
                        if (extension in filters) {
                            files.add(createDataModelFromFile(File(stringPath)))
                            index++
                        }
                    } while (mCursor.moveToNext())
                }
            } else {
                // The scan runs on an IO thread, which has no Looper, so the toast goes to Main.
                HandlerUtil.getInstance()!!.post {
                    Toast.makeText(appContext, "No Document Files Present", Toast.LENGTH_LONG)
                        .show()
                }
            }
        }

        return FindFileResult(format, files)
    }

    suspend fun suspendSeek() = withContext(Dispatchers.IO) {
        val fileResult = findFilesByFormat("pdf")
        if (!isDisposed) {
            // Storing and notifying on Main lets the callback read getFoundFiles on that thread
            // right away.
            withContext(Dispatchers.Main) {
                findFileResult = fileResult
                seekCallback.onSeekComplete()
            }
        }
    }

    /**
     * Filters by every extension in ALL_FORMAT and uses the same dispose check and main-thread
     * handoff as suspendSeek.
     */
    suspend fun suspendSeekAll() = withContext(Dispatchers.IO) {
        val fileResult = findFilesByFormat("all")
        if (!isDisposed) {
            withContext(Dispatchers.Main) {
                findFileResult = fileResult
                seekCallback.onSeekComplete()
            }
        }
    }
}
