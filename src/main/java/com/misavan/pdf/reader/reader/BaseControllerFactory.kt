/*
 * Builds the per-view-mode parts of a PDFRenderView: render, scroll manager, read manager, base
 * logic, gesture dispatch and controller views. The mode getters switch on the same codes, with 1
 * giving the Page classes, 4 the SglPage classes and 2 the Reflow classes, and pass the view or
 * its base logic to their constructors. For any other code the scroll manager falls back to one
 * shared do-nothing instance and the gesture dispatch to null. Render, read manager and base logic
 * throw NullPointerException instead. getReadMgr reads pDFRenderView.baseLogic, so the result of
 * getBaseLogic must already be stored on the view.
 */
package com.misavan.pdf.reader.reader

import com.misavan.pdf.reader.controller.gestrue.BaseGestureDispatch
import com.misavan.pdf.reader.controller.gestrue.DefaultPageGestureDispatch
import com.misavan.pdf.reader.controller.gestrue.DefaultReflowPageGestureDispatch
import com.misavan.pdf.reader.controller.gestrue.DefaultSinglePageGestureDispatch
import com.misavan.pdf.reader.reader.baseframe.IBaseLogic
import com.misavan.pdf.reader.reader.baseframe.page.PagesMgr
import com.misavan.pdf.reader.reader.baseframe.reflow.ReflowLogic
import com.misavan.pdf.reader.reader.baseframe.singlepagenew.SglPagesMgr
import com.misavan.pdf.reader.reader.controller.ControllerViews
import com.misavan.pdf.reader.reader.controller.ReadMgrBase
import com.misavan.pdf.reader.reader.controller.page.PageReadMgr
import com.misavan.pdf.reader.reader.controller.reflow.ReflowReadMgr
import com.misavan.pdf.reader.reader.controller.scroll.IScrollManager
import com.misavan.pdf.reader.reader.controller.scroll.ScaleParams
import com.misavan.pdf.reader.reader.controller.scroll.page.PageScrollMgr
import com.misavan.pdf.reader.reader.controller.scroll.reflow.ReflowScrollMgr
import com.misavan.pdf.reader.reader.controller.scroll.singlepagenew.SglPageScrollMgr
import com.misavan.pdf.reader.reader.controller.singlepagenew.SglPageReadMgr
import com.misavan.pdf.reader.reader.render.RenderBase
import com.misavan.pdf.reader.reader.render.page.PageRender
import com.misavan.pdf.reader.reader.render.reflow.ReflowRender
import com.misavan.pdf.reader.reader.render.singlepagenew.SglPageRender

/**
 * Holds one view for its lifetime, and every call creates fresh objects bound to it, so the caller
 * owns and disposes what it gets. Of the factory methods only getGestureDispatch can be overridden
 * by a subclass.
 */
open class BaseControllerFactory(pdfView: PDFRenderView) : IControllerFactory {

    companion object {

        /**
         * This scroll manager does nothing: scale requests report false and getScale reports 0f.
         * PDFRenderViewLogic installs it in its constructors, so scrollManager is non-null before
         * the first initManagers call.
         */
        private val EMPTY_SCROLL_MGR = object : IScrollManager {

            override fun stopScroll() {}
            override fun computeScroll() {}

            override fun applyScale(scaleParams: ScaleParams): Boolean {
                return false
            }

            override fun zoomAt(factor: Float, pivotX: Float, pivotY: Float): Boolean {
                return false
            }

            override fun getScale(): Float {
                return 0f
            }

            override fun dispose() {}

        }

        /**
         * Returns the same object on every call, so it carries no per-view state, and its dispose
         * does nothing.
         */
        fun getEmptyScrollMgr(): IScrollManager {
            return EMPTY_SCROLL_MGR
        }

    }

    private val pDFRenderView: PDFRenderView = pdfView

    final override fun getScrollManager(viewMode: Int): IScrollManager {
        val mgr = when (viewMode) {
            1 -> PageScrollMgr(pDFRenderView)
            4 -> SglPageScrollMgr(pDFRenderView)
            2 -> ReflowScrollMgr(pDFRenderView)
            else -> BaseControllerFactory.getEmptyScrollMgr()
        }
        return mgr
    }

    /**
     * readBGMode is passed unchanged to the new render, and an unknown mode throws rather than
     * yielding an empty render.
     */
    final override fun getRender(viewMode: Int, readBGMode: Int): RenderBase {
        return when(viewMode) {
            1 -> PageRender(pDFRenderView, readBGMode)
            4 -> SglPageRender(pDFRenderView, readBGMode)
            2 -> ReflowRender(pDFRenderView, readBGMode)
            else -> throw NullPointerException()
        }
    }

    /**
     * The read manager is built on the view's current baseLogic, so the view must already hold the
     * IBaseLogic from getBaseLogic for the same mode; PDFRenderViewLogic.initManagers assigns that
     * first.
     */
    final override fun getReadMgr(viewMode: Int): ReadMgrBase {
        val readMgr = when (viewMode) {
            1 -> PageReadMgr(pDFRenderView.baseLogic)
            4 -> SglPageReadMgr(pDFRenderView.baseLogic)
            2 -> ReflowReadMgr(pDFRenderView.baseLogic)
            else -> throw NullPointerException()
        }
        return readMgr
    }

    final override fun getControllerViews(): ControllerViews {
        return ControllerViews(pDFRenderView)
    }

    /**
     * Returns null instead of throwing for an unknown mode; the view then has no gesture dispatch,
     * and its onTouchEvent leaves events unhandled.
     */
    override fun getGestureDispatch(viewMode: Int): BaseGestureDispatch? {
        when (viewMode) {
            1 -> return DefaultPageGestureDispatch(pDFRenderView)
            4 -> return DefaultSinglePageGestureDispatch(pDFRenderView)
            2 -> return DefaultReflowPageGestureDispatch(pDFRenderView)
        }
        return null
    }

    /**
     * Only the reflow logic receives the view's context; the page and single-page managers are
     * built without arguments.
     */
    final override fun getBaseLogic(viewMode: Int): IBaseLogic {
        return when(viewMode) {
            1 -> {
                pDFRenderView.context
                PagesMgr()
            }
            4 -> SglPagesMgr()
            2 -> ReflowLogic(pDFRenderView.context)
            else -> throw NullPointerException()
        }
    }

}
