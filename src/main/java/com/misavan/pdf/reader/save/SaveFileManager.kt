/*
 * Decides where a PDF save is written, then moves the result into place while keeping
 * crash-recovery info current. prepareTempFile either reuses an existing backup or opening file,
 * which it remembers in mBackupFile, or returns an emptied ".temp" file beside the backup.
 * canSkipRewrite reports which of the two was chosen, so it only has meaning after prepareTempFile
 * has run. commitFile then moves the written file onto a local target, or goes through the
 * document provider for an external one, and on success saves or updates the crash record.
 */
package com.misavan.pdf.reader.save

import android.net.Uri
import android.provider.DocumentsContract
import android.webkit.MimeTypeMap
import app.pdf.common.exception.NoSpaceLeftException
import app.pdf.common.recover.CrashHistory
import app.pdf.common.recover.CrashInfo
import com.misavan.pdf.reader.controller.docmanager.DocumentMgr
import com.misavan.pdf.reader.datacenter.DataStates
import com.pelveno.core.io.IPDFSaveFileManager
import com.pelveno.tool.util.FileUtil
import java.io.File
import java.io.FileNotFoundException
import java.io.FileWriter
import java.io.IOException
import com.pelveno.tool.PdfApplication.Companion.appContext
import com.pelveno.tool.PdfApplication.Companion.application

class SaveFileManager : IPDFSaveFileManager {
    /**
     * The existing file that the last prepareTempFile call chose to reuse, or null when it
     * returned a fresh temp file; it stays unchanged when DocumentMgr has no backup file.
     */
    private var mBackupFile: File? = null

    /**
     * Returns null whenever DocumentMgr has no backup file, because the temp file is placed in the
     * backup's directory.
     */
    override fun prepareTempFile(isNew: Boolean, destFile: File, editSaveMode: Boolean): File? {
        val backupFile: File? = DocumentMgr.getInstance().backupFile
        if (backupFile != null) {
            // When saving onto the backup itself, the source, opening and backup paths plus the
            // edit mode are written to the crash record first, and no existing file is reused;
            // sourceFile and openFile must both be non-null here.
            if (backupFile == destFile) {
                var crashInfo = CrashHistory.getInstance().crashInfo
                if (crashInfo == null) crashInfo = CrashInfo()
                val sourceFile = DocumentMgr.getInstance().sourceFile
                val openingFile = DocumentMgr.getInstance().openFile
                crashInfo.sourceFile = sourceFile!!.absolutePath
                crashInfo.openingFile = openingFile!!.absolutePath
                crashInfo.backupFile = backupFile.absolutePath
                crashInfo.isImmutable = editSaveMode
                DataStates.getInstance()
                CrashHistory.getInstance().saveCrashInfo(crashInfo)
                mBackupFile = null
            } else if (!isNew) {
                val crashInfo = CrashHistory.getInstance().crashInfo
                mBackupFile =
                    if (crashInfo != null && crashInfo.isImmutable == editSaveMode) {
                        if (backupFile.exists()) {
                            backupFile
                        } else {
                            val openingFile = DocumentMgr.getInstance().openFile
                            if (openingFile == DocumentMgr.getInstance().sourceFile || !openingFile!!.exists()) {
                                null
                            } else {
                                openingFile
                            }
                        }
                    } else {
                        null
                    }
            } else {
                mBackupFile = null
            }
            if (mBackupFile != null) {
                return mBackupFile
            }
            try {
                // The temp file is named ".temp" in the backup's directory; if it already exists
                // it is cut to empty by writing an empty string without append, and any
                // IOException yields null.
                val temp = FileUtil.createFile(backupFile.parent + "/.temp", false)
                if (!temp.exists()) {
                    return temp
                }
                val fileWriter = FileWriter(temp, false)
                fileWriter.write("")
                fileWriter.flush()
                fileWriter.close()
                return temp
            } catch (e: IOException) {
                return null
            }
        }
        return null
    }

    @Throws(NoSpaceLeftException::class)
    override fun commitFile(file: File?, file1: File?): Boolean {
        var flag = false
        val resCode = ExternalHelper.checkExternalFile(file1)

        if (resCode.isExternalFile) {
            // External files are handled through the document provider and never report success
            if (!file1!!.exists()) {
                // The parent folder's document URI is looked up from its path, and an empty string
                // means no URI is known, so nothing is created.
                val absolutePath = file1.absolutePath
                val mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension("")
                val targetFile = File(absolutePath)
                val parent: String = targetFile.parent
                val parentUri = ExternalHelper.getDocumentUri(application, parent)
                if (parentUri.length != 0) {
                    val uri: Uri = Uri.parse(parentUri)
                    if (targetFile.exists()) {
                        try {
                            val absolutePath1: String = targetFile.absolutePath
                            val fileUri = ExternalHelper.getDocumentUri(application, absolutePath1)
                            DocumentsContract.deleteDocument(application.contentResolver, Uri.parse(fileUri))
                        } catch (e: FileNotFoundException) {
                            e.printStackTrace()
                        }
                    }
                    if (targetFile.parentFile != null && targetFile.parentFile.exists()) {
                        try {
                            // Creates a document with the target's name inside the parent's
                            // document URI, falling back to a generic binary MIME type; a
                            // FileNotFoundException is printed and ignored.
                            DocumentsContract.createDocument(
                                application.contentResolver,
                                uri,
                                mimeType ?: "application/octet-stream",
                                targetFile.name
                            )
                        } catch (e: FileNotFoundException) {
                            e.printStackTrace()
                        }
                    }
                }
            } else {
                val absolutePath = file1.absolutePath
                Uri.parse(ExternalHelper.getDocumentUri(appContext, absolutePath))
            }
        } else {
            flag = try {
                FileUtil.moveFile(file, file1)
            } catch (e: IOException) {
                e.printStackTrace()
                false
            }
        }
        if (flag) {
            val backupFile = DocumentMgr.getInstance().backupFile
            val crashInfo = CrashHistory.getInstance().crashInfo
            if (crashInfo != null) {
                // A target equal to the backup file has the record saved, and any other target has
                // it updated instead.
                if (backupFile == file1) {
                    CrashHistory.getInstance().saveCrashInfo(crashInfo)
                } else {
                    CrashHistory.getInstance().updateCrashInfo(crashInfo)
                }
            }
            return true
        }

        return false
    }

    override fun deleteFile(file: File?) {
        // Null or missing files are ignored, and the result of delete is not checked.
        if (file != null && file.exists()) file.delete()
    }

    /**
     * True only when the last prepareTempFile call that found a backup returned a reused existing
     * file rather than the temp file.
     */
    override fun canSkipRewrite(): Boolean {
        return mBackupFile != null
    }
}
