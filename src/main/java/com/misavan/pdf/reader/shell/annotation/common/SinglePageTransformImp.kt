package com.misavan.pdf.reader.shell.annotation.common

import com.misavan.pdf.reader.reader.PDFRenderView
import com.misavan.pdf.reader.reader.baseframe.singlepagenew.ISglPagesObserver
import com.misavan.pdf.reader.reader.baseframe.singlepagenew.SglPageCache
import com.misavan.pdf.reader.shell.annotation.AnnotationController
import com.misavan.pdf.reader.utils.OptionalCall

/**
 * The constructor accepts null, but onOffsetChanged, onRegionChanged and onSinglePageChanged use
 * !! on mTransformObserver and throw if it is null.
 */
class SinglePageTransformImp(private val mTransformObserver: ITransformObserver?) :
    ISglPagesObserver, ITransformObserver.INotify {
    override fun onSinglePageReady() {
    }

    override fun onSinglePageAttached(pageCache: SglPageCache?) {
    }

    override fun onSinglePageDetached() {
    }

    override fun onSinglePageStart() {
    }

    override fun onOffsetChanged(offsetX: Float, offsetY: Float) {
        mTransformObserver!!.onMove(offsetX, offsetY)
    }

    override fun onRegionChanged(l: Float, t: Float, r: Float, b: Float) {
        mTransformObserver!!.onResize(l, t, r, b)
    }

    override fun onNotifyStart() {
        // Registers with the render view's baseLogic. This is silently skipped when there is no
        // render view, and onNotifyEnd removes the same instance.
        OptionalCall.ofNullable(AnnotationController.getInstance().renderView)
            .map(PDFRenderView::baseLogic)
            .ifPresent { baseLogic -> baseLogic.registerObserver(this) }
    }

    override fun onSinglePageCleared(pageCache: SglPageCache?) {
    }

    override fun onNotifyEnd() {
        OptionalCall.ofNullable(AnnotationController.getInstance().renderView)
            .map(PDFRenderView::baseLogic)
            .ifPresent { docView -> docView.unregisterObserver(this) }
    }

    override fun onSinglePageStop() {
    }

    override fun onSinglePageEnd() {
    }

    override fun onSinglePageChanged(pageCache: SglPageCache?) {
        // A page change ends the transform. The other single-page lifecycle callbacks here do
        // nothing.
        mTransformObserver!!.onFinish()
    }


}
