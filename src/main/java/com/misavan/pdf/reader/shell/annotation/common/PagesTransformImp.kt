/*
 * Bridges page-manager events in the continuous page layout to an ITransformObserver: scrolling
 * becomes onMove, visible-rect changes become onResize, and a page being hidden becomes onFinish.
 * onNotifyStart registers this object with the render view's PagesMgrBase and onNotifyEnd
 * unregisters it, so events arrive only between those two calls.
 */
package com.misavan.pdf.reader.shell.annotation.common

import com.misavan.pdf.reader.reader.baseframe.IBaseLogic
import com.misavan.pdf.reader.reader.baseframe.page.IPagesObserver
import com.misavan.pdf.reader.reader.baseframe.page.PageCache
import com.misavan.pdf.reader.reader.baseframe.page.PagesMgrBase
import com.misavan.pdf.reader.reader.PDFRenderView
import com.misavan.pdf.reader.shell.annotation.AnnotationController
import com.misavan.pdf.reader.utils.OptionalCall

class PagesTransformImp(private val mTransformObserver: ITransformObserver?) :
    IPagesObserver, ITransformObserver.INotify {
    /**
     * Pages coming into view are ignored; only a hidden page ends the transform.
     */
    override fun onPageShown(page: PageCache) {
    }

    override fun onScrolled(x: Float, y: Float) {
        mTransformObserver!!.onMove(x, y)
    }

    override fun onPageHidden(page: PageCache) {
        mTransformObserver!!.onFinish()
    }

    override fun onVisibleRectChanged(l: Float, t: Float, r: Float, b: Float) {
        mTransformObserver!!.onResize(l, t, r, b)
    }

    override fun onNotifyStart() {
        OptionalCall.ofNullable(AnnotationController.getInstance().renderView)
            .map(PDFRenderView::baseLogic).ifPresent { baseLogic: IBaseLogic? ->
                (baseLogic as PagesMgrBase).addObserver(
                    this
                )
            }
    }

    override fun onNotifyEnd() {
        OptionalCall.ofNullable(AnnotationController.getInstance().renderView)
            .map(PDFRenderView::baseLogic)
            .ifPresent { baseLogic -> (baseLogic as PagesMgrBase).removeObserver(this) }
    }

}
