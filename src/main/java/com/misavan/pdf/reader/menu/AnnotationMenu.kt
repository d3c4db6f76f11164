/*
 * Builds and drives the context menu shown over an annotation that is being edited in the PDF
 * view. onCreateMenu fills the main panel with item IDs chosen by the annotation type that the
 * edit listener reports. onMenuItemClick routes each ID to deletion, a details bottom sheet, a
 * colour or stroke-width sub-panel, a font-size step, or finishing the edit. The sub-panels write
 * the picked value into the shared AnnotationPaintAttr and call saveParams, which applies it to
 * the listener and stores it as JSON for that type. computePosition anchors the menu above the
 * listener's rect, and onDestroy releases the panel, the builders and the rect.
 */
package com.misavan.pdf.reader.menu

import androidx.databinding.DataBindingUtil
import com.pelveno.tool.PdfApplication
import android.content.Context
import android.graphics.Point
import android.graphics.Rect
import android.graphics.RectF
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.RecyclerView
import app.pdf.common.ui.view.CheckLineImgView
import app.pdf.common.ui.view.CircleColorView
import com.misavan.pdf.reader.R
import com.misavan.pdf.reader.controller.adapter.IconTextItem
import com.misavan.pdf.reader.controller.docmanager.DocumentMgr
import com.misavan.pdf.reader.databinding.PdfAnnotationMenuColorChoiceBinding
import com.misavan.pdf.reader.databinding.PdfAnnotationMenuInkStrokeWidthChoiceBinding
import com.misavan.pdf.reader.reader.PDFRenderView
import com.misavan.pdf.reader.reader.controller.drawwindow.DrawWindow
import com.misavan.pdf.reader.shell.annotation.AnnotConfig
import com.misavan.pdf.reader.shell.annotation.AnnotationController
import com.misavan.pdf.reader.shell.annotation.AnnotationUtil
import com.misavan.pdf.reader.shell.annotation.IAnnotationEditListener
import com.misavan.pdf.reader.shell.annotation.bean.AnnotationBean
import com.misavan.pdf.reader.shell.annotation.bean.AnnotationDatas
import com.misavan.pdf.reader.shell.annotation.dialog.AnnotationBottomSheetDialog
import com.misavan.pdf.reader.shell.annotation.editor.AnnotationPaintAttr
import com.misavan.pdf.reader.shell.annotation.editor.BaseAnnotationEdit
import com.misavan.pdf.reader.shell.annotation.widget.adapter.SlideFactory
import com.pelveno.core.annot.PDFAnnotation
import com.pelveno.tool.util.GsonHelper
import com.pelveno.tool.util.PDFENV
import com.pelveno.tool.util.ShareUtil
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

/**
 * Context menu for one annotation edit session. mAnnotationAttr is the paint state that the
 * colour, stroke and font-size actions change in place, and annotationOp supplies the annotation,
 * its type and its rect.
 */
class AnnotationMenu(
    private val parent: PDFRenderView,
    private val mAnnotationAttr: AnnotationPaintAttr?,
    annotationOp: IAnnotationEditListener<AnnotationPaintAttr>
) : AbsContextMenu(parent) {
    private val mAnnotationEditListener: IAnnotationEditListener<AnnotationPaintAttr>? = annotationOp
    /**
     * Application context of the parent view, set in init; only the stroke-width handler reads it.
     */
    private val mContext: Context?
    private var mColorMenuBuilder: MenuPanel.MenuBuilder? = null
    /**
     * Target of the -987 back action; the !! in that branch throws if onCreateMenu never ran or
     * onDestroy cleared it.
     */
    private var mMainMenuBuilder: MenuPanel.MenuBuilder? = null
    /**
     * Set through setMenuPanel; the colour, stroke and back actions do nothing while it is null.
     */
    private var mMenuPanel: MenuPanel? = null
    /**
     * Created on the first -989 click and reused, cleared before each new content view.
     */
    private var mStrokeWidthMenuBuilder: MenuPanel.MenuBuilder? = null
    /**
     * Starts empty, so computePosition reports no position unless the listener gives a non-empty
     * rect.
     */
    private var mRectF: RectF? = RectF()
    private val areaOne: ArrayList<IconTextItem> = ArrayList<IconTextItem>()
    /**
     * Time of the last accepted click; -1 lets the first click pass the 300 ms check.
     */
    private var mLastClickTime: Long = -1


    init {
        this.mContext = parent.context.applicationContext
    }


    override fun setMenuPanel(mMenuPanel: MenuPanel?) {
        this.mMenuPanel = mMenuPanel
    }

    override fun onHidden() {}

    /**
     * The type's actions, as items of the panel: details, colour, stroke width, delete.
     */
    override fun onCreateMenu(menuBuilder: MenuPanel.MenuBuilder) {
        if (this.mMainMenuBuilder == null) {
            // Only the first builder is kept, so the back action returns to this main menu.
            this.mMainMenuBuilder = menuBuilder
        }
        // Cleared first so that a repeated onCreateMenu call does not duplicate items.
        areaOne.clear()
        // Each branch fixes the item IDs and their order; any other type, including Unknown when
        // there is no listener, yields an empty menu.
        when (annotationType) {
            PDFAnnotation.Type.Ink -> {
                areaOne.add(IconTextItem(2132017845, null, -990, false))
                // The colour item is left out only when the attribute exists and its colour is 0.
                if (mAnnotationAttr == null || mAnnotationAttr.color != 0) {
                    areaOne.add(IconTextItem(2132017842, null, -988, false))
                }
                // With a null attribute the ?. call yields null, which is not 0f, so the item is
                // added; it is hidden only for a width of exactly 0.
                if (mAnnotationAttr?.strokeWidth != 0.0f) {
                    areaOne.add(IconTextItem(2132017863, null, -989, false))
                }
                areaOne.add(IconTextItem(2132017843, null, -991, false))
            }

            // Only this type gets -981 (finish edit) and the -979/-978 font-size steps.
            PDFAnnotation.Type.FreeTextTypewriter -> {
                areaOne.add(IconTextItem(2132017845, null, -982, false))
                areaOne.add(IconTextItem(2132017846, null, -981, false))
                areaOne.add(IconTextItem(2132017958, null, -978, false))
                areaOne.add(IconTextItem(2132017959, null, -979, false))
                areaOne.add(IconTextItem(2132017842, null, -980, false))
                areaOne.add(IconTextItem(2132017843, null, -977, false))
            }

            PDFAnnotation.Type.Highlight, PDFAnnotation.Type.StrikeOut, PDFAnnotation.Type.Underline -> {
                areaOne.add(IconTextItem(2132017845, null, -990, false))
                areaOne.add(IconTextItem(2132017842, null, -988, false))
                areaOne.add(IconTextItem(2132017843, null, -991, false))
            }

            PDFAnnotation.Type.Text -> {
                areaOne.add(IconTextItem(2132017845, null, -990, false))
                areaOne.add(IconTextItem(2132017843, null, -991, false))
            }

            else -> {}
        }
        // Only the menuId and text of each item reach the builder.
        for (item in areaOne) {
            menuBuilder.addItem(item.menuId, item.text)
        }
    }


    /**
     * Receives the main-menu IDs and also -987, which the back views of the sub-panels send
     * through the companion click handlers.
     */
    override fun onMenuItemClick(itemId: Int) {
        val currentTime = System.currentTimeMillis()
        // Ignore repeated clicks within 300 ms.
        if (abs(currentTime - mLastClickTime) < 300L) {
            return
        }
        mLastClickTime = currentTime
        // The font-size steps keep the menu open for repeated taps; every other ID, back included,
        // hides it first.
        if (itemId != -979 && itemId != -978) {
            hideMenu()
        }
        // The details IDs skip this gate; for any other ID, nothing more happens when
        // checkEditable returns true for the listener's type, and the !! throws if there is no
        // listener.
        if (-990 != itemId && -982 != itemId) {
            if (AnnotationUtil.checkEditable(mAnnotationEditListener!!.getType())) {
                return
            }
        }
        when (itemId) {
            -991, -977 -> {
                var annotationBean: AnnotationBean?
                if (mAnnotationEditListener != null) {
                    // The listener must be a BaseAnnotationEdit; any other implementation makes
                    // this cast throw.
                    val buildInAnnotation = (mAnnotationEditListener as BaseAnnotationEdit<*, *, *>).annotation
                    if (buildInAnnotation != null) {
                        val pageAnnotations = AnnotationDatas.getPageAnnotations(buildInAnnotation.pageNum)
                        val it = pageAnnotations.iterator()
                        while (true) {
                            // Reset on each pass so that the loop ends with null when no bean
                            // matches.
                            annotationBean = null
                            if (!it.hasNext()) {
                                break
                            }
                            val next = it.next()
                            if (next.findChild(buildInAnnotation) != null) {
                                annotationBean = next
                                break
                            }
                        }
                        if (annotationBean != null) {
                            AnnotationUtil.deleteAnnotation(annotationBean)
                        }
                    }
                    DocumentMgr.getInstance().pdfDocument!!.markModified()
                }
            }

            -990, -982 -> {
                // Same page search as delete, but a match opens a bottom sheet on the controller's
                // activity; no match does nothing.
                if (mAnnotationEditListener != null && (mAnnotationEditListener as BaseAnnotationEdit<*, *, *>).annotation != null) {
                    val buildInAnnotation = (mAnnotationEditListener!! as BaseAnnotationEdit<*, *, *>).annotation
                    val pageAnnotations = AnnotationDatas.getPageAnnotations(buildInAnnotation.pageNum)
                    var annotationBean: AnnotationBean? = null
                    val it = pageAnnotations.iterator()
                    while (true) {
                        if (!it.hasNext()) {
                            break
                        }
                        val next = it.next()
                        if (next.findChild(buildInAnnotation) != null) {
                            annotationBean = next
                            break
                        }
                    }
                    if (annotationBean != null) {
                        AnnotationBottomSheetDialog(AnnotationController.getInstance().activity, annotationBean)
                            .showSheet()
                    }
                }
            }

            -989 -> {
                if (mStrokeWidthMenuBuilder == null) {
                    mStrokeWidthMenuBuilder = MenuPanel.MenuBuilder()
                }
                mStrokeWidthMenuBuilder!!.clear()
                if (mMenuPanel != null) {
                    val menuBuilder = mStrokeWidthMenuBuilder
                    // A fresh layout is inflated and bound on every click, so the check marks come
                    // only from updateStrokeWidthSelection below.
                    val inflate = View.inflate(getParentView().context, R.layout.pdf_annotation_menu_ink_stroke_width_choice, null)
                    val pdfAnnotationMenuInkStrokeWidthChoiceBinding =
                        DataBindingUtil.bind<PdfAnnotationMenuInkStrokeWidthChoiceBinding>(inflate) as PdfAnnotationMenuInkStrokeWidthChoiceBinding
                    // One width per stroke view in order; the array needs at least five entries or
                    // the next lines throw.
                    val sGMarkNoteInkParams = AnnotConfig.INK_PDF_STROKES_WIDTH
                    // One listener for the five stroke views and the back view;
                    // onStrokeWidthChoiceClick tells them apart.
                    val checkedClick = View.OnClickListener { view ->
                        onStrokeWidthChoiceClick(this@AnnotationMenu, pdfAnnotationMenuInkStrokeWidthChoiceBinding, view)
                    }
                    pdfAnnotationMenuInkStrokeWidthChoiceBinding.ivStroke0.setLineStroke(sGMarkNoteInkParams[0])
                    pdfAnnotationMenuInkStrokeWidthChoiceBinding.ivStroke1.setLineStroke(sGMarkNoteInkParams[1])
                    pdfAnnotationMenuInkStrokeWidthChoiceBinding.ivStroke2.setLineStroke(sGMarkNoteInkParams[2])
                    pdfAnnotationMenuInkStrokeWidthChoiceBinding.ivStroke3.setLineStroke(sGMarkNoteInkParams[3])
                    pdfAnnotationMenuInkStrokeWidthChoiceBinding.ivStroke4.setLineStroke(sGMarkNoteInkParams[4])
                    // Marks the view whose width equals the current width exactly; no view is
                    // marked if none matches.
                    if (mAnnotationAttr != null) {
                        updateStrokeWidthSelection(pdfAnnotationMenuInkStrokeWidthChoiceBinding, mAnnotationAttr.strokeWidth)
                    }
                    pdfAnnotationMenuInkStrokeWidthChoiceBinding.ivStroke0.setOnClickListener(checkedClick)
                    pdfAnnotationMenuInkStrokeWidthChoiceBinding.ivStroke1.setOnClickListener(checkedClick)
                    pdfAnnotationMenuInkStrokeWidthChoiceBinding.ivStroke2.setOnClickListener(checkedClick)
                    pdfAnnotationMenuInkStrokeWidthChoiceBinding.ivStroke3.setOnClickListener(checkedClick)
                    pdfAnnotationMenuInkStrokeWidthChoiceBinding.ivStroke4.setOnClickListener(checkedClick)
                    pdfAnnotationMenuInkStrokeWidthChoiceBinding.publicBack.setOnClickListener(checkedClick)
                    menuBuilder!!.setContentView(inflate)
                    mMenuPanel!!.showMenu(mStrokeWidthMenuBuilder!!, true)
                }
            }
            -988, -980 -> {
                if (mColorMenuBuilder == null) {
                    mColorMenuBuilder = MenuPanel.MenuBuilder()
                }
                mColorMenuBuilder!!.clear()
                if (mMenuPanel != null) {
                    // Colour array resource picked by type: free text, then ink, then the three
                    // markup types; any other type gets 0.
                    val r2 =
                        if (isFreeTextType) 2130903044 else if (isInkType) 2130903042 else if (annotationType == PDFAnnotation.Type.Highlight || annotationType == PDFAnnotation.Type.StrikeOut || annotationType == PDFAnnotation.Type.Underline) 2130903043 else 0
                    val inflate2 = View.inflate(getParentView().context, R.layout.pdf_annotation_menu_color_choice, null)
                    val pdfAnnotationMenuColorChoiceBinding = DataBindingUtil.bind<PdfAnnotationMenuColorChoiceBinding>(inflate2) as PdfAnnotationMenuColorChoiceBinding?
                    val menuClickListener = View.OnClickListener { view ->
                        onColorChoiceClick(this@AnnotationMenu, pdfAnnotationMenuColorChoiceBinding, view)
                    }
                    if (pdfAnnotationMenuColorChoiceBinding != null) {
                        val publicBack = pdfAnnotationMenuColorChoiceBinding.publicBack
                        publicBack?.setOnClickListener(menuClickListener)
                    }
                    val resources = PdfApplication.appContext.resources
                    val intArray = resources?.getIntArray(r2)
                    val colors =
                        arrayOf<CircleColorView?>(
                            pdfAnnotationMenuColorChoiceBinding!!.color0, pdfAnnotationMenuColorChoiceBinding.color1, pdfAnnotationMenuColorChoiceBinding.color2, pdfAnnotationMenuColorChoiceBinding.color3, pdfAnnotationMenuColorChoiceBinding.color4
                        )
                    // Each colour from the array goes to the view at the same index and gets the
                    // shared listener; views past the array's end get neither here.
                    if (intArray != null) {
                        for (l in intArray.indices) {
                            colors[l]!!.setColor(intArray[l])
                            colors[l]!!.setOnClickListener(menuClickListener)
                        }
                    }
                    if (mAnnotationAttr != null) {
                        // Selection is by exact int match, so a colour that is not in the array
                        // leaves all five views unselected.
                        updateColorSelection(pdfAnnotationMenuColorChoiceBinding, mAnnotationAttr.color)
                    }
                    mColorMenuBuilder!!.setContentView(inflate2)
                    mMenuPanel!!.showMenu(mColorMenuBuilder!!, true)
                }
            }

            -987 -> if (mMenuPanel != null) {
                mMenuPanel!!.showMenu(mMainMenuBuilder!!, false)
            }

            -981 -> {
                if (mAnnotationEditListener != null) {
                    val buildInAnnotation3 = (mAnnotationEditListener as BaseAnnotationEdit<*, *, *>).annotation
                    if (buildInAnnotation3 != null) {
                        DocumentMgr.getInstance().pdfDocument!!.notifyAnnotationChanged(buildInAnnotation3!!.pageIndex)
                    }
                }
                if (mAnnotationEditListener != null) {
                    mAnnotationEditListener!!.finishEdit()
                }
            }

            -979 -> adjustFontSize(2.0f)
            -978 -> adjustFontSize(-2.0f)
        }
    }

    /**
     * Fills rect with the listener's rect truncated to ints, and point with an anchor above it,
     * clamped to the draw window: x is centerX limited to 0..width, and y is top minus 17 ×
     * PDFENV.getDip() limited to 0..height. E.g. top 100 with dip 2 gives 100 − 34 = 66, while top
     * 20 gives −14, clamped to 0. It returns false and leaves both untouched when the rect is null
     * or empty; otherwise both arguments must be non-null.
     */
    override fun computePosition(rect: Rect?, point: Point?): Boolean {
        if (mAnnotationEditListener != null) {
            mRectF = mAnnotationEditListener!!.getRect()
        }
        if (mRectF == null || mRectF!!.isEmpty) {
            return false
        }
        val windowRect = DrawWindow.getInstance().drawWindowRect
        val dip = PDFENV.getDip() * 17
        rect!!.set(mRectF!!.left.toInt(), mRectF!!.top.toInt(), mRectF!!.right.toInt(), mRectF!!.bottom.toInt())
        point!!.set(min(windowRect.width(), max(0, rect.centerX()).toFloat()).toInt(), min(windowRect.height(), max(0.0f, (rect.top - dip).toFloat())).toInt())
        return true
    }

    fun isDismissOnTouch(): Boolean {
        return false
    }

    /**
     * After this, colour, stroke and back clicks do nothing, because mMenuPanel is null.
     */
    override fun onDestroy() {
        mRectF = null
        mMenuPanel = null
        mMainMenuBuilder = null
        mStrokeWidthMenuBuilder = null
        mColorMenuBuilder = null
    }

    /**
     * Unknown when there is no listener, which leaves the main menu empty and makes saveParams
     * return without storing.
     */
    val annotationType: PDFAnnotation.Type
        get() = if (mAnnotationEditListener == null) PDFAnnotation.Type.Unknown else mAnnotationEditListener.getType()
    val isInkType: Boolean
        get() = annotationType === PDFAnnotation.Type.Ink
    val isFreeTextType: Boolean
        get() = annotationType === PDFAnnotation.Type.FreeTextTypewriter

    /**
     * Applies the attribute to the listener, then persists it for the type: ink 1/draw_param, free
     * text 5/type_param, highlight 2/light_param, underline 3/under_param, strike-out
     * 4/delete_param. Other types stop after the apply. The SlideFactory parameter object for the
     * type takes the colour, weight and font size and is stored as JSON through ShareUtil under
     * that name.
     */
    fun saveParams(annotationPaintAttr: AnnotationPaintAttr?) {
        if (mAnnotationEditListener != null) {
            mAnnotationEditListener!!.applyPaintAttr(annotationPaintAttr)
        }
        val sheetType: Int
        val paramCache: String
        if (isInkType) {
            sheetType = 1
            paramCache = "draw_param"
        } else if (isFreeTextType) {
            sheetType = 5
            paramCache = "type_param"
        } else if (annotationType === PDFAnnotation.Type.Highlight) {
            sheetType = 2
            paramCache = "light_param"
        } else if (annotationType === PDFAnnotation.Type.Underline) {
            sheetType = 3
            paramCache = "under_param"
        } else {
            if (annotationType !== PDFAnnotation.Type.StrikeOut) {
                return
            }
            sheetType = 4
            paramCache = "delete_param"
        }
        val cacheBean = SlideFactory.getInstance().getSlideParam(sheetType)
        if (annotationPaintAttr != null) {
            cacheBean.color = annotationPaintAttr.color
            cacheBean.weight = annotationPaintAttr.strokeWidth
            cacheBean.fontSize = annotationPaintAttr.fontSize
        }
        ShareUtil.putString(GsonHelper.getGson().toJson(cacheBean), paramCache)
    }

    /**
     * Changes the font size in place and clamps it to 8..74 before saving; e.g. 73 + 2 = 75
     * becomes 74 and 9 − 2 = 7 becomes 8. It does nothing for other types, and mAnnotationAttr
     * must be non-null here.
     */
    fun adjustFontSize(delta: Float) {
        if (isFreeTextType) {
            mAnnotationAttr!!.fontSize = mAnnotationAttr!!.fontSize + delta
            if (mAnnotationAttr!!.fontSize > 74.0f) {
                mAnnotationAttr!!.fontSize = 74.0f
            }
            if (mAnnotationAttr!!.fontSize < 8.0f) {
                mAnnotationAttr!!.fontSize = 8.0f
            }
            saveParams(mAnnotationAttr)
        }
    }

    companion object {
        /**
         * Marks each of the five colour views as selected exactly when its colour equals color;
         * the binding must be non-null.
         */
        fun updateColorSelection(pdfAnnotationMenuColorChoiceBinding: PdfAnnotationMenuColorChoiceBinding?, color: Int) {
            val circleColorView = pdfAnnotationMenuColorChoiceBinding!!.color0
            circleColorView.setSelected(circleColorView.getColor() == color)
            val circleColorView2 = pdfAnnotationMenuColorChoiceBinding.color1
            circleColorView2.setSelected(circleColorView2.getColor() == color)
            val circleColorView3 = pdfAnnotationMenuColorChoiceBinding.color2
            circleColorView3.setSelected(circleColorView3.getColor() == color)
            val circleColorView4 = pdfAnnotationMenuColorChoiceBinding.color3
            circleColorView4.setSelected(circleColorView4.getColor() == color)
            val circleColorView5 = pdfAnnotationMenuColorChoiceBinding.color4
            circleColorView5.setSelected(circleColorView5.getColor() == color)
        }

        fun updateStrokeWidthSelection(pdfAnnotationMenuInkStrokeWidthChoiceBinding: PdfAnnotationMenuInkStrokeWidthChoiceBinding, strokeWidth: Float) {
            setStrokeChecked(pdfAnnotationMenuInkStrokeWidthChoiceBinding.ivStroke0, strokeWidth)
            setStrokeChecked(pdfAnnotationMenuInkStrokeWidthChoiceBinding.ivStroke1, strokeWidth)
            setStrokeChecked(pdfAnnotationMenuInkStrokeWidthChoiceBinding.ivStroke2, strokeWidth)
            setStrokeChecked(pdfAnnotationMenuInkStrokeWidthChoiceBinding.ivStroke3, strokeWidth)
            setStrokeChecked(pdfAnnotationMenuInkStrokeWidthChoiceBinding.ivStroke4, strokeWidth)
        }

        /**
         * Exact float comparison: a width that differs even slightly from the view's stroke resets
         * that view.
         */
        fun setStrokeChecked(checkLineImgView: CheckLineImgView, strokeWidth: Float) {
            if (strokeWidth == checkLineImgView.getLineStroke()) {
                checkLineImgView.startCheck()
            } else {
                checkLineImgView.reset()
            }
        }

        /**
         * Shared listener of the colour sub-panel. An ImageView is treated as back and routed as
         * -987, and any other view must be a CircleColorView. Picking the current colour, or
         * having no attribute, changes nothing.
         */
        fun onColorChoiceClick(annotationMenu: AnnotationMenu, pdfAnnotationMenuColorChoiceBinding: PdfAnnotationMenuColorChoiceBinding?, view: View) {
            if (view is ImageView) {
                annotationMenu.onMenuItemClick(-987)
                return
            }
            val color = (view as CircleColorView).getColor()
            val attr = annotationMenu.mAnnotationAttr ?: return
            if (attr.color == color) {
                return
            }
            updateColorSelection(pdfAnnotationMenuColorChoiceBinding, color)
            // The condition matches exactly the types that have a colour item, so for them the new
            // colour is stored in place and saved.
            if (annotationMenu.isInkType || annotationMenu.isFreeTextType || annotationMenu.annotationType === PDFAnnotation.Type.Highlight || annotationMenu.annotationType === PDFAnnotation.Type.StrikeOut || annotationMenu.annotationType === PDFAnnotation.Type.Underline) {
                annotationMenu.mAnnotationAttr!!.color = color
                annotationMenu.saveParams(annotationMenu.mAnnotationAttr)
            }
        }

        /**
         * The back view goes to -987; other views carry their index into INK_PDF_STROKES_WIDTH as
         * a string tag, e.g. tag "3" picks the fourth width. A view with no tag, a missing
         * attribute or an unchanged width changes nothing.
         */
        fun onStrokeWidthChoiceClick(annotationMenu: AnnotationMenu, pdfAnnotationMenuInkStrokeWidthChoiceBinding: PdfAnnotationMenuInkStrokeWidthChoiceBinding, view: View) {
            if (view is ImageView) {
                annotationMenu.onMenuItemClick(-987)
                return
            }
            if (view.tag == null) {
                return
            }
            val strokeWidths: FloatArray = AnnotConfig.INK_PDF_STROKES_WIDTH
            val strokeWidth = strokeWidths[(view.tag as String).toInt()]
            val attr = annotationMenu.mAnnotationAttr ?: return
            if (attr.strokeWidth == strokeWidth) {
                return
            }
            updateStrokeWidthSelection(pdfAnnotationMenuInkStrokeWidthChoiceBinding, strokeWidth)
            // Only ink stores and saves the width; for other types only the check marks change.
            if (annotationMenu.isInkType) {
                annotationMenu.mAnnotationAttr!!.strokeWidth = strokeWidth
                annotationMenu.saveParams(annotationMenu.mAnnotationAttr)
            }
            if (annotationMenu.isInkType) {
                annotationMenu.mContext!!.getString(2132017260)
            }
        }
    }
}
