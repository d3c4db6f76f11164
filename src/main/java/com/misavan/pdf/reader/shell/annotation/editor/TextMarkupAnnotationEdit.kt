/*
 * Lets the user adjust or recolor a selected text-markup annotation by linking it to the render
 * view's text selection. On selection, the annotation's quad rects are turned into character
 * positions and set as the selection range. Touches then go to the select controller. On release,
 * if either selection endpoint moved, the annotation's quads are replaced with the selection's
 * range rectangles. The appearance is then rebuilt, the file saved, an undo command added and the
 * old and new areas repainted. Color changes and deletion use the same save, record and refresh
 * order, and mScreenRect caches the annotation's view-space bounds for getRect.
 */
package com.misavan.pdf.reader.shell.annotation.editor

import android.graphics.Point
import android.graphics.RectF
import android.view.MotionEvent
import com.misavan.pdf.reader.controller.mode.ReadModeStateMgr
import com.misavan.pdf.reader.datacenter.AnnotationStates
import com.misavan.pdf.reader.reader.baseframe.page.PagesMgr
import com.misavan.pdf.reader.reader.baseframe.singlepagenew.SglPageCache
import com.misavan.pdf.reader.reader.baseframe.singlepagenew.SglPagesMgr
import com.misavan.pdf.reader.reader.baseframe.singlepagenew.SglPagesMgrBase
import com.misavan.pdf.reader.shell.annotation.AnnotationController
import com.misavan.pdf.reader.shell.annotation.AnnotationUtil
import com.misavan.pdf.reader.shell.annotation.command.AnnotationDeleteCommand
import com.misavan.pdf.reader.shell.annotation.command.AnnotationEditCommand
import com.misavan.pdf.reader.shell.annotation.common.IAnnotationStackInfo
import com.misavan.pdf.reader.shell.annotation.creator.textmarkup.AnnotationSelectController
import com.misavan.pdf.reader.shell.annotation.creator.textmarkup.TextMarkupInfo
import com.misavan.pdf.reader.shell.edit.undo.GlobalEditUndoRedoAPI
import com.misavan.pdf.reader.shell.edit.undo.OperationType
import com.pelveno.core.annot.PDFAnnotation
import com.pelveno.core.annot.TextMarkupAnnotation
import com.pelveno.core.common.BasePageCache
import com.pelveno.core.select.CharPosition
import com.pelveno.core.select.PDFPageSelector
import com.pelveno.core.shared.pagecache.PDFPageService
import com.pelveno.core.std.PDFPage
import com.misavan.pdf.reader.reader.controller.select.SelectionUtil

class TextMarkupAnnotationEdit : BaseAnnotationEdit<Any?, IAnnotationStackInfo?, PDFAnnotation?>() {

    /**
     * Annotation bounds in view coordinates, built by updateScreenRect. It is emptied on deselect
     * or when the annotation is invalid, and set to null by release.
     */
    private var mScreenRect: RectF? = null

    /**
     * Touch down, scroll and plain touch events all go through handleTouch, so they share its
     * movement and snapshot state.
     */
    override fun onTouchDown(e: MotionEvent): Boolean = handleTouch(e)
    /**
     * The text under a valid markup is selected again; an invalid one leaves no selection.
     */
    override fun onAnnotationChanged(){
        // The result of getCharPositionsForRects is used as a start and end pair at indices 0 and
        // 1.
        val annotation = mAnnotation as TextMarkupAnnotation
        if(isAnnotationValid(annotation)){
            //选中注释覆盖的文字
            val pageNum = annotation.pageNum
            val quadRects = annotation.getQuadRects()
            val selector: PDFPageSelector? = getRenderView().selection?.pageSelector
            // If there is no selection, no selector or no positions, the let block is skipped and
            // the current selection is left as it was.
            selector?.getCharPositionsForRects(pageNum, quadRects)?.let { getRenderView().selection?.setRange(it[0], it[1]) }
        } else {
            getRenderView().selection?.clearSelection()
        }
    }

    /**
     * Set in onAnnotationSelected and cleared in onAnnotationDeselected. handleTouch and isHit
     * dereference it with !!, so they need a selected annotation.
     */
    private var mSelectController: AnnotationSelectController? = null
    /**
     * Turns true once SelectionUtil.isMoved reports movement away from the down point, and stays
     * true until up or cancel.
     */
    private var mIsMoving = false
    private val mLastActionDownPoint = Point()
    /**
     * Selection start and end saved on ACTION_DOWN and compared on up or cancel to decide whether
     * the quads must be rewritten.
     */
    private var mLastCharPosArray: Array<CharPosition?>? = null

    fun handleTouch(e: MotionEvent): Boolean {
        // If the select controller does not take the event, false is returned and no state here
        // changes.
        if (mSelectController!!.dispatchTouchEvent(e)) { } else {
            return false
        }
        var x = e.x
        var y = e.y
        // Negative coordinates are raised to 0 before they are stored or compared.
        x = Math.max(0f, x)
        y = Math.max(0f, y)
        val action = e.actionMasked
        when (action) {
            MotionEvent.ACTION_DOWN -> {
                mLastCharPosArray = arrayOf(getRenderView().selection!!.startCharPosition, getRenderView().selection!!.endCharPosition)
                mIsMoving = false
                mLastActionDownPoint.set(x.toInt(), y.toInt())
            }
            MotionEvent.ACTION_MOVE -> {
                if (!mIsMoving) {
                    mIsMoving = SelectionUtil.isMoved(mLastActionDownPoint, x, y)
                }
                if (mIsMoving) {
                    // The menu is hidden only while dragging and is shown again on up or cancel,
                    // whether or not anything moved.
                    setShowMenu(false)
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                val newCharPosArray = arrayOf(getRenderView().selection!!.startCharPosition, getRenderView().selection!!.endCharPosition)

                var isCharPosChanged = false
                // A slot counts as changed only if its new position is non-null and differs from
                // the snapshot. For example, an unchanged start with an end moved by one character
                // gives true, and a null new end is ignored. Without a down snapshot, nothing
                // counts as changed.
                if (mLastCharPosArray != null && 2 == mLastCharPosArray?.size) {
                    for (i in 0..1) {
                        if (null != newCharPosArray[i] && newCharPosArray[i] != mLastCharPosArray?.get(i)) {
                            isCharPosChanged = true
                            break
                        }
                    }
                }
                if (isCharPosChanged) {
                    if (isAnnotationValid(mAnnotation)) {
                        // The dirty rect first takes the old bounds and is expanded again with the
                        // new bounds further down. The refresh therefore covers both where the
                        // markup was and where it now is.
                        clearDirtyRect()
                        //更新dirty rect
                        expandDirtyRect(mAnnotation)
                        //1.保存之前的信息
                        val info = buildInfo(mAnnotation as TextMarkupAnnotation)
                        // The original quad list is kept for undo before info.quadPoints is
                        // reassigned to the selection's rectangles.
                        val oldQuads = info.quadPoints
                        //2.更新为新的信息
                        info.quadPoints = getRenderView().selection!!.rangePositions as List<RectF>
                        (mAnnotation as TextMarkupAnnotation).native_removeAllQuadPoints((mAnnotation as TextMarkupAnnotation).getNativeHandle())
                        (mAnnotation as TextMarkupAnnotation).addQuadRects(info.quadPoints)
                        (mAnnotation as TextMarkupAnnotation).setColor(info.color)
                        (mAnnotation as TextMarkupAnnotation).updateAppearance()
                        // The whole parent file is saved after every adjustment, before the undo
                        // command is added.
                        PDFPageService.getInstance().getPage((mAnnotation as TextMarkupAnnotation).pageNum).parentFile.save()
                        GlobalEditUndoRedoAPI.addCommand(AnnotationEditCommand(mAnnotation!!, oldQuads = oldQuads,
                                newQuads = info.quadPoints, operationType = OperationType.ANNOTATION_EDIT, description = "调整标记"))
                        expandDirtyRect(mAnnotation)
                        AnnotationUtil.refreshRect(this.mDirtyRect.getDirtyRectF(), (mAnnotation as TextMarkupAnnotation).pageNum)
                        this.clearDirtyRect()
                    }
                    //注意更新screen rect，触发重新绘制
                    updateScreenRect(mAnnotation!!)
                }

                // Resetting here makes the next gesture start with no movement and a cleared down
                // point.
                mIsMoving = false
                mLastActionDownPoint.set(0, 0)
                setShowMenu(true)
            }
        }
        return true
    }

    /**
     * Maps the annotation's page-space rect into view space, based on read mode. Page mode uses
     * PagesMgr.mapRectOnPage. Scroll mode maps only when the page is cached. Any other case gives
     * an empty rect. The rect comes from anno, but the page number comes from mAnnotation.
     */
    fun updateScreenRect(anno: PDFAnnotation) {
        var screenRect: RectF? = null
        if (!isAnnotationValid(anno)) {
            // An invalid annotation empties the cached rect in place instead of replacing it.
            mScreenRect!!.setEmpty()
            return
        }
        val rectf = RectF()
        anno.getRectInto(rectf)
        val pageNo = (mAnnotation as TextMarkupAnnotation).pageNum
        val controller = AnnotationController.getInstance();
        val renderLogic = controller.renderView
        if (ReadModeStateMgr.getInstance().isPageMode()) {
            screenRect = (renderLogic.baseLogic as PagesMgr).mapRectOnPage(rectf, pageNo)
        } else if (ReadModeStateMgr.getInstance().isScrollMode()) {
            val baseLogic: SglPagesMgrBase = renderLogic.baseLogic as SglPagesMgr
            // If the page is not cached, screenRect stays null and an empty RectF is stored below.
            val cache = getRenderView().readManagerExpand!!.getPageCacheByNum(pageNo) as SglPageCache?
            if (cache != null) {
                screenRect = baseLogic.mapRectForPage(rectf, pageNo)
            }
        }

        mScreenRect = screenRect ?: RectF()
    }

    /**
     * A color of 0 returns at once, so nothing is changed, saved or recorded.
     */
    override fun applyPaintAttr(attr: Any?) {
        val color = (attr as AnnotationPaintAttr).color
        if (0 == color) {
            return
        }

        // The old color is read before any change so the undo command can restore it.
        val oldColor = (mAnnotation as TextMarkupAnnotation).getColor()

        if (isAnnotationValid(mAnnotation)) {
            (mAnnotation as TextMarkupAnnotation).setColor(color)



            (mAnnotation as TextMarkupAnnotation).updateAppearance()

            //保存
            PDFPageService.getInstance().getPage((mAnnotation as TextMarkupAnnotation).pageNum).parentFile.save()

            //1.更新实际区域
            this.clearDirtyRect()
            // Recoloring does not move the bounds, so a single expand covers the area to repaint.
            expandDirtyRect(mAnnotation)

            AnnotationUtil.refreshRect(this.mDirtyRect.getDirtyRectF(), (mAnnotation as TextMarkupAnnotation).pageNum)

            this.clearDirtyRect()
        }

        //保存状态下次使用
        AnnotationStates.instance().setState(
                when (mAnnotation!!.type) {
                    // Stores the color as the default for the next annotation of this kind. A Line
                    // with endings None/None maps to Line and None/OpenArrow maps to ArrowLine.
                    // Other endings, other stamp icons and unlisted types pass null.
                    PDFAnnotation.Type.Square -> AnnotationStates.AnnotationStatesType.Square
                    PDFAnnotation.Type.Circle -> AnnotationStates.AnnotationStatesType.Circle
                    PDFAnnotation.Type.Line -> {
                        val lineEndings = mAnnotation!!.getLineEndings()
                        if ("None" == lineEndings[0] && "None" == lineEndings[1]) {
                            AnnotationStates.AnnotationStatesType.Line
                        } else if ("None" == lineEndings[0] && "OpenArrow" == lineEndings[1]) {
                            AnnotationStates.AnnotationStatesType.ArrowLine
                        } else {
                            null
                        }
                    }
                    PDFAnnotation.Type.Stamp -> when (mAnnotation!!.getIconName()) {
                        "Check" -> AnnotationStates.AnnotationStatesType.Check
                        "Cross" -> AnnotationStates.AnnotationStatesType.Cross
                        else -> null
                    }
                    PDFAnnotation.Type.Underline -> AnnotationStates.AnnotationStatesType.Underline
                    PDFAnnotation.Type.Highlight -> AnnotationStates.AnnotationStatesType.Highlight
                    PDFAnnotation.Type.StrikeOut -> AnnotationStates.AnnotationStatesType.StrikeOut
                    else -> null
                }, color)

        // The operation type follows the markup type, and any non-markup type falls back to
        // ANNOTATION_EDIT.
        GlobalEditUndoRedoAPI.addCommand(AnnotationEditCommand(
                mAnnotation!!
                , oldColor = oldColor
                , newColor = color
                , operationType = when ((mAnnotation as TextMarkupAnnotation).type) {
            PDFAnnotation.Type.Highlight -> OperationType.ANNOTATION_HIGHLIGHT
            PDFAnnotation.Type.Underline -> OperationType.ANNOTATION_UNDERLINE
            PDFAnnotation.Type.StrikeOut -> OperationType.ANNOTATION_STRIKEOUT
            else -> OperationType.ANNOTATION_EDIT
        }
                , description = "更改颜色"))
    }

    /**
     * Builds a new attribute object on each call, holding only the annotation's current color.
     */
    override fun getPaintAttr(): AnnotationPaintAttr? {
        val attr = AnnotationPaintAttr()
        attr.color = (mAnnotation as TextMarkupAnnotation).getColor()
        return attr
    }

    /**
     * Only the select controller's handles count as hits, tested at integer-truncated coordinates.
     */
    override fun isHit(x: Float, y: Float): Boolean = mSelectController!!.hitTestHandle(x.toInt(), y.toInt())

    override fun onAnnotationSelected(result: PDFPage.HitResult, cache: BasePageCache) {
        super.onAnnotationSelected(result, cache)
        // The screen rect is computed before the controller and selection range are set up. This
        // mapping uses mAnnotation, while the quads below come from result.obj.
        updateScreenRect(mAnnotation!!)

        mSelectController = getRenderView().controllerViews!!.getOrCreateView(4) as AnnotationSelectController?

        val annotation = result.obj as PDFAnnotation
        //选中注释覆盖的文字
        val pageNum = cache.pageNum
        // The page number comes from the page cache passed in, not from the annotation.
        val quadRects = (annotation as TextMarkupAnnotation).getQuadRects()
        val selector: PDFPageSelector? = getRenderView().selection?.pageSelector
        selector?.getCharPositionsForRects(pageNum, quadRects)?.let { getRenderView().selection?.setRange(it[0], it[1]) }
    }
    /**
     * Clears the text selection, empties the screen rect and drops the controller, so no handle
     * hits or touch handling work until the next selection.
     */
    override fun onAnnotationDeselected() {
        super.onAnnotationDeselected()
        getRenderView().selection?.clearSelection()
        mScreenRect?.setEmpty()
        mSelectController = null
    }


    override fun delete() {
        // The info snapshot is taken before remove() so the delete command holds the color, quads
        // and bounds as they were.
        val delInfo = buildInfo(mAnnotation as TextMarkupAnnotation)
        delInfo.annotation = mAnnotation as TextMarkupAnnotation
        // Highlight, underline and strike-out each map to their own operation type. Any other type
        // uses ANNOTATION_EDIT, which then selects the generic description.
        val uType =
            when ((mAnnotation as TextMarkupAnnotation).type) {
                PDFAnnotation.Type.Highlight -> OperationType.ANNOTATION_HIGHLIGHT
                PDFAnnotation.Type.Underline -> OperationType.ANNOTATION_UNDERLINE
                PDFAnnotation.Type.StrikeOut -> OperationType.ANNOTATION_STRIKEOUT
                else -> OperationType.ANNOTATION_EDIT
            }
        val desc =
            when (uType) {
                OperationType.ANNOTATION_HIGHLIGHT -> "删除高亮"
                OperationType.ANNOTATION_UNDERLINE -> "删除下划线"
                OperationType.ANNOTATION_STRIKEOUT -> "删除删除线"
                OperationType.ANNOTATION_REMARK -> "删除备注"
                OperationType.ANNOTATION_INK -> "删除手写"
                OperationType.ANNOTATION_TYPEWRITER -> "删除打字机"
                else -> "删除注释"
            }
        val delCmd = AnnotationDeleteCommand(delInfo, uType, desc, true)

        //删除之前保存页码
        var pageNo = (mAnnotation as TextMarkupAnnotation).pageNum

        val dirtyRect = RectF()
        (mAnnotation as TextMarkupAnnotation).getRectInto(dirtyRect)

        //删除
        (mAnnotation as TextMarkupAnnotation).remove()


        //添加删除命令
        GlobalEditUndoRedoAPI.addCommand(delCmd)

        //清除之前的
        getRenderView().selection?.clearSelection()

        //更新
        dirtyRect.top -= 2.toFloat()
        // The rect's top was reduced by 2 just before this, widening the repainted area on that
        // side.
        AnnotationUtil.refreshRect(dirtyRect, pageNo)
        refreshAnnotationView();
    }

    companion object {
        @JvmStatic
        fun buildInfo(annotation: TextMarkupAnnotation): TextMarkupInfo{
            val info = TextMarkupInfo()
            info.color = annotation.color
            info.quadPoints = annotation.getQuadRects()
            annotation.getRectInto(info.dirRectF)
            info.annotation = annotation
            return info
        }
    }

    override fun getType(): PDFAnnotation.Type? {
        // Returns null for an invalid annotation, so callers cannot rely on a type at that point.
        if (!isAnnotationValid(mAnnotation)) {
            return null
        }
        return (mAnnotation as TextMarkupAnnotation).type
    }

    /**
     * Null before updateScreenRect has run and after release. Empty after deselect or for an
     * invalid annotation.
     */
    override fun getRect(): RectF? = mScreenRect


    /**
     * Setting the annotation to null after the base release means any later call that casts
     * mAnnotation will fail.
     */
    override fun release() {
        super.release()
        mScreenRect = null
        mAnnotation = null
    }


    override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
        // Only the current event e2 is passed on, so the start event and the distances are
        // ignored.
        return handleTouch(e2)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        return handleTouch(event)
    }
}
