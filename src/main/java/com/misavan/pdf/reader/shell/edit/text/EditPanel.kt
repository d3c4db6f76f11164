/*
 * Builds a text-editing toolbar panel: it inflates its layout, looks up each child by ID into a
 * binding, and wires clicks that send font size, colour and style changes to the shared
 * TextEditorLogicManager singleton while mirroring the result in the icons. Most click handlers
 * live in the companion object and take the panel as a parameter, which lets them reach its
 * private binding and colour list. The refresh methods read state back from the editor to redraw
 * the size label, colour marks and style highlights. isHidePanel records whether the panel was
 * last closed through the hide icon.
 */
package com.misavan.pdf.reader.shell.edit.text

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat

import app.pdf.common.ui.view.CheckMarkView

import com.misavan.pdf.reader.R
import com.misavan.pdf.reader.databinding.PdfEditPanelLayoutBinding
import com.misavan.pdf.reader.databinding.PdfFontMainLayoutBinding
import com.misavan.pdf.reader.viewmanager.ViewMgrFac
import com.pelveno.tool.util.DisplayUtil
import com.pelveno.tool.util.SoftKeyboardUtil

class EditPanel @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = DEFAULT_STATE
) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * Invoked by hidePanel after isHidePanel is set true. Being lateinit, it must be assigned
     * before the hide icon is clicked, or an UninitializedPropertyAccessException is thrown.
     */
    lateinit var listener: () -> Unit // 回调
    /**
     * Holds the ten colour marks in a fixed order. selectColor and refreshColorState use it to
     * reset all marks and then check a single one.
     */
    private var colorButtons: List<CheckMarkView> = emptyList()
    private val binding: PdfEditPanelLayoutBinding // 绑定字体/颜色面板
    /**
     * Starts true. Showing the font page or the keyboard sets it false, and only hidePanel sets it
     * back to true.
     */
    var isHidePanel = true

    init {
        // Because attachToRoot is true, inflate returns this panel itself rather than the layout's
        // own top view.
        val view = LayoutInflater.from(context).inflate(R.layout.pdf_edit_panel_layout, this, true)
        // --- 字体颜色与内容容器 ---
        val ccFontColor = view.findViewById<CheckMarkView>(2131362083) ?: missingView(view, 2131362083)
        val flFontContent = view.findViewById<FrameLayout>(2131362336) ?: missingView(view, 2131362336)
        // --- 字体设置布局绑定 ---
        val fontSettingView = view.findViewById<View>(2131362353) ?: missingView(view, 2131362353)
        // The included font-settings block gets its own generated binding, which holds the style
        // icons, size label and colour marks used below.
        val fontSetting = PdfFontMainLayoutBinding.bind(fontSettingView)
        // --- 工具按钮 ---
        val ivFont = view.findViewById<AppCompatImageView>(2131362489) ?: missingView(view, 2131362489)
        val ivFontBold = view.findViewById<AppCompatImageView>(2131362490) ?: missingView(view, 2131362490)
        val ivSizeIncrease = view.findViewById<AppCompatImageView>(2131362491) ?: missingView(view, 2131362491)
        val ivHidePanel = view.findViewById<AppCompatImageView>(2131362492) ?: missingView(view, 2131362492)
        val ivSizeDecrease = view.findViewById<AppCompatImageView>(2131362493) ?: missingView(view, 2131362493)
        val ivKeyboard = view.findViewById<AppCompatImageView>(2131362500) ?: missingView(view, 2131362500)
        // This is the panel itself, so the binding's root is the panel.
        val root = view as FrameLayout
        // --- 标题与样式区域 ---
        val styleContent = view.findViewById<LinearLayout>(2131363106) ?: missingView(view, 2131363106)
        val title = view.findViewById<TextView>(2131363197) ?: missingView(view, 2131363197)
        val divider = view.findViewById<View>(2131363339) ?: missingView(view, 2131363339)
        // --- 绑定 ---
        binding = PdfEditPanelLayoutBinding(
            root, ccFontColor, flFontContent,
            fontSetting, ivFont, ivFontBold, ivSizeIncrease, ivHidePanel,
            ivSizeDecrease, ivKeyboard, root, styleContent, title, divider
        )

        // 增大字体
        ivSizeIncrease.setOnClickListener { showMinFontSize(this) }

        // 颜色选择按钮
        colorButtons = listOf(
            fontSetting.markBlack, fontSetting.markRed, fontSetting.markBlue, fontSetting.markGray, fontSetting.markYellow,
            fontSetting.color9, fontSetting.color10, fontSetting.color11, fontSetting.color12, fontSetting.color13
        )

        // 字体图标：隐藏键盘
        ivFont.setOnClickListener { hideKeyboardAndShowFontAlt(this) }
        // 键盘图标：弹出键盘
        ivKeyboard.setOnClickListener { showKeyboardAndShowKeyboardIcon() }
        // 缩小字体
        ivSizeDecrease.setOnClickListener { showCurrentFontSize(this) }
        // 隐藏面板
        ivHidePanel.setOnClickListener { hidePanel(this) }
        // 加粗
        ivFontBold.setOnClickListener { toggleBold(this, it) }

        // Must run after colorButtons is assigned above; otherwise its forEach would walk the
        // empty initial list and no colour mark would get a listener.
        initClickListeners()
    }

    private fun missingView(view: View, id: Int): Nothing {
        // The message gives the resource name of the ID rather than the number, so it shows which
        // child is missing.
        throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(id)}")
    }

    // 定义界面监听
    private fun initClickListeners() {
        // 字体颜色：隐藏键盘
        binding.ccFontColor.setOnClickListener { hideKeyboardAndShowFont(this) }
        // 加粗
        binding.fontSetting.ivTextBold.setOnClickListener { toggleFontBold(this, it) }
        // 字体变大
        binding.fontSetting.ivFontSizeIncrease.setOnClickListener { showMinFontSizeAgain(this) }
        // 字体变小
        binding.fontSetting.ivFontSizeDecrease.setOnClickListener { showCurrentFontSizeAgain(this) }
        // 斜体切换功能监听器
        binding.fontSetting.ivTextItalic.setOnClickListener {
            // The flipped isSelected is sent to the editor, and refreshStyleButtons then repaints
            // every style icon from what the editor reports, so the tint follows editor state
            // rather than this flag alone.
            it.isSelected = !it.isSelected
            TextEditorLogicManager.instance.setEditorState(TextProperty.Name.ITALIC.ordinal, it.isSelected)
            refreshStyleButtons()
        }
        // 下划线切换功能监听器
        binding.fontSetting.ivTextUnderLine.setOnClickListener {
            it.isSelected = !it.isSelected
            TextEditorLogicManager.instance.setEditorState(TextProperty.Name.UNDERLINE.ordinal, it.isSelected)
            refreshStyleButtons()
        }
        // 添加删除线监听器
        binding.fontSetting.ivTextDelLine.setOnClickListener {
            it.isSelected = !it.isSelected
            TextEditorLogicManager.instance.setEditorState(TextProperty.Name.DEL_LINE.ordinal, it.isSelected)
            refreshStyleButtons()
        }
        // 为所有颜色选择按钮添加统一监听器
        colorButtons.forEach { button ->
            button.setOnClickListener { selectColor(this, it) }
        }
    }

    fun setContentHeight(height: Int) {
        // The window comes from the activity held by the phone view manager, not from this view's
        // own context.
        val window = ViewMgrFac.getInstance().getPhoneViewMgr()?.getActivity()?.window
        val rootView = window?.decorView as ViewGroup
        // The presence of the navigationBarBackground view in the decor is taken to mean a
        // navigation bar is on screen.
        val hasNavigationBar = rootView.findViewById<View>(android.R.id.navigationBarBackground) != null
        binding.flFontContent.let {
            val layoutParams = it.layoutParams
            // For example, a height of 900 with a 120-pixel navigation bar gives 780; with no bar
            // the full 900 is used.
            val fontHeight = height - if (hasNavigationBar) DisplayUtil.getNavigationBarHeight(context) else 0
            layoutParams.height = fontHeight
            it.requestLayout()
        }
    }
    // 刷新颜色字号
    fun refreshColorState() {
        // With no editor the label shows 12. toInt truncates, so a zoom of 14.7 is shown as "14".
        binding.fontSetting.tvFontSize.text =
            (TextEditorLogicManager.instance.getEditor()?.zoom ?: 12.0f).toInt().toString()
        binding.ccFontColor.setMainColor(
            TextEditorLogicManager.instance.getEditor()?.cursorPosition ?: Color.BLACK
        )
        // Only the button whose colour matches is checked. The others are reset. With no editor,
        // black is matched.
        colorButtons.forEach { button ->
            if (button.getMainColor() == (TextEditorLogicManager.instance.getEditor()?.cursorPosition ?: Color.BLACK)) {
                button.startCheck()
            } else {
                button.reset()
            }
        }
    }

    fun refreshStyleButtons() {
        listOf(
            binding.fontSetting.ivTextBold, binding.fontSetting.ivTextItalic,
            binding.fontSetting.ivTextUnderLine, binding.fontSetting.ivTextDelLine
        ).forEachIndexed { index, view ->
            val properties = listOf(
                TextProperty.Name.BOLD.ordinal,
                TextProperty.Name.ITALIC.ordinal,
                TextProperty.Name.UNDERLINE.ordinal,
                TextProperty.Name.DEL_LINE.ordinal
            )
            // Button i is paired with property i, so this list and the button list above must keep
            // the same order.
            val property = properties[index]
            // 根据当前的属性状态恢复按钮的高亮
            val isChecked = TextEditorLogicManager.instance.getEditor()?.removeCharAt(property) ?: false
            if (isChecked) {
                applyActiveFilter(view)
            } else {
                view.clearColorFilter()
            }
        }
    }
    fun showKeyboardAndShowKeyboardIcon() {
        isHidePanel = false
        SoftKeyboardUtil.showKeyboard(ViewMgrFac.getInstance().getPhoneViewMgr()?.renderView)
        updateKeyboardIcons(true)
    }
    // 更新键盘图标是否选中
    fun updateKeyboardIcons(isKeyboardActive: Boolean) {
        binding.run {
            // Exactly one of the two icons is tinted at a time: false marks the font page, true
            // marks the keyboard.
            if (!isKeyboardActive) {
                // 字体页：字体图标高亮
                applyActiveFilter(ivFont)
                ivKeyboard.clearColorFilter()
            } else {
                // 键盘页：键盘图标高亮
                ivFont.clearColorFilter()
                applyActiveFilter(ivKeyboard)
            }
        }
    }
    companion object {
        const val DEFAULT_STATE = 0

        /** Marks a style or page icon as the one in use. */
        fun applyActiveFilter(view: ImageView) {
            // The colour is resolved through the view's own context, so it follows that context's
            // resources.
            view.setColorFilter(ContextCompat.getColor(view.context, R.color.pdf_edit_active_color))
        }

        // 选择字体颜色
        @JvmStatic fun selectColor(function: EditPanel, ihand: View) {
            // The cast assumes the clicked view is a CheckMarkView; this handler is registered
            // only on colorButtons.
            val borderSelector = ihand as CheckMarkView

            // 重置所有按钮状态
            function.colorButtons.forEach { it.reset() }
            // 启动当前按钮的选中效果
            borderSelector.startCheck()
            // 应用颜色逻辑...
            val borderColor = borderSelector.getMainColor()
            // Resetting every mark before checking this one leaves a single mark selected, and the
            // chosen colour then goes to both the editor and the colour chip.
            function.setFontColor(borderColor)

        }
        // 字号面板逻辑
        @JvmStatic fun showCurrentFontSizeAgain(ihand: EditPanel) {
            // 缩小字体
            val decrease = TextEditorLogicManager.instance.decreaseFontSize()
            // 更新字号显示
            ihand.binding.fontSetting.tvFontSize.text = decrease.toInt().toString()
        }
        /**
         * Same steps as showMinFontSize, but bound to the increase icon on the font page rather
         * than the toolbar one.
         */
        @JvmStatic fun showMinFontSizeAgain(ihand: EditPanel) {
            // 增加字体
            val increase = TextEditorLogicManager.instance.increaseFontSize()
            // 更新字号显示
            ihand.binding.fontSetting.tvFontSize.text = increase.toInt().toString()
        }
        // 隐藏键盘
        @JvmStatic fun hideKeyboardAndShowFontAlt(ihand: EditPanel) {
            // Same steps as hideKeyboardAndShowFont; this copy is bound to the toolbar font icon,
            // the other to the colour chip.
            ihand.isHidePanel = false
            // 切换到字体页时隐藏键盘
            SoftKeyboardUtil.hideKeyboard(ViewMgrFac.getInstance().getPhoneViewMgr()?.renderView)
            ihand.updateKeyboardIcons(false)
        }
        // 缩小字体
        fun showCurrentFontSize(ihand: EditPanel) {
            // Same steps as showCurrentFontSizeAgain; this copy is bound to the toolbar's decrease
            // icon.
            val editMgr = TextEditorLogicManager.instance
            val showFontSize = editMgr.decreaseFontSize()
            ihand.binding.fontSetting.tvFontSize.text = showFontSize.toInt().toString()
        }
        // 字体加粗
        @JvmStatic fun toggleFontBold(ihand: EditPanel, ihandle: View) {
            // The bold state is the panel's own isSelected, which toggleBold also flips. Either
            // bold icon therefore toggles the same flag and tints or clears both icons together
            // before the state goes to the editor.
            ihand.isSelected = !ihand.isSelected
            ihandle as ImageView
            val boldButton = ihand.binding.ivFontBold
            if (ihand.isSelected) {
                applyActiveFilter(boldButton)
                applyActiveFilter(ihandle)
            } else {
                boldButton.clearColorFilter()
                ihandle.clearColorFilter()
            }
            TextEditorLogicManager.instance.setEditorState(TextProperty.Name.BOLD.ordinal, ihand.isSelected)
        }
        // 切换加粗
        fun toggleBold(ihand: EditPanel, ihandle: View) {
            // Mirror of toggleFontBold for the toolbar icon: it tints the font page's bold icon
            // alongside the clicked one and shares the same isSelected flag.
            ihand.isSelected = !ihand.isSelected
            ihandle as ImageView
            val boldButton = ihand.binding.fontSetting.ivTextBold
            if (ihand.isSelected) {
                applyActiveFilter(boldButton)
                applyActiveFilter(ihandle)
            } else {
                boldButton.clearColorFilter()
                ihandle.clearColorFilter()
            }
            TextEditorLogicManager.instance.setEditorState(TextProperty.Name.BOLD.ordinal, ihand.isSelected)
        }
        // 隐藏键盘
        @JvmStatic fun hideKeyboardAndShowFont(ihand: EditPanel) {
            ihand.isHidePanel = false
            // 切换到字体页时隐藏键盘
            SoftKeyboardUtil.hideKeyboard(ViewMgrFac.getInstance().getPhoneViewMgr()?.renderView)
            ihand.updateKeyboardIcons(false)
        }
        // 增大字体
        @JvmStatic fun showMinFontSize(ihand: EditPanel) {
            // 增加字体
            val increase = TextEditorLogicManager.instance.increaseFontSize()
            // 更新字号显示
            ihand.binding.fontSetting.tvFontSize.text = increase.toInt().toString()
        }
        //隐藏面板
        fun hidePanel(ihand: EditPanel) {
            // The flag is set before the callback runs, so the listener already sees the panel as
            // hidden.
            ihand.isHidePanel = true
            ihand.listener.invoke()
        }
    }
    // 更新字体颜色
    private fun setFontColor(color: Int) {
        val manager = TextEditorLogicManager.instance
        // With no editor only the colour chip changes; the text itself keeps its colour.
        manager.getEditor()?.setTextColor(color)
        binding.ccFontColor.setMainColor(color)
    }
    // 切换显示模式
    fun setTitleVisible(isShow: Boolean) {
        // The title and the style row take the same space in turn: exactly one of the two is shown
        // and the other is removed from layout.
        if (isShow) {
            binding.title.visibility = View.VISIBLE
            binding.styleContent.visibility = View.GONE
        } else {
            binding.title.visibility = View.GONE
            binding.styleContent.visibility = View.VISIBLE
        }
    }
}
