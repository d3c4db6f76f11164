/*
 * Holds the mode-dependent parts of the render view (render, base logic, read manager, scroll
 * manager, gesture dispatch and controller views) and swaps them when the view mode changes.
 * initManagers carries the current page over from the old parts, and for some modes the zoom scale
 * too. It then tears down mode-specific decors, releases everything, asks the IControllerFactory
 * given to setControllerFactory for a new set and wires those parts together. Drawing, scrolling,
 * layout and orientation callbacks go to whichever parts are current, and onDestroy releases them.
 * The factory must be set before initManagers, because every part comes from it.
 */
package com.misavan.pdf.reader.reader

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import app.pdf.common.ui.OrientationActivity
import com.misavan.pdf.reader.controller.gestrue.BaseGestureDispatch
import com.misavan.pdf.reader.controller.gestrue.IGestureDispatch
import com.misavan.pdf.reader.reader.attached.IAttachedView
import com.misavan.pdf.reader.reader.baseframe.IBaseLogic
import com.misavan.pdf.reader.reader.controller.ControllerViews
import com.misavan.pdf.reader.reader.controller.IReadManager
import com.misavan.pdf.reader.reader.controller.ReadManagerExpand
import com.misavan.pdf.reader.reader.controller.menu.IMenu
import com.misavan.pdf.reader.reader.controller.page.PageReadMgrExpand
import com.misavan.pdf.reader.reader.controller.readparams.JumpParams
import com.misavan.pdf.reader.reader.controller.readparams.PageJumpParams
import com.misavan.pdf.reader.reader.controller.readparams.ReflowJumpParams
import com.misavan.pdf.reader.reader.controller.readparams.SinglePageJumpParams
import com.misavan.pdf.reader.reader.controller.reflow.ReflowReadMgrExpand
import com.misavan.pdf.reader.reader.controller.scroll.IScrollManager
import com.misavan.pdf.reader.reader.decorators.DecorName
import com.misavan.pdf.reader.reader.decorators.DecorsFactory
import com.misavan.pdf.reader.reader.decorators.IDecorRender
import com.misavan.pdf.reader.reader.decorators.selection.SelectionBase
import com.misavan.pdf.reader.reader.render.RenderBase
import com.misavan.pdf.reader.utils.MathUtil
import pdfview.callbacks.ViewRectUpdater

open class PDFRenderViewLogic : PDFRenderViewSurface, OrientationActivity.OnOrientationChangedListener {

    companion object {
        /**
         * Mode code meaning there is no previous mode; initManagers then skips saving state and
         * tearing down decors.
         */
        val MODE_NONE = 0
    }

    /**
     * Set by initManagers and cleared by releaseResources; it guards the dispose calls, so a
     * second release does nothing.
     */
    var hasInit: Boolean = false
    var renderBase: RenderBase? = null
    var baseLogic: IBaseLogic? = null
    var readManager: IReadManager? = null
    /**
     * Unlike the per-mode parts, this object lives as long as the view; each initManagers only
     * releases it and gives it a new mode expand.
     */
    var readManagerExpand: ReadManagerExpand? = ReadManagerExpand(this)
    var scrollManager: IScrollManager? = null
    var gestureDispatch: IGestureDispatch? = null
    var controllerViews: ControllerViews? = null
    /** The text selection: the SELECTION decor that the mode's render attached. */
    val selection: SelectionBase?
        get() = renderBase?.getDecor(DecorName.SELECTION) as? SelectionBase
    private var controllerFactory: IControllerFactory? = null
    var menuUtil: IMenu? = null
    var attachedView: IAttachedView? = null
    /**
     * Scale saved when leaving mode 1 or 4, which jumpToPage reuses for mode 1; 0 means no scale
     * was recorded.
     */
    private var mPageModeScale: Float = 0f

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        DecorsFactory.getInstance().setRenderView(this)
        // The shared no-op scroll manager keeps scrollManager non-null until initManagers installs
        // a real one.
        scrollManager = BaseControllerFactory.getEmptyScrollMgr()
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        DecorsFactory.getInstance().setRenderView(this)
        scrollManager = BaseControllerFactory.getEmptyScrollMgr()
    }

    fun setControllerFactory(controllerFactory: IControllerFactory?) {
        this.controllerFactory = controllerFactory
    }

    final override fun onLayoutChanged() {
        // The ViewRectUpdater runs 200 ms after the layout change is reported.
        postDelayed(ViewRectUpdater(), 200)
    }

    final override fun drawContent(canvas: Canvas?, visibleRect: Rect?) {
        // Draws only once a render exists; with a render present, both arguments must be non-null
        // or the !! throws.
        renderBase?.doDraw(canvas!!, visibleRect!!)
    }

    final override fun computeScroll() {
        // Before initManagers this reaches the no-op manager, and after releaseResources the null
        // check skips the call.
        scrollManager?.computeScroll()
    }

    final override fun onOrientationChanged() {
        val menuUtil = menuUtil
        // The menu is closed only when it accepts touch, while the text selection is always
        // cleared.
        if (menuUtil != null && menuUtil.isTouchEnabled()) {
            menuUtil.dismiss()
        }
        dismissSelection()
    }

    /**
     * Builds jump parameters for mode from getMCurPageNum. A mode other than 1, 2 or 4 leaves them
     * null, and then nothing happens; autoSave 0 likewise skips the jump.
     */
    fun jumpToPage(autoSave: Int, mode: Int) {
        var jumpParams: JumpParams? = null
        when (mode) {
            1 -> {
                val pageBuilder = PageJumpParams.Builder()
                // A saved scale of about 0 selects scale type 0 with no explicit scale; otherwise
                // type 2 carries the saved value. Example: leaving mode 1 at scale 1.5 and later
                // coming back jumps with type 2 and scale 1.5.
                val zoom = MathUtil.isNearlyEqual(mPageModeScale, 0f)
                pageBuilder.setPageNum(getMCurPageNum()).setOffsetX(0f).setOffsetY(0f)
                if (zoom) {
                    pageBuilder.setScaleType(0)
                } else {
                    pageBuilder.setScaleType(2).setScale(mPageModeScale)
                }
                jumpParams = pageBuilder.build()
            }
            2 -> {
                val builder = ReflowJumpParams.Builder()
                jumpParams = builder.setPageNum(getMCurPageNum()).setOffset(0).build()
            }
            4 -> {
                val sglPageBuilder = SinglePageJumpParams.Builder()
                jumpParams = sglPageBuilder.setPageNum(getMCurPageNum()).build()
            }
        }
        if (autoSave != 0 && jumpParams != null) {
            // Requires initManagers to have set readManager.
            readManager!!.startJump(jumpParams, null)
        }
    }

    /** A tap first dismisses a text selection, and is then used up. */
    fun interceptSingleTap(): Boolean = dismissSelection()

    /**
     * Returns true only when a selection with a range existed and was cleared, which is what lets
     * interceptSingleTap consume the tap.
     */
    fun dismissSelection(): Boolean {
        selection?.let {
            if (it.hasRange()) {
                it.clearSelection()
                return true
            }
        }
        return false
    }

    /** A menu for a picked image replaces the text selection. */
    fun prepareMenu() {
        dismissSelection()
    }

    fun onDecorAttached() {
        PDFRenderViewSurface.requestRender(this)
    }

    /** A drag began: an open context menu closes. */
    fun onScrollStart() {
        menuUtil?.let {
            if (it.isMenuShowing()) it.dismiss()
        }
    }

    fun setRenderRect(rect: RectF) {
        // Valid only after initManagers, because baseLogic is dereferenced with !!.
        baseLogic!!.onPageRectChanged(rect)
    }

    /**
     * Disposes the read manager, scroll manager, render, base logic, gesture dispatch and
     * controller views in that order, then drops the references; each must be non-null while
     * hasInit is true. Before the first initManagers this does nothing, and the constructor's
     * no-op scroll manager stays in place.
     */
    fun releaseResources() {
        if (hasInit) {
            readManager!!.dispose()
            scrollManager!!.dispose()
            renderBase!!.dispose()
            baseLogic!!.dispose()
            gestureDispatch!!.dispose()
            controllerViews!!.dispose()
            readManager = null
            scrollManager = null
            renderBase = null
            baseLogic = null
            gestureDispatch = null
            controllerViews = null
            hasInit = false
        }
    }


    override fun getReadBGMode(): Int {
        return super.getReadBGMode()
    }

    override fun setReadBGMode(readBGMode: Int) {
        super.setReadBGMode(readBGMode)
        // The render receives the value stored by super, not the argument itself.
        renderBase?.setReadBGMode(getMReadBGMode())
    }

    fun onDestroy() {
        // The expand is destroyed before the per-mode parts are released, and menuUtil and
        // attachedView are dropped last.
        readManagerExpand!!.destroy()
        releaseResources()
        menuUtil = null
        attachedView = null
    }

    open fun setFirstPageVisible(visible: Boolean) {}


    /**
     * currMode is the mode being left and viewMode the one being entered.
     */
    fun initManagers(currMode: Int, viewMode: Int) {
        if (currMode != MODE_NONE) {
            // Reads the page from the old read manager before it is released, so the new mode
            // starts at the same page.
            readManager?.let {
                this.setMCurPageNum(readManager!!.getCurrentPageNum())
            }
        }
        // Nothing is rebuilt when a previous mode exists but its scroll manager or render is
        // missing.
        if (currMode == MODE_NONE || (scrollManager != null && renderBase != null)) {
            when (currMode) {
                // Teardown of the old mode: modes 1 and 4 save the zoom scale, mode 1 detaches the
                // annotation-shape control view decor, and mode 2 detaches the battery-and-time
                // page decor it attached on entry.
                1 -> {
                    mPageModeScale = scrollManager!!.getScale()
                    renderBase!!.detachDecor(DecorName.ANNOTATIONSHAPE_CONTROL, IDecorRender.DecorType.decor_view)
                }
                2 -> renderBase!!.detachDecor(DecorName.BATTERYANDTIMETIPS, IDecorRender.DecorType.decor_page)
                4 -> mPageModeScale = scrollManager!!.getScale()
            }
            releaseResources()
            // Base logic is created before the read manager, because the factory builds the read
            // manager from this view's baseLogic.
            controllerViews = controllerFactory?.getControllerViews()
            baseLogic = controllerFactory?.getBaseLogic(viewMode)
            renderBase = controllerFactory?.getRender(viewMode, getMReadBGMode())
            scrollManager = controllerFactory?.getScrollManager(viewMode)
            readManager = controllerFactory?.getReadMgr(viewMode)
            val dispatch: BaseGestureDispatch? = controllerFactory?.getGestureDispatch(viewMode)
            gestureDispatch = dispatch
            // The gesture dispatch is bound to the new scroll manager and the render to the new
            // read manager; a null dispatch from the factory leaves touch events unhandled.
            dispatch?.setScrollManager(scrollManager)
            renderBase?.bindReadManager(readManager)
            hasInit = true
            readManagerExpand!!.release()
            // Only modes 1 and 2 get an expand, so in mode 4 the expand stays released. The reflow
            // expand needs this view to be a PDFRenderView, or the cast throws.
            when (viewMode) {
                1 -> readManagerExpand!!.setPageExpand(PageReadMgrExpand(this))
                2 -> {
                    readManagerExpand!!.setReflowExpand(ReflowReadMgrExpand(this as PDFRenderView))
                    renderBase!!.attachDecor(DecorName.BATTERYANDTIMETIPS, IDecorRender.DecorType.decor_page)
                }
            }
        }
    }

    final override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        if (w == oldw && h == oldh) {
            return
        }
        // Only real size changes reach the ViewRectService singleton.
        ViewRectService.getInstance().setViewSize(w, h)
    }

}
