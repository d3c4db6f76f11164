/*
 * Edits a selected text (note) annotation: it shows a box around the note, lets the user drag it
 * within its page, and deletes it, recording moves and deletions as undoable commands. The box,
 * rectDrawF, is kept in view coordinates and grown by offset on each side. Selection builds it
 * from the annotation's page rect, onScroll moves it in place, and the next onTouchDown after a
 * scroll maps it back to page coordinates and writes it into the annotation. While selected, the
 * object is registered with UndoRefreshManager under the note's page number, so undo and redo can
 * repaint it.
 */
package com.misavan.pdf.reader.shell.annotation.editor

import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.util.Log
import android.view.MotionEvent
import com.misavan.pdf.reader.R
import com.misavan.pdf.reader.controller.docmanager.DocumentMgr
import com.misavan.pdf.reader.controller.mode.ReadModeStateMgr
import com.misavan.pdf.reader.reader.baseframe.page.PageCache
import com.misavan.pdf.reader.reader.baseframe.page.PagesMgr
import com.misavan.pdf.reader.reader.baseframe.singlepagenew.SglPageCache
import com.misavan.pdf.reader.reader.baseframe.singlepagenew.SglPagesMgr
import com.misavan.pdf.reader.reader.baseframe.singlepagenew.SglPagesMgrBase
import com.misavan.pdf.reader.shell.annotation.AnnotationController
import com.misavan.pdf.reader.shell.annotation.AnnotationUtil
import com.misavan.pdf.reader.shell.annotation.command.AnnotationDeleteCommand
import com.misavan.pdf.reader.shell.annotation.command.AnnotationEditCommand
import com.misavan.pdf.reader.shell.annotation.common.IAnnotationStackInfo
import com.misavan.pdf.reader.shell.annotation.creator.remark.RemarkInfo
import com.misavan.pdf.reader.shell.edit.undo.GlobalEditUndoRedoAPI
import com.misavan.pdf.reader.shell.edit.undo.IUndoRefreshable
import com.misavan.pdf.reader.shell.edit.undo.OperationType
import com.misavan.pdf.reader.shell.edit.undo.UndoRefreshManager
import com.pelveno.core.annot.PDFAnnotation
import com.pelveno.core.annot.TextAnnotation
import com.pelveno.core.common.BasePageCache
import com.pelveno.core.std.PDFPage
import com.pelveno.tool.util.PDFENV
import java.util.Date

/**
 * 便签注释编辑类
 *
 */
class RemarkAnnotationEdit : BaseAnnotationEdit<Any?, IAnnotationStackInfo?, PDFAnnotation?>(), IUndoRefreshable {
    /**
     * Selection box in view coordinates, outset by offset; null until the first selection, and
     * onDraw and onScroll require it to be non-null.
     */
    private var rectDrawF: RectF? = null
    /**
     * Annotation rect in page coordinates as it was before a drag; it is the undo start position
     * and is cleared once a drag is committed or the edit is cancelled.
     */
    private var mOriginalRect: RectF? = null

    /**
     * With a factor of 1, every scale mapping below, pivoting on the rect's top-left corner,
     * leaves the rect unchanged.
     */
    private val pdfScaleValue = 1.0f

    private var detectMatrix: Matrix? = null
    /**
     * Set by onScroll and consumed by the next onTouchDown, which commits a move only when this is
     * true.
     */
    private var isScroll = false
    private val offset: Int

    private val mPaint = Paint()

    init {
        mPaint.isAntiAlias = true
        mPaint.strokeCap = Paint.Cap.ROUND
        mPaint.style = Paint.Style.STROKE
        val context = BaseAnnotationEdit.getRenderView().resources
        mPaint.color = context.getColor(R.color.anno_rect)
        mPaint.strokeWidth = context.getDimension(R.dimen.sel_border)
        offset = context.getDimensionPixelOffset(R.dimen.anno_offset)
    }

    override fun onAnnotationChanged() {
        updateRectFromAnnotation()
        invalidateView()
    }

    /**
     * Reads the note's rect, maps it to view coordinates and grows it by offset; with offset 8, a
     * mapped rect (100,100,200,150) becomes (92,92,208,158). An invalid annotation leaves the box
     * as it was; an empty mapping leaves it empty, without the margin.
     */
    fun updateRectFromAnnotation() {
        if (!isAnnotationValid(mAnnotation)) return

        // 计算需要更新的Rect区域
        rectDrawF = RectF()
        (mAnnotation as TextAnnotation).getRectInto(rectDrawF)

        // 转换坐标
        rectDrawF = convertToPageRect(rectDrawF!!)
        if (rectDrawF!!.isEmpty) return

        // 考虑偏移量
        val mappingMatrix = Matrix()
        mappingMatrix.setScale(
            1.0f / pdfScaleValue, 1.0f / pdfScaleValue, rectDrawF!!.left, rectDrawF!!.top
        )
        mappingMatrix.mapRect(rectDrawF)
        rectDrawF!!.inset(-offset.toFloat(), -offset.toFloat())
    }

    // 辅助方法：坐标转换
    fun convertToPageRect(rect: RectF): RectF {
        val pageNum: Int = mAnnotation!!.getPageNum()

        val obtainAnnotationRect: RectF?

        val baseLogic = AnnotationController.getInstance().renderView

        // 转化成控件坐标
        if (ReadModeStateMgr.getInstance().isPageMode()) {
            val pagesMgr: PagesMgr = baseLogic.baseLogic as PagesMgr
            obtainAnnotationRect = pagesMgr.mapRectOnPage(rect, pageNum)
        } else if (ReadModeStateMgr.getInstance().isScrollMode()) {
            if ((baseLogic.baseLogic as SglPagesMgr).getCurrentPageCache().pageNum == pageNum) {
                obtainAnnotationRect = (baseLogic.baseLogic as SglPagesMgr).mapRectForPage(
                    rect, pageNum
                )
            } else {
                obtainAnnotationRect = null
            }
        } else {
            obtainAnnotationRect = null
        }

        return RectF(obtainAnnotationRect)
    }

    override fun applyPaintAttr(attr: Any?) {
        attr as AnnotationPaintAttr?
    }

    override fun onUndoRefresh() {
        onRefresh()
    }

    /**
     * Exceptions from invalidate are printed, not rethrown.
     */
    override fun onRefresh() {
        try {
            AnnotationController.getInstance().annotationEdit.invalidate()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun release() {
        super.release()
        if (mAnnotation != null) {
            UndoRefreshManager.getInstance().unregister((mAnnotation as TextAnnotation).getPageNum())
        }
    }

    /**
     * A missing or invalid note loses its box and its undo registration. A valid note gets its box
     * rebuilt, and any uncommitted drag is discarded, so the next touch-down does not commit it.
     */
    fun cancelEdit() {
        try {
            if (mAnnotation == null || !(mAnnotation as TextAnnotation).isValid()) {
                if (rectDrawF != null) {
                    rectDrawF!!.setEmpty()
                }
                if (mAnnotation != null) {
                    //刷新撤销栈中的便签批注
                    UndoRefreshManager.getInstance().unregister(mAnnotation!!.getPageNum())
                }
                refreshAnnotationView()
                AnnotationController.getInstance().annotationEdit.invalidate()
            } else {
                updateRectFromAnnotation()
                mOriginalRect = null
                isScroll = false
                AnnotationController.getInstance().annotationEdit.invalidate()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun getPaintAttr(): AnnotationPaintAttr? {
        return null
    }

    override fun getType(): PDFAnnotation.Type {
        return PDFAnnotation.Type.Text
    }

    override fun getRect(): RectF? {
        return rectDrawF
    }

    /**
     * The hit area is the box grown by a further 10 dip per side; the copy leaves rectDrawF
     * unchanged. Example: with dip 2, a box (50,50,100,100) accepts touches from (30,30) to
     * (120,120).
     */
    public override fun isHit(x: Float, y: Float): Boolean {
        val offset = 10 * PDFENV.getDip()
        val rect = RectF(rectDrawF)
        rect.inset(-offset, -offset)
        return rect.contains(x, y)
    }

    public override fun onDraw(canvas: Canvas) {
        canvas.drawRect(rectDrawF!!, mPaint)
    }

    /**
     * The first mapping only checks whether the note lies on a mappable page. If the result is
     * empty, the method returns before registering for undo refresh or notifying listeners.
     */
    override fun onAnnotationSelected(hitResult: PDFPage.HitResult?, cache: BasePageCache?) {
        super.onAnnotationSelected(hitResult, cache)
        rectDrawF = RectF()
        (mAnnotation as TextAnnotation).getRectInto(rectDrawF)
        rectDrawF = convertToPageRect(rectDrawF!!)
        if (rectDrawF!!.isEmpty) return
        updateRectFromAnnotation()
        AnnotationController.getInstance().annotationEdit.invalidate()

        //刷新撤销栈中的便签批注
        if (mAnnotation != null) {
            UndoRefreshManager.getInstance().register(mAnnotation!!.getPageNum(), this)
        }
        //发送选中事件
        if (getStack().isNeedPostEvent()) {
            val remarkInfo = buildRemarkInfo(mAnnotation as TextAnnotation)


            //通知选中注释
            getStack().notifySelected(remarkInfo)
        }
    }

    override fun onAnnotationDeselected() {
        super.onAnnotationDeselected()
        if (rectDrawF != null) {
            rectDrawF!!.setEmpty()
        }
        if (mAnnotation != null) {
            //刷新撤销栈中的便签批注
            UndoRefreshManager.getInstance().unregister(mAnnotation!!.getPageNum())
        }
    }

    /**
     * During a drag only rectDrawF moves, so this snapshot keeps holding the pre-drag position
     * until onTouchDown commits.
     */
    public override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (mAnnotation != null) {
            mOriginalRect = RectF()
            (mAnnotation as TextAnnotation).getRectInto(mOriginalRect)
        }
        return true
    }

    /**
     * After a scroll, the method strips the margin from the box, maps it to page coordinates and
     * writes it into the annotation. It then restores the box to view coordinates with the margin.
     */
    public override fun onTouchDown(event: MotionEvent?): Boolean {
        setShowMenu(true)
        if (isScroll) {
            isScroll = false

            // 1. 准备操作的 Rect (页面坐标)
            val r: RectF = rectDrawF!!
            // r is rectDrawF itself, so these steps change the drawn box until the inverse steps
            // at the end undo them.
            r.inset(offset.toFloat(), offset.toFloat())

            val mappingMatrix = Matrix()
            // 恢复到原始缩放比例
            mappingMatrix.setScale(pdfScaleValue, pdfScaleValue, r.left, r.top)
            mappingMatrix.mapRect(r)

            clearDirtyRect()
            // The old position is added while the annotation still holds it, so the repaint covers
            // the area the note leaves.
            expandDirtyRect(mAnnotation!!) // 将旧位置加入脏区
            val pageNum: Int = (mAnnotation as TextAnnotation).getPageNum()

            var annotationRect: RectF? = null



            val baseLogic = AnnotationController.getInstance().renderView

            // The mapping is chosen by the manager's concrete type; with no cached page,
            // annotationRect stays null.
            if (baseLogic.baseLogic is PagesMgr) {
                val pagesMgr: PagesMgr = baseLogic.baseLogic as PagesMgr
                val pageCache: PageCache? = pagesMgr.getPageCache(pageNum)
                if (pageCache != null) {
                    annotationRect = pagesMgr.mapRectToPage(r, pageCache)
                }
            } else if (baseLogic.baseLogic is SglPagesMgr) {
                val pagesMgr: SglPagesMgr = baseLogic.baseLogic as SglPagesMgr
                val pageCache: SglPageCache? = pagesMgr.getCacheByPage(pageNum)
                if (pageCache != null) {
                    annotationRect = SglPagesMgrBase.toPageRect(pageCache, r)
                }
            }

            // 2. 更新模型数据：将新的 Rect 设置回批注模型（更新为新位置）
            (mAnnotation as TextAnnotation).setRect(annotationRect)

            // 添加移动后的脏区 (新位置)
            expandDirtyRect(mAnnotation!!)
            val pageNumNew: Int = (mAnnotation as TextAnnotation).getPageNum()
            // The dirty region now spans both the old and the new position.
            AnnotationUtil.refreshRect(mDirtyRect.getDirtyRectF(), pageNumNew)
            DocumentMgr.getInstance().pdfDocument!!.markModified()
            clearDirtyRect()
            /**还原数据*/
            // 1. 转回原始缩放比例
            mappingMatrix.setScale(1 / pdfScaleValue, 1 / pdfScaleValue, r.left, r.top)
            mappingMatrix.mapRect(r)
            // 3. 去除 inset，得到最终尺寸
            r.inset(-offset.toFloat(), -offset.toFloat())



            // A move command is added only when the committed rect differs from the pre-drag
            // snapshot.
            if (mOriginalRect != null) {
                val dstRect = RectF()
                (mAnnotation as TextAnnotation).getRectInto(dstRect)
                if (!dstRect.equals(mOriginalRect)) {
                    val moveCommand = AnnotationEditCommand(
                        mAnnotation!!,
                        mOriginalRect!!,  // 原始位置
                        dstRect,        // 目标位置
                        null, null, null, null, null, null, null, null, // 其他参数为null
                        OperationType.ANNOTATION_REMARK,
                        "移动便签注释"
                    )
                    GlobalEditUndoRedoAPI.addCommand(moveCommand)
                }
            }
            mOriginalRect = null
            Log.d(
                "RemarkAnnotationEdit",
                "onTouchUp: " + r.toString() + " offset: " + (r.bottom - r.top)
            )
        }
        return true
    }

    /**
     * GestureDetector distances are the previous position minus the current one, so they are
     * negated; distanceX 10 shifts the box 10 px left. The note is clamped inside the page rect
     * with the margin stripped, and the model is left unchanged until onTouchDown.
     */
    public override fun onScroll(
        e1: MotionEvent?,
        e2: MotionEvent?,
        distanceX: Float,
        distanceY: Float
    ): Boolean {
        // 计算新的位置
        setShowMenu(false)
        isScroll = true
        val r: RectF = rectDrawF!!
        // 2. 应用位移到原始矩形
        r.offset(-distanceX, -distanceY)
        // 3. 恢复 Inset (使用偏移量计算)
        r.inset(offset.toFloat(), offset.toFloat())

        // 5. Matrix 重置 (用于边界检测)

        if (detectMatrix == null) detectMatrix = Matrix()
        val mappingMatrix: Matrix? = detectMatrix
        mappingMatrix?.setScale(pdfScaleValue, pdfScaleValue, r.left, r.top)
        mappingMatrix?.mapRect(r)

        val keyCode: Int = (mAnnotation as TextAnnotation).getPageNum()
        val width = r.width()
        val height = r.height()
        val cache: BasePageCache? = AnnotationUtil.getPageCache(keyCode)

        // --- 边界修正逻辑 (输出的是页面坐标系下的 Rect) ---
        if (cache != null) {
            val rectF: RectF = cache.getPageRect()
            // Clamping keeps the size: with the page's left at 0, a 40-wide rect at left -6
            // becomes left 0, right 40.
            if (rectF.contains(r) == false) {
                if (r.left <= rectF.left) {
                    r.left = rectF.left
                    r.right = r.left + width
                }
                if (r.right >= rectF.right) {
                    r.right = rectF.right
                    r.left = r.right - width
                }
                if (r.top <= rectF.top) {
                    r.top = rectF.top
                    r.bottom = r.top + height
                }
                if (r.bottom >= rectF.bottom) {
                    r.bottom = rectF.bottom
                    r.top = r.bottom - height
                }
            }
        }


        // 1. 转回原始缩放比例

        mappingMatrix?.setScale(1 / pdfScaleValue, 1 / pdfScaleValue, r.left, r.top)
        mappingMatrix?.mapRect(r)
        // 3. 去除 inset，得到最终尺寸
        r.inset(-offset.toFloat(), -offset.toFloat())

        return true
    }

    override fun delete() {
        //触发Undo
        if (mAnnotation != null) {
            // The info is built before remove(), so the delete command holds the note's rect,
            // content, color and timestamp.
            val info = buildRemarkInfo(mAnnotation as TextAnnotation)
            val cmd = AnnotationDeleteCommand(
                info,
                OperationType.ANNOTATION_REMARK,
                "删除备注",
                true
            )
            val pageNum: Int = (mAnnotation as TextAnnotation).getPageNum()
            (mAnnotation as TextAnnotation).remove()
            GlobalEditUndoRedoAPI.addCommand(cmd)
            clearDirtyRect()
            expandDirtyRect(mAnnotation!!)
            AnnotationUtil.refreshRect(mDirtyRect.getDirtyRectF(), pageNum)
            clearDirtyRect()
            DocumentMgr.getInstance().pdfDocument!!.markModified()
        }
        refreshAnnotationView()
    }

    companion object {
        @JvmStatic
        fun buildRemarkInfo(annotationInfo: TextAnnotation): RemarkInfo {
            val rect = RectF()
            val remarkInfo = RemarkInfo()
            annotationInfo.getRectInto(rect)
            remarkInfo.color = annotationInfo.getColor()
            remarkInfo.content = annotationInfo.getContent()
            remarkInfo.fontSize = annotationInfo.getFontSize().toInt()
            val date = annotationInfo.getModificationDate()
            val date2: Date? = date ?: annotationInfo.getCreationDate()
            remarkInfo.timeStamp = if (date2 == null) 0 else date2.time
            remarkInfo.rect = rect
            remarkInfo.annotation = annotationInfo
            return remarkInfo
        }
    }
}
