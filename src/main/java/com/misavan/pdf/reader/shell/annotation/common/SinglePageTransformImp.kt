/*
 * Adapts the single-page manager's observer callbacks into ITransformObserver calls: a scroll
 * offset is forwarded to onMove, a zoom's new bounds to onResize, and a change of current page to
 * onFinish. The remaining page, scroll and zoom callbacks are left empty. onNotifyStart attaches
 * this object to the render view's SglPagesMgrBase and onNotifyEnd detaches it, so the pair must
 * bracket the period in which transforms are tracked.
 */
package com.misavan.pdf.reader.shell.annotation.common

import com.misavan.pdf.reader.reader.baseframe.singlepagenew.ISglPagesObserver
import com.misavan.pdf.reader.reader.baseframe.singlepagenew.SglPageCache
import com.misavan.pdf.reader.reader.baseframe.singlepagenew.SglPagesMgrBase
import com.misavan.pdf.reader.reader.PDFRenderView
import com.misavan.pdf.reader.reader.baseframe.IBaseLogic
import com.misavan.pdf.reader.shell.annotation.AnnotationController
import com.misavan.pdf.reader.utils.OptionalCall

/**
 * The constructor accepts null, but onScrolled, onZoom and onCurrentPageChanged use
 * !! on mTransformObserver and throw if it is null.
 */
class SinglePageTransformImp(private val mTransformObserver: ITransformObserver?) :
    ISglPagesObserver, ITransformObserver.INotify {
    override fun onPagesReset() {
    }

    override fun onNextPageChanged(nextPage: SglPageCache?) {
    }

    override fun onPrevPageChanged(prePage: SglPageCache?) {
    }

    override fun onStartScroll() {
    }

    override fun onScrolled(offsetX: Float, offsetY: Float) {
        mTransformObserver!!.onMove(offsetX, offsetY)
    }

    override fun onZoom(l: Float, t: Float, r: Float, b: Float) {
        // The four bounds pass through unchanged as left, top, right and bottom.
        mTransformObserver!!.onResize(l, t, r, b)
    }

    override fun onNotifyStart() {
        OptionalCall.ofNullable(AnnotationController.getInstance().renderView)
            .map(PDFRenderView::baseLogic)
            .ifPresent { baseLogic -> (baseLogic as SglPagesMgrBase).addObserver(this) }
    }

    override fun onNotifyEnd() {
        OptionalCall.ofNullable(AnnotationController.getInstance().renderView)
            .map(PDFRenderView::baseLogic)
            .ifPresent { docView -> (docView as SglPagesMgrBase).removeObserver(this) }
    }

    override fun onStopScroll() {
    }

    override fun onStartZoom() {
    }

    override fun onStopZoom() {
    }

    override fun onCurrentPageChanged(pageCache: SglPageCache?) {
        // Switching pages ends the current transform; the new page itself is not passed on.
        mTransformObserver!!.onFinish()
    }


}
