/*
 * Drives the PDF reader's toolbar: the bottom tab row, the horizontal strip of tool items for the
 * chosen tab, the color and stroke picker sheet, the text edit panel that follows the soft
 * keyboard, and the save, share, convert and exit flow. switchTab rebuilds the tool strip for a
 * tab. Every tool click goes to handleTabItem, which logs an analytics event, tears down the
 * previous tool through clearTabItem and puts a singleton controller (text, picture, annotation,
 * sign or form fill) into the matching mode. The fragment keeps mTabItem as the active tool,
 * itemAnnotLogin as the active annotation logic index and fontSize as the current ink stroke, and
 * the picker dialogs and the image picker result read these fields again. initViews must run
 * first, since it wires the tabs, registers the image launcher and adds the mode and modify
 * listeners that release later removes.
 */
package com.misavan.pdf.reader.shell.toolbar

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.app.Activity
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.net.Uri
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider

import app.pdf.common.databinding.DialogColorPickerBinding
import app.pdf.common.pickimage.PickSingleMediumContract
import app.pdf.common.ui.base.BaseFragmentActivity
import app.pdf.common.ui.view.CheckLineImgView
import app.pdf.common.ui.view.CheckMarkView

import com.misavan.pdf.reader.R
import com.misavan.pdf.reader.controller.docmanager.DocumentMgr
import com.misavan.pdf.reader.controller.mode.ReadModeStateMgr
import com.misavan.pdf.reader.databinding.PdfToolbarLayoutBinding
import com.misavan.pdf.reader.datacenter.DataStates
import com.misavan.pdf.reader.reader.decorators.DecorName
import com.misavan.pdf.reader.reader.decorators.IDecorRender
import com.misavan.pdf.reader.reader.dialog.PDFDialogUtils
import com.misavan.pdf.reader.save.SaveController
import com.misavan.pdf.reader.shell.BaseToolBarFragment
import com.misavan.pdf.reader.shell.convert2pic.thumbnail.preview.ThumbnailPreviewFragment
import com.misavan.pdf.reader.shell.save.SaveDialog
import com.misavan.pdf.reader.shell.save.SaveDialogB
import com.misavan.pdf.reader.shell.ShellManagerFactory
import app.pdf.toolbar.DocumentModifiedListener
import app.pdf.toolbar.ToolBarClickListener
import app.pdf.toolbar.ToolBarClickListener2
import app.pdf.toolbar.ToolBarMenuClickListener
import com.misavan.pdf.reader.shell.all.ToolItemsKt.getDefaultAnnotationTools
import com.misavan.pdf.reader.shell.all.ToolItemsKt.getDefaultEditTools
import com.misavan.pdf.reader.shell.all.ToolItemsKt.getDefaultFillSignTools
import com.misavan.pdf.reader.shell.annotation.AnnotConfig
import com.misavan.pdf.reader.shell.annotation.AnnotationController
import com.misavan.pdf.reader.shell.annotation.widget.adapter.SlideFactory
import com.misavan.pdf.reader.shell.annotation.creator.ink.InkLogic
import com.misavan.pdf.reader.shell.annotation.creator.typewriter.TypewriterLogic
import com.misavan.pdf.reader.shell.annotation.bean.SlideBean
import com.misavan.pdf.reader.shell.annotation.bean.SlideParam
import com.misavan.pdf.reader.shell.edit.picture.PictureEditorLogicManager
import com.misavan.pdf.reader.shell.edit.text.TextEditorLogicManager
import com.misavan.pdf.reader.reader.PDFRenderViewSurface
import com.misavan.pdf.reader.shell.edit.fill.FillFormController
import com.misavan.pdf.reader.shell.sign.BottomSheetSignContentView
import com.misavan.pdf.reader.shell.sign.SignUtil
import com.misavan.pdf.reader.shell.sign.controller.SignController
import com.misavan.pdf.reader.shell.toolbar.bottombar.BottomBarVM
import com.misavan.pdf.reader.shell.toolbar.titlebar.TitleBarVM
import com.misavan.pdf.reader.viewmanager.ViewMgrFac
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.pelveno.core.common.imageloader.utils.HandlerUtil
import com.pelveno.core.std.PDFDocument
import com.pelveno.pay.GlobalPay
import com.pelveno.pay.IAPActivity
import com.pelveno.res.R.style
import com.pelveno.tool.util.DisplayUtil
import com.pelveno.tool.util.ShareMgr
import com.pelveno.tool.util.SoftKeyboardUtil
import com.pelveno.tool.util.ToastUtils

import java.io.File
import java.text.DateFormat
import java.util.Date
import java.util.Locale

import com.pelveno.tool.PdfApplication.Companion.application

import pdf.pro.firebase.FirebaseEvent
import pdf.pro.firebase.RemoteConfigUtils

class ToolBarFragment : BaseToolBarFragment<PdfToolbarLayoutBinding>(),
    SoftKeyboardUtil.SoftKeyBoardListener.OnSoftKeyBoardChangeListener {
    /**
     * Bottom tab view currently marked selected. switchTab moves the selection, and the keyboard
     * callbacks compare its id with tabEdit so the edit panel only reacts while the edit tab is
     * showing.
     */
    private var mSelectTab: TextView? = null

    /**
     * 点击编辑，注释，签名，表单的view存起来
     */
    //记录当前菜单
    private var mTabItem: PDFPanelItem? = null

    //编辑面板的键盘高度
    private var keyboardHeight = 0

    /**
     * Current ink stroke width, seeded from the stored slide weight in enterAnnotTool and updated
     * when a stroke is picked. The stroke listener compares against it, so a tap on the width that
     * is already active does nothing, and updateStrokeViews uses it to pre-check the matching
     * stroke view.
     */
    private var fontSize = 0f

    /**
     * Image chosen by the picker while the picture editor was not active. It is held until tool
     * 1286 is entered, where it is inserted once and then cleared.
     */
    private var selectUri: Uri? = null

    /**
     * Color swatches of the most recently built picker dialog. Each swatch's click handler reads
     * this field at click time to reset every swatch before checking the tapped one.
     */
    private var colorButtons: List<CheckMarkView> = emptyList()

    /**
     * Title bar view model, scoped to this fragment and bound into the layout in initViews.
     */
    private var titleBarVM: TitleBarVM? = null

    /**
     * 注释类型
     */
    private var itemAnnotLogin = -1

    /**
     * 添加图片的launcher
     */
    var launcherPickSingleImg: ActivityResultLauncher<String?>? = null
        /**
         * Only initViews assigns the launcher, and only while it is still null, so registration on
         * the activity happens once per fragment instance. Tool 277 launches it with no input.
         */
        private set

    /**
     * 替换图片时的回调
     */
    private var replacePic: ((Uri) -> Unit)? = null

    /**
     * 用于替换图片时的回调
     * @param pic
     */
    fun setReplacePic(pic: ((Uri) -> Unit)?) {
        // The callback is one-shot: the picker result invokes it and then sets it back to null, so
        // a later pick inserts or stores the image instead of replacing one.
        replacePic = pic
    }

    /**
     * 显示或收起注释菜单
     */
    fun updateTabItem(on: Boolean, tabItem: PDFPanelItem? = null, p: SlideParam? = null) {
        // Showing needs both on and a non-null param. In every other case the panel of tabItem is
        // hidden, and with a null tabItem the call has no effect.
        if (on && p != null) {
            // showPanel receives the param and calls back with the panel's mark view when its
            // style control is tapped. Everything below builds a fresh color and stroke bottom
            // sheet for that tap.
            tabItem?.showPanel(p) { markView ->
                colorButtons = emptyList()
                // A new dialog and binding are made on each tap, so no state carries over between
                // openings except the fields colorButtons and fontSize.
                val colorDialog = BottomSheetDialog(markView.context, style.BottomSheetDialog)
                val dialogColorPickerBinding: DialogColorPickerBinding =
                    DialogColorPickerBinding.inflate(LayoutInflater.from(markView.context))
                // The ten CheckMarkView swatches of the picker layout. Each cast throws
                // ClassCastException if the layout gives that view another type.
                colorButtons = listOf(
                    dialogColorPickerBinding.progressText as CheckMarkView,
                    dialogColorPickerBinding.tvResultPdfFileName as CheckMarkView,
                    dialogColorPickerBinding.tvFileName as CheckMarkView,
                    dialogColorPickerBinding.tvFileSize as CheckMarkView,
                    dialogColorPickerBinding.successLayout as CheckMarkView,
                    dialogColorPickerBinding.btnSelectFile as CheckMarkView,
                    dialogColorPickerBinding.btnCancelConversion as CheckMarkView,
                    dialogColorPickerBinding.btnExcelToPdf as CheckMarkView,
                    dialogColorPickerBinding.btnOpenFile as CheckMarkView,
                    dialogColorPickerBinding.btnPptToPdf as CheckMarkView
                )
                // Pre-checks every swatch whose color equals the mark view's color. If none
                // matches, the dialog opens with nothing checked.
                val curColor = markView.getMainColor()
                for (colorButton in colorButtons) {
                    if (colorButton.getMainColor() == curColor) {
                        colorButton.startCheck()
                    }
                    // Tapping a swatch makes it the only checked one. Its color is then stored and
                    // applied for the current annotation logic, and the panel's mark view is
                    // recolored.
                    colorButton.setOnClickListener {
                        val checked = it as CheckMarkView
                        for (button in colorButtons) {
                            button.reset()
                        }
                        checked.startCheck()
                        applyAnnotColor(markView, checked.getMainColor())
                    }
                }
                // Container of the stroke choices. It is shown only when itemAnnotLogin is 1,
                // which handleTabItem sets for tool 769.
                val btnSignFile = dialogColorPickerBinding.btnSignFile as LinearLayoutCompat
                //只有画笔才显示笔触
                if (itemAnnotLogin != 1) {
                    btnSignFile.visibility = View.GONE
                    colorDialog.setContentView(dialogColorPickerBinding.rootView)
                    val context = colorDialog.context
                    colorDialog.setOnShowListener {
                        // Setting the peek height to the full display height on show lets the
                        // sheet open with its whole content rather than stopping at the default
                        // partial height.
                        colorDialog.behavior.peekHeight = context.resources.displayMetrics.heightPixels
                    }
                    colorDialog.show()
                } else {
                    btnSignFile.visibility = View.VISIBLE
                    // The five stroke views each get one width from INK_PDF_STROKES_WIDTH, by
                    // position 0 to 4. That array needs at least five entries, or this throws an
                    // index error.
                    val strokeSize = AnnotConfig.INK_PDF_STROKES_WIDTH
                    val btnWordToPdf = dialogColorPickerBinding.btnWordToPdf as CheckLineImgView
                    btnWordToPdf.lineStroke = strokeSize[0]
                    val cardConversionTypes = dialogColorPickerBinding.cardConversionTypes as CheckLineImgView
                    cardConversionTypes.lineStroke = strokeSize[1]
                    val cardProgress = dialogColorPickerBinding.cardProgress as CheckLineImgView
                    cardProgress.lineStroke = strokeSize[2]
                    val imgBack = dialogColorPickerBinding.imgBack as CheckLineImgView
                    imgBack.lineStroke = strokeSize[3]
                    val progressBar = dialogColorPickerBinding.progressBar as CheckLineImgView
                    progressBar.lineStroke = strokeSize[4]

                    val listener = View.OnClickListener {
                        // Views with no tag are ignored. A tagged view must carry a String holding
                        // an integer index into INK_PDF_STROKES_WIDTH, otherwise the cast or toInt
                        // throws.
                        if (it.tag == null) return@OnClickListener

                        // For example, a tag of "2" picks INK_PDF_STROKES_WIDTH[2]. If fontSize
                        // already equals that width, the checks, the stored weight and fontSize
                        // all stay as they are.
                        val strokeValue = AnnotConfig.INK_PDF_STROKES_WIDTH[(it.tag as String).toInt()]
                        if (fontSize != strokeValue) {
                            updateStrokeViews(dialogColorPickerBinding, strokeValue)
                            applyAnnotWeight(strokeValue)
                            fontSize = strokeValue
                        }
                    }
                    btnWordToPdf.setOnClickListener(listener)
                    cardConversionTypes.setOnClickListener(listener)
                    cardProgress.setOnClickListener(listener)
                    imgBack.setOnClickListener(listener)
                    progressBar.setOnClickListener(listener)
                    // Before showing, this checks whichever stroke view has a width exactly equal
                    // to fontSize, so the sheet reflects the width seeded by enterAnnotTool or
                    // picked last.
                    updateStrokeViews(dialogColorPickerBinding, fontSize)
                    colorDialog.setContentView(dialogColorPickerBinding.rootView)
                    colorDialog.show()
                }
            }
        } else tabItem?.hidePanel()
    }

    /**
     * 点击tab，就会走到这
     */
    fun handleTabItem(tabItem: PDFPanelItem?, tab: BottomBarContract.BottomTab, id: Int?) {
        // 添加图片、签名、日期不切换当前菜单
        if (id != 277 && id != 263 && id != 292) {
            //上一个不是null，并且上一个视图状态是展开,点击后也展开了，这时就要把tab和panel设为隐藏状态
            if (mTabItem?.isExpanded == true && tabItem?.isExpanded == true) {
                // When the previous tool and the tapped tool both report expanded, the tap acts as
                // a toggle. The panel is hidden, the tool is deselected and exited, and no tab
                // branch below runs.
                updateTabItem(false, tabItem)
                // clearTabItem deselects tabItem but exits the logic held in mTabItem, then leaves
                // mTabItem null.
                clearTabItem(tabItem)
                return
            }
            //否则收起上一个
            clearTabItem(mTabItem)
            //上面会修改上一个到收起状态，这里要置为展开
            tabItem?.setSelectedExternal(true)
            val lastId = mTabItem?.id
            if (lastId == 1029 || lastId == 1556 || lastId == 1286) {
                routeEditorForTab(mTabItem?.id)
            }

            // The tapped item becomes the active tool only after the previous one was exited
            // above. With a null tabItem, as switchTab passes, mTabItem simply ends up null.
            mTabItem = tabItem
        }

        // Tool ids are handled per tab. Every branch returns early when id is null, which is how
        // switchTab's call with null only clears the previous tool.
        when (tab) {
            BottomBarContract.BottomTab.TAB_EDIT -> {
                if (id == null) return
                updateTabItem(false)
                when (id) {
                    // Ids 1029 and 1556 both go to the text editor, which is entered with the id
                    // itself through routeEditorForTab. Each branch first logs a click event with
                    // its button name, the "pdf" component, and mode "1" in scroll mode or "0"
                    // otherwise.
                    1029 -> {
                        val builder = FirebaseEvent.EventBuilder()
                        builder.putParam("button_name", "pdf_edit_text")
                        builder.putParam("comp", "pdf")
                        builder.putParam("mode", if (ReadModeStateMgr.getInstance().isScrollMode()) "1" else "0")
                        FirebaseEvent.logEventWithParams("event_click", builder)
                        routeEditorForTab(id)
                    }

                    1556 -> {
                        val builder = FirebaseEvent.EventBuilder()
                        builder.putParam("button_name", "pdf_edit_add")
                        builder.putParam("comp", "pdf")
                        builder.putParam("mode", if (ReadModeStateMgr.getInstance().isScrollMode()) "1" else "0")
                        FirebaseEvent.logEventWithParams("event_click", builder)
                        routeEditorForTab(id)
                    }

                    1286 -> {
                        val builder = FirebaseEvent.EventBuilder()
                        builder.putParam("button_name", "pdf_pic_edit")
                        builder.putParam("comp", "pdf")
                        builder.putParam("mode", if (ReadModeStateMgr.getInstance().isScrollMode()) "1" else "0")
                        FirebaseEvent.logEventWithParams("event_click", builder)
                        ToastUtils.postToast(
                            requireContext(),
                            requireContext().getString(2132017495),
                            Toast.LENGTH_SHORT
                        )
                        // The picture editor is initialised before the pending image is inserted.
                        // This is the second half of the flow that tool 277 starts when the
                        // picture editor was not active.
                        routeEditorForTab(1286)
                        // 进入图片编辑后再插入之前选中的图片
                        if (selectUri != null) {
                            // Reading selectUri once and then nulling it means a later entry into
                            // the picture editor does not insert the same image again.
                            PictureEditorLogicManager.instance.insertPicture(selectUri!!)
                            selectUri = null
                        }
                    }

                    // Picking an image does not change the active tool, because 277 is excluded
                    // from the menu switch above. The result callback in initViews therefore still
                    // sees the tool that was active before the picker opened, and can insert
                    // straight into the picture editor when that tool is 1286.
                    277 -> {
                        val builder = FirebaseEvent.EventBuilder()
                        builder.putParam("button_name", "pdf_pic_add")
                        builder.putParam("comp", "pdf")
                        builder.putParam("mode", if (ReadModeStateMgr.getInstance().isScrollMode()) "1" else "0")
                        FirebaseEvent.logEventWithParams("event_click", builder)
                        launcherPickSingleImg?.launch(null)
                    }

                    else -> {}
                }
            }

            BottomBarContract.BottomTab.TAB_ANNOTATION -> {//注释
                if (id == null) return

                // Every annotation tool id first calls setDocStatus(1) on the document editor,
                // including ids that match no branch below. clearTabItem sets the status back to 0
                // only when leaving tool 1286.
                DocumentMgr.getInstance().pdfDocument?.editor?.setDocStatus(1)

                // Each id sets itemAnnotLogin to the logic index it enters, and clearTabItem maps
                // the same ids back to getLogic(index).onExit: 769 to 1, 293 to 0, 777 to 4, 771
                // to 2, 776 to 3 and 770 to 5. Adding a tool means updating both tables.
                when (id) {
                    769 -> { // 笔
                        val builder = FirebaseEvent.EventBuilder()
                        builder.putParam("button_name", "pdf_annotation_pen")
                        builder.putParam("comp", "pdf")
                        builder.putParam("mode", if (ReadModeStateMgr.getInstance().isScrollMode()) "1" else "0")
                        FirebaseEvent.logEventWithParams("event_click", builder)
                        // itemAnnotLogin mirrors the annotation logic index, so applyAnnotColor
                        // and applyAnnotWeight update that logic's style.
                        itemAnnotLogin = 1
                        (AnnotationController.getInstance().getLogic(1) as InkLogic).bindSketchPadView(binding!!.sketchpad)
                        // The ink logic gets the sketchpad view before enterAnnotTool makes it
                        // current. The cast just above throws if logic 1 is not an InkLogic.
                        enterAnnotTool(1, tabItem, true)
                        // The strip scroll runs 500 ms later through the shared handler, after the
                        // style panel has been shown. binding is read only at that time, and the
                        // scroll is skipped if the binding is gone.
                        HandlerUtil.getInstance().postDelayed({
                            binding?.scrollView?.smoothScrollTo(DEFAULT_INDEX, DEFAULT_INDEX)
                        }, 500)
                    }

                    293 -> {
                        val builder = FirebaseEvent.EventBuilder()
                        builder.putParam("button_name", "pdf_annotation_remark")
                        builder.putParam("comp", "pdf")
                        builder.putParam("mode", if (ReadModeStateMgr.getInstance().isScrollMode()) "1" else "0")
                        FirebaseEvent.logEventWithParams("event_click", builder)
                        // Tool 293 switches to logic 0 directly with its stored param and opens no
                        // style panel. A hint toast is posted and any open panel of this item is
                        // hidden.
                        itemAnnotLogin = 0
                        AnnotationController.getInstance().switchLogic(0, SlideFactory.getInstance().getSlideParam(0))
                        ToastUtils.postToast(
                            context,
                            getString(2132018015),
                            Toast.LENGTH_LONG
                        )
                        updateTabItem(false, tabItem)
                    }

                    777 -> {
                        val builder = FirebaseEvent.EventBuilder()
                        builder.putParam("button_name", "pdf_annotation_delete")
                        builder.putParam("comp", "pdf")
                        builder.putParam("mode", if (ReadModeStateMgr.getInstance().isScrollMode()) "1" else "0")
                        FirebaseEvent.logEventWithParams("event_click", builder)
                        // Tool 777 enters logic 4 with its style panel in the same way as the ink
                        // tool, but without binding a sketchpad.
                        itemAnnotLogin = 4
                        enterAnnotTool(4, tabItem, true)
                        HandlerUtil.getInstance().postDelayed({
                            binding?.scrollView?.smoothScrollTo(DEFAULT_INDEX, DEFAULT_INDEX)
                        }, 500)
                    }

                    771 -> {
                        val builder = FirebaseEvent.EventBuilder()
                        builder.putParam("button_name", "pdf_annotation_highlight")
                        builder.putParam("comp", "pdf")
                        builder.putParam("mode", if (ReadModeStateMgr.getInstance().isScrollMode()) "1" else "0")
                        FirebaseEvent.logEventWithParams("event_click", builder)
                        // Tool 771 enters logic 2 with its panel and, unlike most tools here,
                        // leaves the strip's scroll position alone.
                        itemAnnotLogin = 2
                        enterAnnotTool(2, tabItem, true)
                    }

                    776 -> {
                        val builder = FirebaseEvent.EventBuilder()
                        builder.putParam("button_name", "pdf_annotation_underline")
                        builder.putParam("comp", "pdf")
                        builder.putParam("mode", if (ReadModeStateMgr.getInstance().isScrollMode()) "1" else "0")
                        FirebaseEvent.logEventWithParams("event_click", builder)
                        itemAnnotLogin = 3
                        enterAnnotTool(3, tabItem, true)
                        HandlerUtil.getInstance().postDelayed({
                            binding?.scrollView?.smoothScrollTo(DEFAULT_INDEX, DEFAULT_INDEX)
                        }, 500)
                    }

                    770 -> {
                        val builder = FirebaseEvent.EventBuilder()
                        builder.putParam("button_name", "pdf_annotation_write")
                        builder.putParam("comp", "pdf")
                        builder.putParam("mode", if (ReadModeStateMgr.getInstance().isScrollMode()) "1" else "0")
                        FirebaseEvent.logEventWithParams("event_click", builder)
                        // Tool 770 drives logic 5, which is handed the sketchpad through
                        // setSketchPadView before enterAnnotTool switches to it. Tool 550 on the
                        // fill tab repeats these steps under a different event name.
                        itemAnnotLogin = 5
                        (AnnotationController.getInstance().getLogic(5) as TypewriterLogic).setSketchPadView(binding!!.sketchpad)
                        enterAnnotTool(5, tabItem, true)
                        ToastUtils.postToast(
                            context,
                            getString(2132018015),
                            Toast.LENGTH_LONG
                        )
                        HandlerUtil.getInstance().postDelayed({
                            binding?.scrollView?.smoothScrollTo(DEFAULT_INDEX, DEFAULT_INDEX)
                        }, 500)
                    }

                    else -> {}
                }
            }

            BottomBarContract.BottomTab.TAB_FILL_SIGN -> {//表单
                if (id == null) return

                // Fill tab ids are checked one by one, and an id that matches none of them does
                // nothing.
                if (id == 550) {
                    val builder = FirebaseEvent.EventBuilder()
                    builder.putParam("button_name", "pdf_fill_write")
                    builder.putParam("comp", "pdf")
                    builder.putParam("mode", if (ReadModeStateMgr.getInstance().isScrollMode()) "1" else "0")
                    FirebaseEvent.logEventWithParams("event_click", builder)

                    // Tool 550 reuses annotation logic 5. It sets the document status itself,
                    // because this tab does not pass through the annotation branch's setDocStatus
                    // call.
                    itemAnnotLogin = 5

                    DocumentMgr.getInstance().pdfDocument?.editor?.setDocStatus(1)
                    (AnnotationController.getInstance().getLogic(5) as TypewriterLogic).setSketchPadView(binding!!.sketchpad)
                    enterAnnotTool(5, tabItem, true)
                    ToastUtils.postToast(
                        context,
                        getString(2132018015),
                        Toast.LENGTH_LONG
                    )
                    HandlerUtil.getInstance().postDelayed({
                        binding?.scrollView?.smoothScrollTo(
                            DEFAULT_INDEX,
                            DEFAULT_INDEX
                        )
                    }, 500)
                } else if (id == 263) {
                    val builder = FirebaseEvent.EventBuilder()
                    builder.putParam("button_name", "pdf_fill_sign")
                    builder.putParam("comp", "pdf")
                    builder.putParam("mode", if (ReadModeStateMgr.getInstance().isScrollMode()) "1" else "0")
                    FirebaseEvent.logEventWithParams("event_click", builder)

                    // The signing tool is excluded from the menu switch at the top, so the
                    // previous tool is deselected and exited here, leaving mTabItem null.
                    clearTabItem(mTabItem)

                    val modelMgr = ReadModeStateMgr.getInstance()
                    // Signing runs in read mode 1: when the reader is in scroll mode, it is
                    // switched out of it before enterSignMode.
                    if (modelMgr.isScrollMode()) {
                        modelMgr.setReadMode(1)
                    }

                    val signController = SignController.getInstance()
                    signController.enterSignMode()

                    // The dialog and the sign view are only built while the fragment has a
                    // context. The view's finishDialog callback dismisses the sheet that hosts it.
                    val dialog = context?.let { BottomSheetDialog(it) }
                    val signView = context?.let { BottomSheetSignContentView(it) }
                    if (signView != null) {
                        signView.finishDialog {
                            dialog?.dismiss()
                        }
                        dialog?.setContentView(signView)
                    }
                    dialog?.show()

                    updateTabItem(false)

                    HandlerUtil.getInstance().postDelayed({
                        binding?.scrollView?.smoothScrollTo(
                            DEFAULT_INDEX,
                            DEFAULT_INDEX
                        )
                    }, 500)
                } else if (id == 292) {
                    val builder = FirebaseEvent.EventBuilder()
                    builder.putParam("button_name", "pdf_fill_date")
                    builder.putParam("comp", "pdf")
                    builder.putParam("mode", if (ReadModeStateMgr.getInstance().isScrollMode()) "1" else "0")
                    FirebaseEvent.logEventWithParams("event_click", builder)
                    // The date tool repeats the signing setup: it exits the previous tool, leaves
                    // scroll mode and enters sign mode.
                    clearTabItem(mTabItem)
                    val modelMgr = ReadModeStateMgr.getInstance()
                    if (modelMgr.isScrollMode()) {
                        modelMgr.setReadMode(1)
                    }
                    val signController = SignController.getInstance()
                    signController.enterSignMode()

                    //设置当前日期
                    val formatter = DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.getDefault())
                    // The input dialog is prefilled with today's date in the device locale's
                    // MEDIUM style. The text the user confirms is passed to insertDateSign.
                    PDFDialogUtils.showInputDialog(
                        requireContext(),
                        getString(2132017954),
                        formatter.format(Date())
                    ) { SignUtil.insertDateSign(it) }

                    updateTabItem(false)
                } else if (id == 523) {
                    // Form ids 523, 524, 525 and 526 enter fill mode with edit modes 1, 2, 4 and 3
                    // respectively. clearTabItem resets the mode to -1 when one of these tools is
                    // left.
                    FillFormController.instance.enterFillMode()
                    FillFormController.instance.setEditMode(1)
                } else if (id == 525) {
                    FillFormController.instance.enterFillMode()
                    FillFormController.instance.setEditMode(4)
                    HandlerUtil.getInstance().postDelayed({
                        binding?.scrollView?.smoothScrollTo(
                            DEFAULT_INDEX,
                            DEFAULT_INDEX
                        )
                    }, 500)
                } else if (id == 524) {
                    FillFormController.instance.enterFillMode()
                    FillFormController.instance.setEditMode(2)
                    HandlerUtil.getInstance().postDelayed({
                        binding?.scrollView?.smoothScrollTo(
                            DEFAULT_INDEX,
                            DEFAULT_INDEX
                        )
                    }, 500)
                } else if (id == 526) {
                    FillFormController.instance.enterFillMode()
                    FillFormController.instance.setEditMode(3)
                    HandlerUtil.getInstance().postDelayed({
                        binding?.scrollView?.smoothScrollTo(
                            DEFAULT_INDEX,
                            DEFAULT_INDEX
                        )
                    }, 500)
                }
            }
        }
    }

    /**
     * 进入文字或图片编辑
     */
    fun routeEditorForTab(id: Int?) {
        // Only ids 1029, 1556 and 1286 start an editor, and any other id, including null, is
        // ignored. The text editor is entered with the id itself.
        if (id == 1029 || id == 1556) {
            TextEditorLogicManager.instance.enterEditMode(id)
        } else if (id == 1286) {
            PictureEditorLogicManager.instance.initEditor()
        }
    }

    fun updateStrokeCheck(view: CheckLineImgView, stroke: Float) {
        // The comparison is exact Float equality, so a view is checked only when its width is the
        // very value taken from INK_PDF_STROKES_WIDTH.
        if (stroke == view.lineStroke) {
            view.startCheck()
        } else {
            view.reset()
        }
    }

    /**
     * Updates all five stroke views so that only those whose width equals stroke are checked; when
     * the five widths are distinct, that is at most one.
     */
    fun updateStrokeViews(dialogBinding: DialogColorPickerBinding, stroke: Float) {
        updateStrokeCheck(dialogBinding.btnWordToPdf as CheckLineImgView, stroke)
        updateStrokeCheck(dialogBinding.cardConversionTypes as CheckLineImgView, stroke)
        updateStrokeCheck(dialogBinding.cardProgress as CheckLineImgView, stroke)
        updateStrokeCheck(dialogBinding.imgBack as CheckLineImgView, stroke)
        updateStrokeCheck(dialogBinding.progressBar as CheckLineImgView, stroke)
    }

    /**
     * Makes annotation logic [logic] current with its stored slide param, shows the tool's style
     * panel and seeds the current color and stroke width from that param.
     */
    private fun enterAnnotTool(logic: Int, tabItem: PDFPanelItem?, showPanel: Boolean) {
        // The param is read from SlideFactory for the logic index, the same store that
        // applyAnnotColor and applyAnnotWeight write into through updateParam.
        val param = SlideFactory.getInstance().getSlideParam(logic)
        AnnotationController.getInstance().switchLogic(logic, param)
        // The panel is shown after switchLogic, so the panel's color callback acts on the logic
        // just made current.
        updateTabItem(showPanel, tabItem, param)
        binding!!.markCurrent.setMainColor(param.color)
        // fontSize follows the stored weight, so the stroke picker pre-checks it and a tap on the
        // same width is ignored.
        fontSize = param.weight
    }

    fun applyAnnotColor(view: CheckMarkView, color: Int) {
        // The value -1 holds only until the first annotation tool is chosen. itemAnnotLogin is not
        // reset anywhere in this class after that, so later calls target the last chosen logic
        // index.
        if (itemAnnotLogin == -1) {
            return
        }
        // A SlideBean of type 4 carrying the color is written to the stored param for
        // itemAnnotLogin and passed to the current logic's onSlide. The toolbar's current mark and
        // the given view are recolored as well.
        val builder = SlideBean.Builder()
        builder.setType(4)
        builder.setColor(color)
        val bean = builder.build()
        SlideFactory.getInstance().updateParam(itemAnnotLogin, bean)
        binding!!.markCurrent.setMainColor(color)
        view.setMainColor(color)
        // When no logic is current, the bean is only stored and will be read back the next time
        // enterAnnotTool loads that index.
        AnnotationController.getInstance().currentLogic?.onSlide(bean)
    }

    fun applyAnnotWeight(weight: Float) {
        // Works like applyAnnotColor but with a type 5 bean carrying the weight. No view is
        // recolored here, and the caller updates fontSize.
        if (itemAnnotLogin == -1) {
            return
        }
        val builder = SlideBean.Builder()
        builder.setType(5)
        builder.setWeight(weight)
        val bean = builder.build()
        SlideFactory.getInstance().updateParam(itemAnnotLogin, bean)
        AnnotationController.getInstance().currentLogic?.onSlide(bean)
    }

    fun updateMobileIconTint(model: Int) {
        // Model 4 tints the icon with a fixed color resource using SRC_IN, which keeps the icon's
        // shape but replaces the color of its pixels. Any other model clears the filter by
        // assigning null.
        val color: Int? = if (model == 4) ContextCompat.getColor(application, 2131100393) else null
        binding!!.pdfMobile.colorFilter = color?.let {
            PorterDuffColorFilter(it, PorterDuff.Mode.SRC_IN)
        }
    }

    /**
     * isShare, isConvert and isExit choose the follow-up action in that order of priority, so a
     * call with several flags set performs only the first. showDialog decides between asking the
     * user and saving at once.
     */
    fun showSaveOrExit(isExit: Boolean, isShare: Boolean, showDialog: Boolean, isConvert: Boolean) {
        // Throws a NullPointerException when no document is open.
        val document: PDFDocument = DocumentMgr.getInstance().pdfDocument!!
        // After saving, exit goes through onBackPressed, so the host's back handling runs again.
        // After discarding, the activity is finished directly.
        val onSave: () -> Unit = {
            when {
                isShare -> shareDocument(document)
                isConvert -> showConvertShell()
                isExit -> activity?.onBackPressed()
            }
        }
        val onDiscard: () -> Unit = {
            when {
                isShare -> shareDocument(document)
                isConvert -> showConvertShell()
                isExit -> activity?.finish()
            }
        }
        // Only a modified document involves saving. For an unmodified one, the follow-up runs
        // straight away below.
        if (document.isModified) {
            if (showDialog) {
                // The remote config flag use_save_dialog_b picks which of the two save dialogs is
                // shown. Both get the same callbacks and flags.
                if (RemoteConfigUtils.getInstance().getBoolean("use_save_dialog_b")) {
                    SaveDialogB(requireActivity(), onSave, onDiscard, isShare, isExit, isConvert).show()
                } else {
                    SaveDialog(requireActivity(), onSave, onDiscard, isShare, isExit, isConvert).show()
                }
            } else {
                // Without a dialog, the document is saved and onSave runs in the save callback. If
                // SaveController.getInstance returns null, nothing happens at all.
                SaveController.getInstance()?.save { onSave() }
            }
        } else {
            // Example: the converter tab calls with (false, false, true, true). An unmodified
            // document opens the convert shell here, while a modified one first shows a save
            // dialog whose callbacks then open it.
            if (isShare) {
                shareDocument(document)
                return
            }
            if (isConvert) {
                showConvertShell()
                return
            }
            if (isExit) {
                activity?.onBackPressed()
            }
        }
    }

    fun shareDocument(document: PDFDocument) {
        // Sharing needs an Activity context; with any other context the call does nothing.
        if (requireContext() is Activity) {
            ShareMgr.shareFile(requireContext() as Activity, File(document.filePath))
        }
    }

    override fun onBack(): Boolean {
        // While the document is modified, this shows the save dialog with exit set and returns
        // false. Otherwise it returns true.
        return if (DocumentMgr.getInstance().pdfDocument?.isModified == true) {
            showSaveOrExit(
                true,
                false,
                true,
                false
            )
            false
        } else {
            true
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.pdf_toolbar_layout
    }

    /**
     * Falls back to a new empty View when the binding is gone, so callers always get a view.
     */
    override fun getSecondaryBarView(): View {
        return binding?.pdfBottomBar ?: View(requireContext())
    }

    /**
     * Same fallback as the secondary bar, using the title bar view.
     */
    override fun getMainBarView(): View {
        return binding?.pdfTitleBar ?: View(requireContext())
    }

    /**
     * Removes the mode listener added in initViews; without this step the fragment would stay
     * registered with the ReadModeStateMgr singleton.
     */
    override fun release() {
        super.release()
        ReadModeStateMgr.getInstance().removeModeListener(this)
    }

    override fun onKeyboardHidden() {
        // Acts only while the edit tab is selected and the shared flag says the keyboard was
        // showing. The flag is cleared, and if the panel is flagged isHidePanel, the panel slides
        // away and the flag is set again.
        if (mSelectTab?.id == binding?.tabEdit?.id && SoftKeyboardUtil.IS_KEYBOARD_SHOWING) {
            SoftKeyboardUtil.IS_KEYBOARD_SHOWING = false
            if (binding!!.editPanel.isHidePanel) {
                hideEditPanel()
                binding!!.editPanel.isHidePanel = true
            }
        }

        // Runs on every keyboard hide regardless of tab: the panel title is shown and the keyboard
        // icons switch to the hidden state.
        binding!!.editPanel.setTitleVisible(true)
        binding!!.editPanel.updateKeyboardIcons(false)
    }

    /**
     * For users without a purchase, the upgrade banner is shown again on each resume, even after
     * its close button hid it. onPause hides it.
     */
    override fun onResume() {
        super.onResume()
        //用户购买后要隐藏升级按钮
        binding!!.layoutUpgrade.visibility =
            if (!GlobalPay.purchase.isPurchased()) View.VISIBLE else View.GONE

        // Navigation bar color and appearance
        val activity: FragmentActivity? = activity
        if (activity != null) {
            // Sets the navigation bar color from a fixed resource. Setting both appearance flags
            // to false asks the system for light status and navigation bar icons, which suit a
            // dark background.
            activity.window.navigationBarColor =
                activity.resources.getColor(2131100417)

            val insetsController = WindowInsetsControllerCompat(
                activity.window,
                activity.window.decorView
            )
            insetsController.isAppearanceLightStatusBars = false
            insetsController.isAppearanceLightNavigationBars = false
        }
    }

    override fun initViews(view: View) {
        super.initViews(view)
        // bind vm
        val vm = ViewModelProvider(this)[BottomBarVM::class.java]
        // Both view models come from this fragment's ViewModelProvider, so they live as long as
        // the fragment, not the activity.
        titleBarVM = ViewModelProvider(this)[TitleBarVM::class.java]

        // Registers for read mode changes. onModeChanged then retints the mobile icon and forces
        // the edit tab, and release removes the listener.
        ReadModeStateMgr.getInstance().addModeListener(this)

        arguments?.getString("arg_file_path")

        // Keyboard show and hide events arrive in onKeyboardShown and onKeyboardHidden.
        SoftKeyboardUtil.SoftKeyBoardListener.attach(requireActivity(), this)

        //设置binding的生命周期
        binding?.setLifecycleOwner(viewLifecycleOwner)
        // Everything that touches views runs only when the binding exists. The first tab shown is
        // fill and sign, with no tool preselected.
        binding?.let { b ->
            b.setTitleBar(titleBarVM)
            //点击tab菜单
            switchTab(BottomBarContract.BottomTab.TAB_FILL_SIGN, 0)
            // Edit, annotation, reader, close, search and share clicks are delegated to listener
            // objects that receive this fragment and an index, while tabForm switches tabs
            // directly.
            b.tabEdit.setOnClickListener(ToolBarMenuClickListener(this, 2))
            b.tabAnnot.setOnClickListener(ToolBarClickListener(this, 0))
            b.tabForm.setOnClickListener {
                switchTab(BottomBarContract.BottomTab.TAB_FILL_SIGN)
            }
            // The reader tab opens the read options.
            b.tabReader.setOnClickListener(ToolBarMenuClickListener(this, 0))
            // The converter tab goes through the save flow first: with exit and share off, the
            // convert shell opens after the user saves or discards.
            b.tabConverter.setOnClickListener {
                showSaveOrExit(false, false, true, true)
            }
            b.tabAll.setOnClickListener {
                openThumbnailPreview(view)
            }
            val btnPremium = b.btnPremium
            btnPremium.setOnClickListener {
                IAPActivity.start(requireActivity())
            }
            b.pdfClose.setOnClickListener(ToolBarClickListener(this, 1))
            // Purchase state is read once here to hide the premium button and the ad marker for
            // buyers. The upgrade banner below uses the same value.
            val purchase = GlobalPay.purchase
            btnPremium.visibility = if (!purchase.isPurchased()) View.VISIBLE else View.GONE
            b.vipAd.visibility = if (!purchase.isPurchased()) View.VISIBLE else View.GONE
            b.pdfSearch.setOnClickListener(ToolBarClickListener2(this, 1))
            b.pdfShare.setOnClickListener(ToolBarMenuClickListener(this, 1))
            // 颜色与笔触选择
            b.styleSelect.setOnClickListener {
                // The style button builds the same color and stroke sheet as updateTabItem. The
                // difference is that the current color is read from markCurrent, and a tapped
                // swatch recolors itself rather than a panel view.
                colorButtons = emptyList()
                val colorDialog = BottomSheetDialog(view.context, style.BottomSheetDialog)
                val dialogColorPickerBinding: DialogColorPickerBinding =
                    DialogColorPickerBinding.inflate(LayoutInflater.from(view.context))
                colorButtons = listOf(
                    dialogColorPickerBinding.progressText as CheckMarkView,
                    dialogColorPickerBinding.tvResultPdfFileName as CheckMarkView,
                    dialogColorPickerBinding.tvFileName as CheckMarkView,
                    dialogColorPickerBinding.tvFileSize as CheckMarkView,
                    dialogColorPickerBinding.successLayout as CheckMarkView,
                    dialogColorPickerBinding.btnSelectFile as CheckMarkView,
                    dialogColorPickerBinding.btnCancelConversion as CheckMarkView,
                    dialogColorPickerBinding.btnExcelToPdf as CheckMarkView,
                    dialogColorPickerBinding.btnOpenFile as CheckMarkView,
                    dialogColorPickerBinding.btnPptToPdf as CheckMarkView
                )
                // Pre-checks swatches matching the toolbar's current mark color, which
                // applyAnnotColor and enterAnnotTool keep up to date.
                val curColor = b.markCurrent.getMainColor()
                for (colorButton in colorButtons) {
                    if (colorButton.getMainColor() == curColor) {
                        colorButton.startCheck()
                    }
                    colorButton.setOnClickListener {
                        val checked = it as CheckMarkView
                        for (button in colorButtons) {
                            button.reset()
                        }
                        checked.startCheck()
                        applyAnnotColor(checked, checked.getMainColor())
                    }
                }
                val btnSignFile = dialogColorPickerBinding.btnSignFile as LinearLayoutCompat
                //只有画笔才显示笔触
                if (itemAnnotLogin != 1) {
                    btnSignFile.visibility = View.GONE
                    colorDialog.setContentView(dialogColorPickerBinding.rootView)
                    val context = colorDialog.context
                    colorDialog.setOnShowListener {
                        colorDialog.behavior.peekHeight = context.resources.displayMetrics.heightPixels
                    }
                    colorDialog.show()
                } else {
                    // The stroke section works as in updateTabItem: five fixed widths, lookup by
                    // tag index, and a change only when the width differs from fontSize.
                    btnSignFile.visibility = View.VISIBLE
                    val strokeSize = AnnotConfig.INK_PDF_STROKES_WIDTH
                    val btnWordToPdf = dialogColorPickerBinding.btnWordToPdf as CheckLineImgView
                    btnWordToPdf.lineStroke = strokeSize[0]
                    val cardConversionTypes = dialogColorPickerBinding.cardConversionTypes as CheckLineImgView
                    cardConversionTypes.lineStroke = strokeSize[1]
                    val cardProgress = dialogColorPickerBinding.cardProgress as CheckLineImgView
                    cardProgress.lineStroke = strokeSize[2]
                    val imgBack = dialogColorPickerBinding.imgBack as CheckLineImgView
                    imgBack.lineStroke = strokeSize[3]
                    val progressBar = dialogColorPickerBinding.progressBar as CheckLineImgView
                    progressBar.lineStroke = strokeSize[4]

                    val listener = View.OnClickListener {
                        if (it.tag == null) return@OnClickListener

                        val strokeValue = AnnotConfig.INK_PDF_STROKES_WIDTH[(it.tag as String).toInt()]
                        if (fontSize != strokeValue) {
                            updateStrokeViews(dialogColorPickerBinding, strokeValue)
                            applyAnnotWeight(strokeValue)
                            fontSize = strokeValue
                        }
                    }
                    btnWordToPdf.setOnClickListener(listener)
                    cardConversionTypes.setOnClickListener(listener)
                    cardProgress.setOnClickListener(listener)
                    imgBack.setOnClickListener(listener)
                    progressBar.setOnClickListener(listener)
                    updateStrokeViews(dialogColorPickerBinding, fontSize)
                    colorDialog.setContentView(dialogColorPickerBinding.rootView)
                    colorDialog.show()
                }
            }
            // From API 35, the bottom bar fits system windows and pads its bottom by the
            // navigation bar inset, which keeps the tool items above that bar. On older versions,
            // only a layout request is posted 10 ms later.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                val pdfBottomBarItems = b.pdfBottomBarItems
                pdfBottomBarItems.fitsSystemWindows = true
                ViewCompat.setOnApplyWindowInsetsListener(pdfBottomBarItems) { v, insets ->
                    val bars = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
                    // Only the bottom padding changes, and the insets are returned unconsumed so
                    // other views still receive them.
                    v.setPadding(v.paddingLeft, v.paddingTop, v.paddingRight, bars.bottom)
                    insets
                }
            } else {
                b.root.postDelayed({
                    binding?.pdfBottomBarItems?.requestLayout()
                }, 10)
            }
            // For users without a purchase, the banner is shown, and both the banner and its
            // button open the purchase screen. The close button hides the banner until the next
            // resume.
            if (!purchase.isPurchased()) {
                val layoutUpgrade = b.layoutUpgrade
                layoutUpgrade.visibility = View.VISIBLE
                layoutUpgrade.setOnClickListener {
                    IAPActivity.start(requireActivity())
                }
                b.btnUpgrade.setOnClickListener {
                    IAPActivity.start(requireActivity())
                }
                b.btnUpgradeBannerClose.setOnClickListener {
                    b.layoutUpgrade.visibility = View.GONE
                }
            }
        }

        // add image add launcher
        if (launcherPickSingleImg == null) {
            try {
                // The launcher is registered on the activity's result registry, and a null uri
                // from the picker is ignored.
                launcherPickSingleImg = requireActivity().registerForActivityResult(
                    PickSingleMediumContract()
                ) { uri: Uri? ->
                    if (uri != null) {
                        // A pending replace callback takes priority over insertion and is
                        // consumed. Otherwise the image goes straight into the picture editor when
                        // tool 1286 is active. If it is not, the image is parked in selectUri, and
                        // switchTab(TAB_EDIT, 1286) rebuilds the edit tools and triggers tool
                        // 1286, whose branch inserts it.
                        val pic = replacePic
                        if (pic != null) {
                            pic.invoke(uri)
                            replacePic = null
                        } else if (mTabItem?.id == 1286) {
                            PictureEditorLogicManager.instance.insertPicture(uri)
                        } else {
                            selectUri = uri
                            switchTab(BottomBarContract.BottomTab.TAB_EDIT, 1286)
                        }
                    }
                }
            } catch (e: Throwable) {
                // Ignore exception
            }
        } else {
            // When the launcher already exists, the style button is made visible 100 ms later.
            binding!!.root.postDelayed({
                binding?.styleSelect?.visibility = View.VISIBLE
            }, 100)
        }

        //editPanel 的点击回调
        binding!!.editPanel.listener = {
            hideEditPanel()
        }

        //保存
        binding!!.pdfSave.setOnClickListener {
            // The save button uses the exit path with a dialog, the same call that onBack makes.
            showSaveOrExit(true, false, true, false)
        }
        // The save button shows once the document is modified.
        DocumentMgr.getInstance().addModifyListener(DocumentModifiedListener(this))
        // The save button starts visible only when the document is already modified. The listener
        // registered just above is given this fragment for later changes.
        binding?.let {
            it.pdfSave.visibility =
                if (DocumentMgr.getInstance().pdfDocument?.isModified == true) View.VISIBLE else View.GONE
        }
    }

    /**
     * A mode change always ends on the edit tab, which also exits any active tool through
     * switchTab.
     */
    override fun onModeChanged(readMode: Int, model: Int) {
        super.onModeChanged(readMode, model)
        updateMobileIconTint(model)
        //强制切到编辑页
        switchTab(BottomBarContract.BottomTab.TAB_EDIT)
    }

    override fun onPause() {
        super.onPause()

        // The banner is hidden on pause, and onResume decides again whether to show it.
        binding!!.layoutUpgrade.visibility = View.GONE
    }

    fun onModeSwitched() {
        binding
    }

    @JvmOverloads
    fun switchTab(tab: BottomBarContract.BottomTab, curTab: Int = 0) {
        if (curTab == 0) {
            updateTabItem(false)
        }
        // The previous tab view loses its selected state before the new one gains it, so one tab
        // view is selected afterwards.
        mSelectTab?.isSelected = false
        mSelectTab = when (tab) {
            BottomBarContract.BottomTab.TAB_EDIT -> binding?.tabEdit
            BottomBarContract.BottomTab.TAB_ANNOTATION -> binding?.tabAnnot
            BottomBarContract.BottomTab.TAB_FILL_SIGN -> binding?.tabForm
        }
        mSelectTab?.isSelected = true

        // 根据 tab 类型构建对应的工具栏
        val toolBar = when (tab) {
            BottomBarContract.BottomTab.TAB_EDIT -> {
                getDefaultEditTools()
            }

            BottomBarContract.BottomTab.TAB_ANNOTATION -> {
                getDefaultAnnotationTools()
            }

            BottomBarContract.BottomTab.TAB_FILL_SIGN -> {
                getDefaultFillSignTools()
            }
        }
        // The scroll reset is posted so that it runs after the strip is refilled below.
        binding?.scrollView?.post {
            binding?.scrollView?.scrollTo(
                DEFAULT_INDEX,
                DEFAULT_INDEX
            )
        }

        // Passing a null item and id exits and clears the active tool before the strip is rebuilt,
        // since the old item views are about to be removed.
        handleTabItem(null, tab, null)

        // removeAllViewsInLayout removes the children without requesting a layout; the addView
        // calls below request one.
        binding?.pdfEditToolContainer?.removeAllViewsInLayout()

        for (tool in toolBar.tools) {
            val pdfPanelItem = PDFPanelItem(requireContext())
            // The item's view id is the tool id, which handleTabItem, clearTabItem and the image
            // result callback compare with numbers such as 1286.
            pdfPanelItem.id = tool.id
            pdfPanelItem.setIconRes(tool.iconRes)
            val string = getString(tool.titleRes)
            pdfPanelItem.setTextContent(string)
            val param = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT
            )
            // Margins of 5 dp on each side, converted to pixels with the application context.
            param.marginStart = DisplayUtil.dp2px(application, 5f)
            param.marginEnd = DisplayUtil.dp2px(application, 5f)
            binding?.pdfEditToolContainer?.addView(pdfPanelItem, param)
            // Each item's click is routed to handleTabItem with the tab this strip was built for.
            pdfPanelItem.setOnItemClickListener(object : PDFPanelItem.OnItemClickListener {
                override fun onItemClick() {
                    handleTabItem(pdfPanelItem, tab, pdfPanelItem.id)
                }
            })

            // Example: switchTab(TAB_EDIT, 1286) builds the edit tools and, right after adding the
            // item with id 1286, handles it as if it were tapped. That enters the picture editor
            // and inserts any selectUri. A curTab that matches no tool opens nothing.
            if (curTab == pdfPanelItem.id) {
                handleTabItem(pdfPanelItem, tab, curTab)
            }
        }
    }

    fun showEditPanel(keyboardHeight: Int) {
        // Does nothing when no text editor is active, so the keyboard alone never opens the panel.
        if (TextEditorLogicManager.instance.getEditor() == null) return

        binding!!.editPanel.visibility = View.VISIBLE
        binding!!.pdfBottomBarItems.visibility = View.GONE
        binding!!.editArea.visibility = View.GONE

        // Resets the offset left by hideEditPanel's animation, which ends with the panel shifted
        // down by its full height.
        binding!!.editPanel.translationY = 0f

        // The content height is applied only when the keyboard height differs from the last
        // applied value. For example, two shows at 800 px set it once.
        if (keyboardHeight != this.keyboardHeight) {
            this.keyboardHeight = keyboardHeight
            binding!!.editPanel.setContentHeight(this.keyboardHeight)
            // Trigger layout request
            binding!!.editPanel.requestLayout()
        }


        binding!!.editPanel.refreshColorState()
        binding!!.editPanel.refreshStyleButtons()

        // The title shows only while the keyboard is hidden. The keyboard icons follow the same
        // shared flag, which onKeyboardShown sets before calling this.
        binding!!.editPanel.setTitleVisible(!SoftKeyboardUtil.IS_KEYBOARD_SHOWING)
        binding!!.editPanel.updateKeyboardIcons(SoftKeyboardUtil.IS_KEYBOARD_SHOWING)
    }

    /**
     * Slides the panel down by animating translationY from 0 to the panel's height. The bottom bar
     * items and the edit area come back only when the animation ends.
     */
    fun hideEditPanel() {
        // Animate edit panel slide down to bottom
        val animator = ValueAnimator.ofFloat(0f, 1f)
        animator.addUpdateListener { animation: ValueAnimator ->
            onEditPanelAnimated(
                animation
            )
        }
        // Visibility changes only at the end, so the panel stays visible while it slides away.
        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                // Restore all initial states
                binding!!.pdfBottomBarItems.visibility = View.VISIBLE
                binding!!.editArea.visibility = View.VISIBLE
                binding!!.editPanel.visibility = View.GONE
            }
        })
        animator.start()
    }

    override fun onKeyboardShown(keyboardHeight: Int) {
        // The keyboard opens the edit panel only on the edit tab; on other tabs the shared flag is
        // left unchanged.
        if (mSelectTab?.id == binding?.tabEdit?.id) {
            SoftKeyboardUtil.IS_KEYBOARD_SHOWING = true
            showEditPanel(keyboardHeight)
        }
    }

    private fun onEditPanelAnimated(animation: ValueAnimator) {
        val value = animation.animatedValue as Float
        val height = binding!!.editPanel.height.toFloat()
        // Example: at fraction 0.5 with a panel 600 px high, the panel is moved 300 px down.
        binding!!.editPanel.translationY = value * height
    }


    /**
     * Exits the active tool. clearTab only loses its selected look; the tool that is exited is the
     * one held in mTabItem, which is set to null before its teardown runs.
     */
    fun clearTabItem(clearTab: PDFPanelItem?) {
        clearTab?.setSelectedExternal(false)

        val lastTabItem = mTabItem
        mTabItem = null
        // With no active tool, only the visual deselect happens.
        if (lastTabItem == null) return
        // The mapping from id to logic index here has to match the one in handleTabItem; ids 544
        // and 550 also exit logic 5. Ids without a case are simply dropped.
        when (lastTabItem.id) {
            1029, 1556 -> {
                TextEditorLogicManager.instance.exitLogic()
            }

            769 -> AnnotationController.getInstance().getLogic(1).onExit()
            771 -> AnnotationController.getInstance().getLogic(2).onExit()
            293 -> AnnotationController.getInstance().getLogic(0).onExit()
            776 -> AnnotationController.getInstance().getLogic(3).onExit()
            777 -> AnnotationController.getInstance().getLogic(4).onExit()
            770, 544, 550 -> AnnotationController.getInstance().getLogic(5).onExit()

            // Leaving the picture editor undoes its setup. Its decor is detached, the document
            // status goes back to 0, full screen entry is allowed again, long press is re-enabled
            // and the gesture listener is cleared. A render is then requested so the view is
            // redrawn without the decor.
            1286 -> {
                PictureEditorLogicManager.getRenderView()?.renderBase?.detachDecor(
                    DecorName.PICTURE_EDITOR, IDecorRender.DecorType.decor_view
                )
                DocumentMgr.getInstance().pdfDocument?.getEditor()?.setDocStatus(0)
                // 退出图片编辑时恢复
                DataStates.getInstance().setEnableEnterFullScreen(true)
                PictureEditorLogicManager.getRenderView()
                    ?.gestureDispatch?.getGestureDetector()?.setIsLongpressEnabled(true)
                PictureEditorLogicManager.getRenderView()?.gestureDispatch?.setGestureListener(null)

                PictureEditorLogicManager.getRenderView()?.let {
                    PDFRenderViewSurface.requestRender(it)
                }
            }

            // Signing is exited through its own controller.
            263 -> SignController.getInstance().exitLogic()

            // Leaving a form tool clears the render view's gesture listener, detaches the fill
            // decor, re-enables full screen and sets edit mode -1.
            523, 524, 525, 526 -> {
                val viewMgr = ViewMgrFac.getInstance().phoneViewMgr
                viewMgr?.renderView?.let { renderView ->
                    renderView.gestureDispatch?.setGestureListener(null)
                    renderView.renderBase?.detachDecor(
                        DecorName.FILL_EDITOR, IDecorRender.DecorType.decor_view
                    )
                }
                DataStates.getInstance().setEnableEnterFullScreen(true)
                FillFormController.instance.setEditMode(-1)
            }
        }
    }

    companion object {
        /**
         * Acts only when the view's context is a BaseFragmentActivity. An existing
         * ThumbnailPreviewFragment is reused, otherwise a new one is created, and either one
         * replaces the content of main_container_view.
         */
        fun openThumbnailPreview(v: View) {
            // Push to thumbnail preview
            if (v.context is BaseFragmentActivity) {
                val activity = v.context as BaseFragmentActivity
                var dest: Fragment? =
                    activity.findFragment(ThumbnailPreviewFragment::class.java)
                if (dest == null) {
                    dest = Fragment.instantiate(
                        activity,
                        ThumbnailPreviewFragment::class.java.name
                    )
                }
                activity.replaceFragment(R.id.main_container_view, dest!!)
            }
        }

        /**
         * Asks the shell manager to show the converter; nothing happens when the factory returns
         * no manager.
         */
        fun showConvertShell() {
            val manager = ShellManagerFactory.getInstance()
            manager?.showConvert()
        }

        /**
         * Scroll position used for both x and y when the tool strip is reset to its start.
         */
        const val DEFAULT_INDEX: Int = 0
    }
}
