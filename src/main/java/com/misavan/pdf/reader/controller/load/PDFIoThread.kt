/*
 * Opens a PDF on its own handler thread and reports each outcome to a PDFMsgHandler. When the
 * looper starts, onLooperPrepared creates the work handler, sends code 9 and opens the file. It
 * then hands the document over, verifies the supplied password or asks for one, and sendTick
 * follows every path. Later attempts come through postWorkMessage, which queues a what 1 message
 * that runs verifyPassword on this thread. A success reaches the UI as message 1, carrying the
 * document under key 11 and the password under key 12. Failures become empty messages whose code
 * depends on the exception caught.
 */
package com.misavan.pdf.reader.controller.load

import android.os.Handler
import android.os.HandlerThread
import android.os.Message
import android.text.TextUtils
import android.util.SparseArray
import app.pdf.common.exception.FileDamagedException
import app.pdf.common.exception.SuffixErrorException
import app.pdf.common.exception.UnsupportedSecurityException
import com.pelveno.core.exception.PDFCertificateException
import com.pelveno.core.shared.PDFModuleMgr
import com.pelveno.core.std.PDFDocument

/**
 * pdf worker thread;
 * handler loop thread;
 */

class PDFIoThread(private val mFilePath: String, password: String, private val mUIHandler: PDFMsgHandler) :
    HandlerThread("PDFIoThread") {
    /**
     * Holds the last password tried. verifyPassword sets it before checking, so sendDocumentToUi
     * passes on the one that was checked.
     */
    private var password: String = password
    private var mWorkHandler: Handler? = null
    private var mPdfDocument: PDFDocument? = null

    fun closeDocument() {
        mPdfDocument?.run {
            close()
            mPdfDocument = null
        }
    }

    fun sendDocumentToUi() {
        // Hand the opened document and its password over to the UI handler.
        val array = SparseArray<Any?>(2)
        array.put(11, mPdfDocument)
        array.put(12, password)
        Message.obtain(mUIHandler, 1, array).sendToTarget()
    }

    /**
     * Call this only after start() has run the looper. mWorkHandler is set in onLooperPrepared,
     * and the !! throws before that.
     */
    fun postWorkMessage(password: String) {
        Message.obtain().run {
            what = 1
            obj = password
            mWorkHandler!!.sendMessage(this)
        }
    }

    fun verifyPassword(password: String) {
        try {
            this.password = password
            // A null document makes this comparison false, so the attempt is reported as a wrong
            // password.
            if (mPdfDocument?.checkPassword(password) == true) {
                sendDocumentToUi()
            } else {
                mUIHandler.sendWrongPassword(mPdfDocument)
            }
        } catch (exp: FileDamagedException) {
            mUIHandler.sendEmptyMessage(4)
        } catch (exp: UnsupportedSecurityException) {
            mUIHandler.sendEmptyMessage(7)
        } catch (exp: Exception) {
            mUIHandler.sendEmptyMessage(8)
        }
    }

    override fun onLooperPrepared() {
        // Every message returns true, so none falls through to a default handler. Only what 1 is
        // acted on.
        mWorkHandler = Handler(looper) { msg ->
            if (msg.what == 1) {
                verifyPassword(msg.obj as String)
            }
            true
        }

        mUIHandler.sendEmptyMessage(9)
        try {
            mPdfDocument = PDFDocument.open(mFilePath)
            // Only a document that needs no password, when none was given, is sent straight to the
            // UI. A supplied password is always verified, and otherwise a password is requested.
            if (!mPdfDocument!!.needsPassword() && TextUtils.isEmpty(password)) {
                sendDocumentToUi()
            } else if (TextUtils.isEmpty(password).not()) {
                verifyPassword(password)
            } else {
                mUIHandler.sendPasswordRequired(mPdfDocument)
            }
        } catch (exp: SuffixErrorException) {
            mUIHandler.sendEmptyMessage(5)
        } catch (exp: FileDamagedException) {
            mUIHandler.sendEmptyMessage(4)
        } catch (exp: UnsupportedSecurityException) {
            mUIHandler.sendEmptyMessage(7)
        }catch (exp: PDFCertificateException) {
            mUIHandler.sendEmptyMessage(6)
        } catch (exp: Exception) {
            mUIHandler.sendEmptyMessage(8)
        } finally {
            // Sent in finally, so it follows success and every caught error alike.
            mUIHandler.sendTick()
        }
    }

    companion object {
        init {
            // Initialize the PDF module once when the class is loaded.
            PDFModuleMgr().initialize()
        }
    }
}
