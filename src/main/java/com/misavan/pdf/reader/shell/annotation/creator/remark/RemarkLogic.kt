/*
 * Handles taps in remark mode: a tap on a valid page opens an edit dialog, and only confirming
 * that dialog creates a text annotation at the tap point. onDown throttles taps and checks the tap
 * position. It then resolves the page index and page-space coordinates from either the PagesMgr or
 * SglPagesMgr layout and captures them in the confirm listener. On confirm it builds a
 * page-clamped square rect, fills a RemarkInfo, applies it to the annotation, refreshes the page,
 * marks the document modified and pushes an add command onto the undo stack. A hit on an existing
 * annotation instead opens a bottom sheet for the annotation bean that owns it.
 */
package com.misavan.pdf.reader.shell.annotation.creator.remark

import android.graphics.Color
import android.graphics.RectF
import android.view.MotionEvent

import com.misavan.pdf.reader.controller.docmanager.DocumentMgr
import com.misavan.pdf.reader.reader.baseframe.page.PagesMgr
import com.misavan.pdf.reader.reader.baseframe.singlepagenew.SglPagesMgr
import com.misavan.pdf.reader.reader.baseframe.singlepagenew.SglPagesMgrBase
import com.misavan.pdf.reader.shell.annotation.AnnotationController
import com.misavan.pdf.reader.shell.annotation.AnnotationUtil
import com.misavan.pdf.reader.shell.annotation.bean.AnnotationBean
import com.misavan.pdf.reader.shell.annotation.bean.AnnotationDatas
import com.misavan.pdf.reader.shell.annotation.command.AnnotationAddCommand
import com.misavan.pdf.reader.shell.annotation.creator.BaseAnnotationLogic
import com.misavan.pdf.reader.shell.annotation.dialog.AnnotationBottomSheetDialog
import com.misavan.pdf.reader.shell.annotation.list.AnnotationInfoEditDialog
import com.misavan.pdf.reader.shell.edit.undo.GlobalEditUndoRedoAPI
import com.misavan.pdf.reader.shell.edit.undo.OperationType
import com.pelveno.core.annot.PDFAnnotation
import com.pelveno.core.annot.TextAnnotation
import com.pelveno.core.std.PDFPage

import annotation.dismiss.AnnotationDismissListener

class RemarkLogic(startMode: Int) : BaseAnnotationLogic<RemarkInfo>(startMode) {

    /**
     * Wall-clock time of the last accepted tap, in milliseconds. It is written only after the
     * position check passes, so a rejected tap does not restart the 800 ms window.
     */
    private var mLastClickTime: Long = 0

    override fun onDown(ev: MotionEvent): Boolean {
        val x = ev.x
        val y = ev.y
        val time = System.currentTimeMillis()
        // Taps within 800 ms of the last accepted one are swallowed. For example, with the last
        // tap at 10,000 ms, a tap at 10,500 is ignored and one at 10,900 is processed. The event
        // is consumed in both cases.
        if (time - mLastClickTime < 800) {
            return true
        }
        //当前位置不合法直接返回
        val baseLogic = mController.renderView!!.baseLogic
        // Only the two known layouts can host a remark. PagesMgr needs a page under the tap,
        // SglPagesMgr needs a cached current page, and any other layout rejects the tap.
        when (baseLogic) {
            is PagesMgr -> {
                if (baseLogic.getPageAt(x, y) == null) {
                    return true
                }
            }
            is SglPagesMgr -> {
                if (baseLogic.currentPageCache == null) {
                    return true
                }
            }
            else -> {
                return true
            }
        }
        mLastClickTime = time

        //点击后不能立即创建，要等待确认弹窗，即一定要有他的弹窗确认
        val annotPos = floatArrayOf(0f, 0f)
        // A value of -1 means no page was resolved; onConfirm then creates nothing.
        var pageIndex = -1
        val baseLogic2 = mController.renderView!!.baseLogic
        if (baseLogic2 is PagesMgr) {
            val pagesMgrBase = baseLogic2 as PagesMgr
            val pageCache = pagesMgrBase.getPageAt(x, y)
            if (pageCache != null) {
                // Converts view coordinates into that page's coordinates, the same units in which
                // the rect is later clamped against pageWidth and pageHeight.
                val apos = pagesMgrBase.toPageCoords(pageCache, x, y)
                annotPos[0] = apos[0]
                annotPos[1] = apos[1]
                pageIndex = pageCache.pageNum
            }
        }
        if (baseLogic2 is SglPagesMgr) {
            val sglPagesMgrBase = baseLogic2 as SglPagesMgr
            val pageCache = sglPagesMgrBase.currentPageCache
            if (pageCache != null) {
                // In the single-page layout the cached current page is used without testing
                // whether x and y fall on it.
                val apos = SglPagesMgrBase.toPageCoords(pageCache, x, y)
                annotPos[0] = apos[0]
                annotPos[1] = apos[1]
                pageIndex = pageCache.pageNum
            }
        }
        val editDialog = AnnotationInfoEditDialog(
                getContext(),
                1,
                null
        )
        editDialog.setOwnerActivity(AnnotationController.getInstance().activity)
        editDialog.setOnDismissListener(AnnotationDismissListener())
        // Snapshot of the resolved page index for the confirm listener.
        val finalPageIndex = pageIndex
        editDialog.setOnAnnotationConfirmListener(object : AnnotationInfoEditDialog.OnAnnotationConfirmListener {
            override fun onConfirm(type: Int, content: String?) {
                if (finalPageIndex >= 0) {
                    val pdfAnnot = PDFAnnotation.create(finalPageIndex, PDFAnnotation.Type.Text) as TextAnnotation
                    val rectWidth = 35f
                    // Builds a 35-unit square at the tap point and shifts it so the tap is its
                    // centre. A tap at (100, 200) gives (82.5, 182.5, 117.5, 217.5).
                    val r1 = RectF(annotPos[0], annotPos[1], annotPos[0] + rectWidth, annotPos[1] + rectWidth)
                    r1.offset(-r1.width() / 2f, -r1.height() / 2f)

                    val r1Width = r1.width()
                    val r1Height = r1.height()

                    val pageCache = AnnotationUtil.getPageCache(finalPageIndex)
                    // Each overflow shifts the square back onto the page while keeping its size.
                    // For example, with page width 300 and right at 310, right becomes 300 and
                    // left becomes 265.
                    if (r1.right > pageCache.pageWidth) {
                        r1.right = pageCache.pageWidth
                        r1.left = r1.right - r1Width
                    }
                    if (r1.left < 0) {
                        r1.left = 0f
                        r1.right = r1.left + r1Width
                    }
                    if (r1.top < 0) {
                        r1.top = 0f
                        r1.bottom = r1.top + r1Height
                    }
                    if (r1.bottom > pageCache.pageHeight) {
                        r1.bottom = pageCache.pageHeight
                        r1.top = r1.bottom - r1Height
                    }

                    // Color, font size and timestamp are fixed here and do not depend on the
                    // entered content.
                    val color = Color.parseColor("#2291F9")
                    val time = System.currentTimeMillis()
                    val remarkInfo = RemarkInfo(0)
                    remarkInfo.color = color
                    remarkInfo.content = content
                    remarkInfo.fontSize = 14
                    remarkInfo.timeStamp = time
                    remarkInfo.rect = r1
                    remarkInfo.annotation = pdfAnnot

                    // The info is written into the native annotation before the page refresh, so
                    // the redraw already shows the new remark.
                    AnnotationUtil.applyRemarkInfo(remarkInfo, pdfAnnot)
                    AnnotationUtil.refreshPages(finalPageIndex)

                    val operationType = OperationType.ANNOTATION_REMARK
                    // The command wraps the RemarkInfo and its annotation, so the undo stack can
                    // later remove this remark.
                    val addCommand = AnnotationAddCommand(remarkInfo, operationType, "添加备注")
                    val document = DocumentMgr.getInstance().pdfDocument
                    document!!.markModified()

                    GlobalEditUndoRedoAPI.addCommand(addCommand)
                }
            }
        })
        editDialog.show()
        return true
    }

    override fun onTouchUp(ev: MotionEvent): Boolean {
        return true
    }

    override fun onTouchMove(ev: MotionEvent): Boolean {
        return true
    }

    /**
     * The hit object is cast to PDFAnnotation, and a different type throws. The loop picks the
     * first bean on that page whose findChild matches. With no match, no sheet is shown.
     */
    override fun onHitResult(result: PDFPage.HitResult) {
        val pdfAnnotation = result.obj as PDFAnnotation
        val annotations = AnnotationDatas.getPageAnnotations(pdfAnnotation.pageNum)
        var parent: AnnotationBean? = null
        for (annotationBean in annotations) {
            if (annotationBean.findChild(pdfAnnotation) != null) {
                parent = annotationBean
                break
            }
        }
        if (parent != null) {
            //详情bottomDialog
            val dialog = AnnotationBottomSheetDialog(
                    AnnotationController.getInstance().activity, parent
            )
            dialog.showSheet()
        }
    }

}
