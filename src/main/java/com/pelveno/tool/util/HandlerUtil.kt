/*
 * Wraps one untyped field that serves as a main-thread Handler, a layout root or a PDFOpenFile
 * depending on how it was last set, and offers posting, root access, page image saving and
 * document opening around it. getInstance builds a process-wide instance holding a main-looper
 * Handler, so the post methods work on it. openDocument replaces that field with a PDFOpenFile,
 * after which the post methods on the same instance throw. savePageImage does not touch the field.
 */
package com.pelveno.tool.util

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import com.misavan.pdf.reader.ReLoadFileCallback
import com.misavan.pdf.reader.controller.load.PDFOpenFile
import com.pelveno.core.shared.pagecache.PDFPageService
import com.pelveno.core.shared.pagecache.PDFPageServiceLoad
import com.pelveno.res.R
import java.io.File

/**
 * mMainHandler's type depends on the constructor: a Handler, a layout root, a PDFOpenFile or any given value. Each method casts it to its own type, so a call
 * that does not match how the instance was built throws.
 */
class HandlerUtil {
    private var mMainHandler: Any? = null

    constructor()

    constructor(value: Any?) {
        mMainHandler = value
    }

    constructor(
        root: ConstraintLayout,
        ad: CardView,
        title: TextView,
        desc: CardView,
        choice: LinearLayoutCompat,
        option: LinearLayout
    ) {
        // Only the root view is stored; the other views are accepted but not kept.
        mMainHandler = root
    }

    fun clear() {
        mMainHandler = null
    }

    fun postDelayed(runnable: Runnable?, delayMillis: Long) {
        (mMainHandler as Handler).postDelayed(runnable!!, delayMillis)
    }

    fun removeCallback(runnable: Runnable?) {
        (mMainHandler as Handler).removeCallbacks(runnable!!)
    }

    fun post(runnable: Runnable?) {
        (mMainHandler as Handler).post(runnable!!)
    }

    fun getRoot(): ConstraintLayout {
        return mMainHandler as ConstraintLayout
    }

    fun savePageImage(index: Int, docCoords: FloatArray, savePath: String): Boolean {
        val load: PDFPageServiceLoad = PDFPageService.getInstance()
        // docCoords needs at least two entries, read as x then y; a page that PDFPageService
        // cannot return gives false without saving.
        val x = docCoords[0]
        val y = docCoords[1]
        val page = load.getPage(index)
        return page != null && page.saveImage(x, y, savePath)
    }

    fun openDocument(mActivity: Activity, filePath: String, password: String?, loadedcallbackdp: ReLoadFileCallback) {
        // A missing file is reported through the callback as true with a null second value, a
        // toast is shown, and no load starts.
        if (!File(filePath).exists()) {
            loadedcallbackdp.onResult(true, null)
            ToastUtils.showShort(mActivity, R.string.file_open_fail_tips)
            return
        }
        // The callback is attached before startLoad so the load's result reaches it.
        mMainHandler = PDFOpenFile(mActivity, filePath)
        (mMainHandler as PDFOpenFile?)!!.setDocumentCallback(loadedcallbackdp)
        (mMainHandler as PDFOpenFile?)?.startLoad(password)
    }

    companion object {
        //lazy
        private var mInstance: HandlerUtil? = null

        @JvmStatic
        @Synchronized
        fun getInstance(): HandlerUtil? {
            // @Synchronized makes the null check and creation atomic, so concurrent first calls
            // share one instance.
            if (mInstance == null) {
                mInstance = HandlerUtil()
                mInstance!!.mMainHandler = null
                mInstance!!.mMainHandler = Handler(Looper.getMainLooper())
            }
            return mInstance
        }
    }
}
