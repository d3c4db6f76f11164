package com.misavan.pdf.reader.save

import com.misavan.pdf.reader.controller.docmanager.DocumentMgr
import com.misavan.pdf.reader.controller.instancemanager.AbsInstance
import com.misavan.pdf.reader.shell.edit.undo.GlobalEditUndoRedoAPI
import com.pelveno.core.io.PDFFileSaver
import com.pelveno.core.std.PDFDocument
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Saves the open document over its source file on the save thread, which then reads it again
 * from the saved file. The listeners hear each step on the main thread; the caller's callback runs
 * once the document is saved and reopened.
 */
class SaveController : AbsInstance(), PDFFileSaver.FileSaverCallback {

    private var mSaveThread: PDFFileSaveThread? = null
    private var mDocument: PDFDocument? = null
    private val mListeners = CopyOnWriteArrayList<PDFFileSaver.FileSaverCallback>()
    private var mOnSaved: (() -> Unit)? = null

    fun addListener(listener: PDFFileSaver.FileSaverCallback) {
        mListeners.addIfAbsent(listener)
    }

    fun removeListener(listener: PDFFileSaver.FileSaverCallback) {
        mListeners.remove(listener)
    }

    fun save(onSaved: () -> Unit) {
        val document = DocumentMgr.getInstance().pdfDocument ?: return
        val target = DocumentMgr.getInstance().getSourceFilePath() ?: return
        mOnSaved = onSaved
        val thread = mSaveThread ?: PDFFileSaveThread(document).also {
            it.start()
            mSaveThread = it
            mDocument = document
        }
        if (mDocument !== document) {
            thread.setDocument(document)
            mDocument = document
        }
        thread.setSaveCallback(this)
        thread.requestSave(target)
    }

    override fun onStart() {
        for (listener in mListeners) listener.onStart()
    }

    override fun onProgress(percent: Float) {
        for (listener in mListeners) listener.onProgress(percent)
    }

    override fun onSaved(path: String) {
        for (listener in mListeners) listener.onSaved(path)
    }

    override fun onCancelled() {
        for (listener in mListeners) listener.onCancelled()
    }

    /** Every save ends here; code 0 means saved and reopened, and the undo history of the document before goes. */
    override fun onError(errorType: Int, error: String) {
        for (listener in mListeners) listener.onError(errorType, error)
        val onSaved = mOnSaved
        mOnSaved = null
        if (errorType == 0) {
            GlobalEditUndoRedoAPI.reset()
            onSaved?.invoke()
        }
    }

    override fun disposeInternal() {
        mSaveThread?.quitSafely()
        mSaveThread = null
        mDocument = null
        mListeners.clear()
        sInstance = null
    }

    companion object {
        @Volatile
        private var sInstance: SaveController? = null

        @JvmStatic
        fun getInstance(): SaveController? = sInstance

        @JvmStatic
        fun setInstance(controller: SaveController?) {
            sInstance = controller
        }
    }
}
