/*
 * Keeps the app's one open PDF document as a lazily created singleton, together with the files it
 * was opened from, a per-document cache folder and its listeners. openDocument must run first: it
 * records the source file, switches to a crash backup when CrashHistory has one, and hands the
 * document to the page service and PermissionMgr. runOpenListeners then posts the queued open
 * callbacks and registers this object for edits, which it passes on to its own modify listeners
 * after a short delay. saveAs writes through a temp file, and disposeInternal drops listeners and
 * clears the singleton.
 */
package com.misavan.pdf.reader.controller.docmanager

import android.net.Uri
import android.os.Environment
import android.text.TextUtils

import app.pdf.common.hasStoragePermission
import app.pdf.common.recover.CrashHistory

import com.misavan.pdf.reader.controller.instancemanager.AbsInstance
import com.misavan.pdf.reader.save.ExternalHelper
import com.pelveno.core.common.imageloader.utils.HandlerUtil
import com.pelveno.core.shared.pagecache.PDFPageService
import com.pelveno.core.std.PDFDocument
import com.pelveno.tool.util.FileUtil

import com.pelveno.tool.util.diskcache.CacheUtils

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException

import com.pelveno.tool.PdfApplication

class DocumentMgr : AbsInstance(), PDFDocument.OnModifiedListener {

    // access values=================
    var isOpenedBackup: Boolean = false
        private set

    var backupFile: File? = null
        private set

    var openFile: File? = null
        private set

    var sourceFile: File? = null
        private set

    var pdfDocument: PDFDocument? = null
        private set

    var permissionMgr: PermissionMgr? = PermissionMgr()
        private set

    var encryptPwd: String? = null
        private set

    /**
     * Runnables stay in this list after being posted, so each later runOpenListeners call posts
     * them again until they are removed or dispose clears the list.
     */
    private val openListener = ArrayList<Runnable>()
    private var mModifyListeners: ArrayList<PDFDocument.OnModifiedListener>? = null
    private var mCacheDir: File? = null

    var isEncryptFile: Boolean = false

    var isLoadSuccess: Boolean = false
        private set

    /**
     * onModified uses this shared runnable for debouncing; disposeInternal sets it to null.
     */
    private var delayNotifyModified: Runnable? = Runnable { notifyModifyListeners() }

    fun getSourceFilePath(): String? = sourceFile?.absolutePath

    fun isDocumentReady() = pdfDocument?.isReady() == true

    /**
     * Call after openDocument: pdfDocument must be set or the !! throws. Listeners are handed to
     * HandlerUtil rather than run here.
     */
    fun runOpenListeners() {
        synchronized(openListener) {
            for (runnable in openListener) HandlerUtil.getInstance().post(runnable)
        }
        pdfDocument!!.setOnModifiedListener(this)
    }

    /**
     * The new password is always stored; when isWholeUpdate is false, pdfDocument must already be
     * set.
     */
    fun updateEncryptPwd(encryptPwd: String?, isWholeUpdate: Boolean) {
        this.encryptPwd = encryptPwd
        if (!isWholeUpdate && pdfDocument!!.hasPassword()) {
            val oldPwd = pdfDocument!!.password()
            if (!TextUtils.isEmpty(oldPwd) &&
                !TextUtils.equals(oldPwd, encryptPwd) &&
                encryptPwd!!.length > 32
            ) {
                val wPwd = encryptPwd.substring(0, 32)
                // The comparison result is not used.
                TextUtils.equals(oldPwd, wPwd)
            }
        }
    }

    fun addOpenListener(runnable: Runnable) {
        openListener.add(runnable)
    }

    fun clearOpenedBackup() {
        isOpenedBackup = false
    }

    fun saveDocument() {
        if (pdfDocument!!.isModified()) {
            pdfDocument!!.save()
        }
    }

    fun openDocument(pdfDocument: PDFDocument) {
        this.pdfDocument = pdfDocument
        // sourceFile is set first because getCacheDir, reached below through backupFile, names the
        // cache folder from it.
        sourceFile = File(pdfDocument.path())
        val backup = CrashHistory.getInstance().getCrashInfo(sourceFile!!.absolutePath)
        // With a crash record the document is read from its backup. Example: source /d/a.pdf with
        // a record whose opening file is /d/a.pdf.tmp deletes that leftover and opens the recorded
        // backup file; an opening file equal to the source path is kept.
        if (backup != null) {
            val backupFilePath = backup.backupFile
            val openingFilePath = backup.openingFile
            if (sourceFile!!.absolutePath != openingFilePath) {
                FileUtil.deletePath(openingFilePath)
            }
            isOpenedBackup = true
            openFile = File(backupFilePath)
        } else {
            openFile = sourceFile
        }

        // The backup name is the md5 of the opened file's name, inside the per-source cache
        // folder, so it differs between a normal open and a backup open.
        val fileMd5 = CacheUtils.md5(openFile!!.name)

        backupFile = File(getCacheDir(), fileMd5)
        isLoadSuccess = true
        isEncryptFile = pdfDocument.isEncrypted()

        PDFPageService.getInstance().attachDocument(pdfDocument)
        // permissionMgr is null after disposeInternal, so this must not run on a disposed
        // instance.
        permissionMgr!!.setDocument(pdfDocument)

        if (isOpenedBackup) {
            pdfDocument.save()
            pdfDocument.refresh()
        }
    }

    fun removeOpenListener(runnable: Runnable) {
        openListener.remove(runnable)
    }

    /**
     * Debounces bursts of edits: each call cancels the pending notice and reschedules it 10 ms
     * later. Edits at 0, 4 and 9 ms therefore give one notify at about 19 ms.
     */
    override fun onModified() {
        HandlerUtil.getInstance().removeCallbacks(delayNotifyModified)
        HandlerUtil.getInstance().postDelayed(delayNotifyModified, 10)
    }

    /**
     * Only the listeners, permission manager, cache folder and flags are reset; clearing sInstance
     * makes the next getInstance build a new DocumentMgr.
     */
    override fun disposeInternal() {
        HandlerUtil.getInstance().removeCallbacks(delayNotifyModified)
        delayNotifyModified = null
        mModifyListeners?.clear()
        mModifyListeners = null

        permissionMgr?.let { permissionMgr ->
            permissionMgr.disposeDocument()
            this.permissionMgr = null
        }

        openListener.clear()

        isEncryptFile = false
        isLoadSuccess = false
        mCacheDir = null

        sInstance = null
    }

    fun addModifyListener(l: PDFDocument.OnModifiedListener) {
        // The list is created on first use; the same listener added twice is notified twice.
        if (mModifyListeners == null) {
            mModifyListeners = ArrayList()
        }
        mModifyListeners?.add(l)
    }

    private fun notifyModifyListeners() {
        mModifyListeners?.let{ listeners ->
            if (listeners.size > 0) {
                for (l in listeners) {
                    l.onModified()
                }
            }
        }
    }

    fun changeEncryptPwd(pwd: String?) {
        // pdfDocument must be set, since updateEncryptPwd is called with isWholeUpdate false.
        updateEncryptPwd(pwd, false)
        encryptPwd = pwd
    }

    /**
     * Copies the source into a .temp file and saves the document into that copy. The copy is then
     * either pushed back through the content uri or swapped in for the source. Example: source
     * /s/a.pdf, target /t/b.pdf, not external: the temp is /t/b.pdf.temp, the source is deleted,
     * and the temp is renamed to /t/a.pdf because the rename reuses the source's name.
     */
    fun saveAs(targetPath: String, newPwd: String?, adjustRec: Boolean) {
        val srcFile = sourceFile!!
        val tgtFile = File(targetPath)

        val info = ExternalHelper.checkExternalFile(tgtFile)
        // An existing, readable and writable target is treated as not external when mActivity is
        // set and storage permission is granted, whatever checkExternalFile reported.
        if (tgtFile.exists() && tgtFile.canRead() && tgtFile.canWrite() && mActivity != null) {
            if (hasStoragePermission(mActivity!!)) {
                info.isExternalFile = false
            }
        }
        // write to temp file first
        val tempFilePath = (if (info.isExternalFile) {
            // externalFilePath is joined to the name with no separator added.
            info.externalFilePath + tgtFile.name
        } else {
            targetPath
        }) + ".temp"

        val tempFile = File(tempFilePath)

        val fromFile = File(srcFile.absolutePath)
        val toFile = File(tempFile.absolutePath)
        if (fromFile.exists()) {
            if (toFile.exists()) {
                toFile.delete()
            }
            try {
                toFile.createNewFile()
                fromFile.length()
                FileInputStream(fromFile).use { input ->
                    FileOutputStream(toFile).use { output ->
                        val buffer = ByteArray(16384)
                        while (true) {
                            val read = input.read(buffer)
                            if (read == -1) {
                                break
                            }
                            output.write(buffer, 0, read)
                            output.flush()
                        }
                    }
                }
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }

        // Saving stops when the copy is missing or differs in length from the source, which also
        // covers an IOException partway through the copy.
        if (!tempFile.exists() || tempFile.length() != srcFile.length()) return
        val fn = srcFile.name
        // A false result leaves the temp file where it is and the source untouched.
        val ret = pdfDocument!!.saveTo(tempFile.absolutePath, newPwd, adjustRec)
        if (ret) {
            if (info.isExternalFile) {
                // The saved copy goes back through the file's content uri; a file MediaStore does
                // not know, or a write it refuses, stays as it was.
                val uri = ExternalHelper.getContentUri(PdfApplication.appContext, srcFile.absolutePath)
                try {
                    if (uri != null) PdfApplication.appContext.contentResolver.openOutputStream(Uri.parse(uri), "wt")
                        ?.use { output -> FileInputStream(tempFile).use { it.copyTo(output) } }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // The temp copy is removed even when the content uri write failed or was skipped.
                tempFile.delete()
            } else {
                // delete source file and replace to target file
                if (srcFile.exists()) srcFile.delete()
                val newFile = tempFile.absolutePath.replace(tempFile.name, fn)
                tempFile.renameTo(File(newFile))
            }
        }
    }

    fun release() {
        // Nothing to do.
    }

    fun getCacheDir(): File {
        // The folder is computed once and kept until dispose: the external cache when storage is
        // mounted, otherwise the internal cache, each with a subfolder named by the md5 of the
        // source path. sourceFile must be set.
        if (mCacheDir == null) {
            val application = PdfApplication.application
            var cacheDir: File? = null
            val sdState = Environment.getExternalStorageState()
            if ("mounted" == sdState) {
                cacheDir = application.externalCacheDir
                Environment.isExternalStorageRemovable()
            }
            if (cacheDir == null) cacheDir = application.cacheDir
            mCacheDir = File(cacheDir, CacheUtils.md5(sourceFile!!.absolutePath))
        }
        // Existence is checked on every call, so a folder deleted after it was first made is
        // created again.
        if (!mCacheDir!!.exists()) mCacheDir!!.mkdirs()
        return mCacheDir!!
    }

    /**
     * Returns 0 when no document is open.
     */
    fun getPageCount(): Int = pdfDocument?.pageCount() ?: 0

    companion object {

        @Volatile
        private var sInstance: DocumentMgr? = null

        @JvmStatic
        fun getInstance(): DocumentMgr {
            if (sInstance == null) {
                synchronized(DocumentMgr::class.java) {
                    if (sInstance == null) sInstance = DocumentMgr()
                }
            }
            return sInstance!!
        }
    }
}
