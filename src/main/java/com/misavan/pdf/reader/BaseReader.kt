/*
 * Base reader activity that sets up shared singleton managers when it is created and tears them
 * down when it finishes or is destroyed. onCreate calls initManagers. If a previous instance set
 * is still active, initManagers first disposes it through finishByDispose(true). Every finish call
 * goes through finishByDispose, which saves the reading position, releases the render view and
 * page service, and posts finishAndRelease so the real Activity.finish runs on a later handler
 * turn. finishByDispose and onDestroy share the hasDoFinish flag, so the save-and-release work
 * runs once per instance.
 */
package com.misavan.pdf.reader

import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import android.util.Log
import android.view.MotionEvent
import android.view.WindowManager
import app.pdf.common.ui.base.BaseFragmentActivity
import com.misavan.pdf.reader.common.WindowsMgr
import com.misavan.pdf.reader.controller.Hyperlink
import com.misavan.pdf.reader.controller.docmanager.DocumentMgr
import com.misavan.pdf.reader.controller.instancemanager.InstanceMgr
import com.misavan.pdf.reader.controller.mode.ReadModeStateMgr
import com.misavan.pdf.reader.controller.readmemory.ReadMemoryUtil
import com.misavan.pdf.reader.datacenter.AnnotationStates
import com.misavan.pdf.reader.datacenter.DataStates
import com.misavan.pdf.reader.reader.ViewRectService
import com.misavan.pdf.reader.reader.controller.drawwindow.DrawWindow
import com.misavan.pdf.reader.reader.controller.scroll.animation.AnimationExecutor
import com.misavan.pdf.reader.reader.decorators.DecorsFactory
import com.misavan.pdf.reader.reader.render.page.pv.PvBitmapCache
import com.misavan.pdf.reader.shell.SystemUiManager
import com.misavan.pdf.reader.viewmanager.KViewMgrBase
import com.misavan.pdf.reader.viewmanager.ViewMgrFac
import com.pelveno.core.common.imageloader.utils.HandlerUtil
import com.pelveno.core.pool.PdfSharedObjects
import com.pelveno.core.shared.pagecache.PDFPageService
import com.pelveno.tool.util.PrefsUtils

abstract class BaseReader : BaseFragmentActivity() {

    /**
     * Set when the save-and-release work has run; onDestroy checks it so that work is not repeated
     * after a normal finish.
     */
    private var hasDoFinish = false

    abstract fun openDocument(filePath: String?, password: String?)

    open fun disposeAll() {
        Log.w("BaseReader", "disposeAll")
        // Observers and the current document's page bitmaps are cleared before instances are
        // disposed and the shared rect, matrix, canvas and page pools are emptied.
        DataStates.getInstance().clearObservers(5)
        DocumentMgr.getInstance().run {
            PvBitmapCache.clearAllCache(pdfDocument)
        }
        PvBitmapCache.resetState()
        InstanceMgr.getInstance().disposeAll()
        PdfSharedObjects.rectPool.clear()
        PdfSharedObjects.matrixPool.clear()
        PdfSharedObjects.pdfCanvasPool.clear()
        PdfSharedObjects.pdfPagePool.clear()
        PdfSharedObjects.pdfPageRenderPool.clear()
        PdfSharedObjects.pdfPageRasterPool.clear()
    }

    open fun initManagers() {
        // Leftover active instances are disposed without closing any activity, and hasDoFinish is
        // reset because this activity has not finished.
        if (InstanceMgr.getInstance().isActive) {
            finishByDispose(true)
            hasDoFinish = false
        }
        ReadModeStateMgr.getInstance().init(this)
        DataStates.getInstance().init(this)
        WindowsMgr.getInstance().init(this)
        DocumentMgr.getInstance().init(this)
        ViewRectService.getInstance().init(this)
        SystemUiManager.getInstance().init(this)
        DrawWindow.getInstance().init(this)
        DecorsFactory.getInstance().init(this)
        Hyperlink.getInstance().init(this)
        AnimationExecutor.getInstance().init(this)
        AnnotationStates.getInstance().init(this)
    }

    /**
     * With onlyDispose true, state is saved and released but the activity stays open; with false,
     * finishAndRelease is also posted.
     */
    fun finishByDispose(onlyDispose: Boolean) {
        Log.w("BaseReader", "finishByDispose onlyDispose:$onlyDispose")
        hasDoFinish = true
        saveReadMemory()
        if (PrefsUtils.instance!!.getBoolean("has_rated", false)) {
            PrefsUtils.instance!!.putBoolean("current_doc_path", false)
        }
        // While the instance manager is idle, the render view and page service release steps are
        // skipped and only the finish is scheduled.
        if (InstanceMgr.getInstance().isIdle) {
            if (!onlyDispose) {
                // Posting defers the actual close to a later handler turn instead of closing
                // inside this call.
                HandlerUtil.getInstance().post { finishAndRelease(this) }
            }
            return
        }
        // The render view is destroyed only on a real finish, not on a dispose-only call.
        if (!onlyDispose && getViewMgr() != null && getViewMgr()!!.renderView != null) {
            getViewMgr()!!.renderView!!.onDestroy()
        }
        PDFPageService.getInstance().release()
        if (!onlyDispose) {
            HandlerUtil.getInstance().post { finishAndRelease(this) }
        }
    }

    /**
     * Declared final so every finish request takes the save-and-release path; the platform finish
     * is reached only through finishAndRelease.
     */
    final override fun finish() {
        Log.w("BaseReader", " finish ")
        finishByDispose(false)
    }

    final override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (getViewMgr() != null) {
            getViewMgr()!!
        }
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        initManagers()
    }

    final override fun onDestroy() {
        super.onDestroy()
        Log.w("BaseReader", "checkFinished hasDoFinish:$hasDoFinish")
        // Handles destruction without a prior finish call and performs the same save and release,
        // at most once.
        if (!hasDoFinish) {
            hasDoFinish = true
            saveReadMemory()
            if (!InstanceMgr.getInstance().isIdle) {
                getViewMgr()?.let {
                    it.renderView?.let {
                        it.onDestroy()
                    }
                }
                PDFPageService.getInstance().release()
            }
        }
        Log.w("BaseReader", "onDestroy")
        // Full teardown runs only while the instance manager reports active, so an earlier dispose
        // is not repeated.
        if (InstanceMgr.getInstance().isActive) {
            disposeAll()
        }
    }

    override fun onResume() {
        super.onResume()
        val readOptions = DataStates.getInstance().getReadOptions()
        // Custom orientation off gives UNSPECIFIED; a negative stored value such as -1 gives
        // SENSOR_PORTRAIT; any other value is applied directly as the requested orientation.
        if (!readOptions.isCustomOrientationEnabled) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        } else if (readOptions.orientation < 0) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
        } else {
            requestedOrientation = readOptions.orientation
        }
        if (readOptions.isKeepScreenOn) {
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
    }

    final override fun onStop() {
        super.onStop()
        val readOptions = DataStates.getInstance().getReadOptions()
        // Read options are persisted on stop only when isSaveOnStop is enabled.
        if (readOptions.isSaveOnStop) {
            readOptions.save()
        }
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // Touches are swallowed by returning false until the document has loaded successfully.
        return if (!DocumentMgr.getInstance().isLoadSuccess) false else super.dispatchTouchEvent(ev)
    }

    companion object {

        @JvmStatic
        fun getViewMgr(): KViewMgrBase? {
            return ViewMgrFac.getInstance().phoneViewMgr
        }

        @JvmStatic
        fun saveReadMemory() {
            val targetFile = DocumentMgr.getInstance().sourceFile
            if (targetFile == null || !targetFile.exists()) {
                return
            }
            val kViewMgrBase = BaseReader.getViewMgr() ?: return
            val renderView = kViewMgrBase.renderView ?: return
            val readManager = renderView.readManager ?: return
            val readMemory = readManager.readMemory
            if (readMemory != null) {
                // Save time is stored in whole seconds, so 5500 ms becomes 5.
                readMemory.mSaveTime = System.currentTimeMillis() / 1000
                ReadMemoryUtil.saveMemory(targetFile.absolutePath, readMemory)
            }
        }

        @JvmStatic
        fun finishAndRelease(baseReader: BaseReader) {
            // The document is released and every pending handler callback is dropped before the
            // activity really closes.
            DocumentMgr.getInstance().release()
            HandlerUtil.getInstance().removeAllCallbacks()
            baseReader.superFinish()
        }
    }

    /**
     * Lets the companion reach Activity.finish directly, bypassing the final override that would
     * route back into finishByDispose.
     */
    private fun superFinish() {
        super.finish()
    }
}
