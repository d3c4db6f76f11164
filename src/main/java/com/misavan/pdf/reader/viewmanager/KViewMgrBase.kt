package com.misavan.pdf.reader.viewmanager

import android.widget.FrameLayout
import com.misavan.pdf.reader.BaseReader
import com.misavan.pdf.reader.common.PDFFrameLayout
import com.misavan.pdf.reader.reader.PDFRenderView
import android.view.View
import com.misavan.pdf.reader.reader.PDFRenderViewLogic

abstract class KViewMgrBase(private val activity: BaseReader) {

    protected var mAnnotationView: View? = null
    protected var mContentView: PDFFrameLayout? = null

    /**
     * 容器：附属视图的父容器（FrameLayout）
     */
    var attachedViewContainer: FrameLayout? = null

    /** PDF 内容根容器 */
    var shellRootLayout: FrameLayout? = null

    /**
     * 渲染视图
     */
    var renderView: PDFRenderView? = null

    /**
     * 释放资源
     */
    fun release() {
        // A manager made before its views were set (getPhoneViewMgr builds it on first use) has
        // no render view to destroy.
        renderView?.onDestroy()
        renderView = null

        mAnnotationView = null

        mContentView = null
        attachedViewContainer = null
        shellRootLayout = null
    }

    fun getActivity(): BaseReader {
        return activity
    }

    /**
     * Throws if the annotation view was never set or release() has already run.
     */
    fun getAnnotationView(): View {
        return mAnnotationView!!
    }

    fun getReaderView(): PDFRenderView? = renderView

    fun getPDFMainRenderView(): PDFRenderView? = renderView

    /** The render view as the holder of the current mode's managers. */
    fun getCurrentViewLogic(): PDFRenderViewLogic? = renderView

    /** The render view, which holds the attached view of the current mode. */
    fun getAttachedHolder(): PDFRenderView? = renderView

    /** Parent of the attached views. */
    fun getContainer(): FrameLayout? = attachedViewContainer

    fun getFrameLayout(): PDFFrameLayout? = mContentView

    fun getContentView(): PDFFrameLayout? {
        return mContentView
    }
}
