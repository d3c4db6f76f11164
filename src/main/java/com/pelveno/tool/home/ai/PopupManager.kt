/*
 * Builds and shows two popup menus above an anchor view: a language list assembled in code, and a
 * mode selector inflated from a layout. Each show method toggles: a call while its popup is
 * visible only dismisses it, and otherwise a fresh window is built and stored in its field. Row
 * clicks report the choice through PopupCallback and then dismiss the window. dismissPopups closes
 * both windows and clears both fields, so the next show call builds new ones.
 */
package com.pelveno.tool.home.ai

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.ScrollView
import android.widget.TextView

import androidx.cardview.widget.CardView

import com.pelveno.tool.R

class PopupManager(private val context: Context) {
    
    /**
     * Null until the first show call and after dismissPopups; a plain dismiss leaves the old
     * window here with isShowing false.
     */
    private var modePopupWindow: PopupWindow? = null
    private var languagePopupWindow: PopupWindow? = null
    
    /**
     * Both popups report through this; languages are reported by display name and modes by
     * localized string, never by code or id.
     */
    interface PopupCallback {
        fun onModeSelected(mode: String)
        fun onLanguageSelected(language: String)
        fun onModeCancelled()
    }
    
    fun dismissPopups() {
        modePopupWindow?.dismiss()
        modePopupWindow = null
        languagePopupWindow?.dismiss()
        languagePopupWindow = null
    }
    
    /**
     * Returns a new list on each call, with names resolved from the context's current resources,
     * in a fixed order of ten entries.
     */
    fun getLanguages(): List<Language> {
        return listOf(
            Language(context.getString(R.string.chinese), "zh"),
            Language(context.getString(R.string.english), "en"),
            Language(context.getString(R.string.japanese), "ja"),
            Language(context.getString(R.string.french), "fr"),
            Language(context.getString(R.string.german), "de"),
            Language(context.getString(R.string.korean), "ko"),
            Language(context.getString(R.string.spanish), "es"),
            Language(context.getString(R.string.portuguese), "pt"),
            Language(context.getString(R.string.russian), "ru"),
            Language(context.getString(R.string.arabic), "ar")
        )
    }
    
    /**
     * A second tap while the list is showing closes it and builds nothing.
     */
    fun showLanguagePopup(anchorView: View, callback: PopupCallback) {
        if (languagePopupWindow?.isShowing == true) {
            languagePopupWindow?.dismiss()
            return
        }
        
        // Every size below is given in dp and multiplied by this; for example, 48dp at density 2.0
        // becomes 96 px.
        val density = context.resources.displayMetrics.density
        
        // 创建主卡片容器（CardView 风格）
        val cardView = CardView(context).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            radius = 12f * density
            cardElevation = 2f * density
            setCardBackgroundColor(Color.WHITE)
        }
        
        // 创建 ScrollView（固定高度，可滚动）
        val scrollView = ScrollView(context).apply {
            // The height is fixed, so ten 48dp rows plus dividers and padding, over 480dp, scroll
            // inside 240dp.
            layoutParams = ViewGroup.LayoutParams(
                (200 * density).toInt(),
                (240 * density).toInt()
            )
            isVerticalScrollBarEnabled = true
            overScrollMode = View.OVER_SCROLL_NEVER
        }
        
        // 语言列表容器
        val languageListLayout = LinearLayout(context).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            orientation = LinearLayout.VERTICAL
            setPadding((8 * density).toInt(), (8 * density).toInt(), 
                      (8 * density).toInt(), (8 * density).toInt())
        }
        
        // Dividers are added only between rows, so ten languages give nine dividers and none after
        // the last row.
        getLanguages().forEachIndexed { index, language ->
            val item = LinearLayout(context).apply {
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    (48 * density).toInt() // 统一高度 48dp
                )
                orientation = LinearLayout.HORIZONTAL
                gravity = android.view.Gravity.CENTER_VERTICAL
                setPadding((16 * density).toInt(), 0, (16 * density).toInt(), 0)
                
                // 设置波纹效果
                val typedValue = android.util.TypedValue()
                // With resolveRefs true, resourceId holds the theme's ripple drawable used as the
                // row background.
                context.theme.resolveAttribute(android.R.attr.selectableItemBackground, typedValue, true)
                setBackgroundResource(typedValue.resourceId)
                isClickable = true
                isFocusable = true
                
                // The click wiring below finds rows by this tag, so a row without it gets no
                // listener.
                tag = language
            }
            
            // 语言名称
            TextView(context).apply {
                // A zero width with weight 1 lets the name fill the row's width left after
                // padding.
                layoutParams = LinearLayout.LayoutParams(0,
                    ViewGroup.LayoutParams.WRAP_CONTENT, 1f)
                text = language.name
                setTextColor(Color.parseColor("#333333"))
                textSize = 15f
            }.let { item.addView(it) }
            
            languageListLayout.addView(item)
            
            // 分割线（在卡片内部）
            if (index < getLanguages().size - 1) {
                // The int conversion truncates, so at density 2.0 or 3.0 the line is 1 px tall.
                View(context).apply {
                    layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        (0.5f * density).toInt()
                    )
                    setBackgroundColor(Color.parseColor("#F0F0F0"))
                }.let { languageListLayout.addView(it) }
            }
        }
        
        scrollView.addView(languageListLayout)
        cardView.addView(scrollView)
        
        // The focusable argument here is followed by isFocusable = false, which is the value the
        // window keeps.
        languagePopupWindow = PopupWindow(
            cardView,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            true
        ).apply {
            isOutsideTouchable = true
            isFocusable = false
            setBackgroundDrawable(ColorDrawable(0)) // 透明背景
            elevation = 8f
            // 添加触摸事件监听器，阻止事件穿透
            setTouchInterceptor { _, event ->
                if (event.action == MotionEvent.ACTION_DOWN) {
                    // Both branches return false, so the interceptor consumes no touch and each
                    // event goes on to the popup's normal handling.
                    return@setTouchInterceptor false
                }
                false
            }
            setOnDismissListener {
                // 弹窗关闭时不取消其他选项
            }
        }
        
        // 设置点击事件
        val innerCardView = cardView.getChildAt(0)
        // This walk assumes the CardView > ScrollView > LinearLayout nesting built above, so it
        // must run after those addView calls; the casts throw if that nesting changes.
        val scrollLayout = (innerCardView as ScrollView).getChildAt(0)
        val listLayout = (scrollLayout as LinearLayout)
        
        for (i in 0 until listLayout.childCount) {
            val child = listLayout.getChildAt(i)
            // Dividers are plain Views without a Language tag, so the check skips them.
            if (child is LinearLayout && child.tag is Language) {
                val language = child.tag as Language
                child.setOnClickListener {
                    selectLanguage(language, callback)
                }
            }
        }
        
        // 计算位置：在锚点视图上方
        val location = IntArray(2)
        anchorView.getLocationOnScreen(location)
        val xOffset = location[0] + 16
        // The offsets are raw pixels without density scaling; an anchor at screen (40, 1500) puts
        // the popup's top-left at (56, 820).
        val yOffset = location[1] - 680
        
        languagePopupWindow?.showAtLocation(
            anchorView,
            Gravity.NO_GRAVITY,
            xOffset,
            yOffset
        )
    }
    
    /**
     * The callback runs before the dismiss, and it receives the display name, not the language
     * code.
     */
    private fun selectLanguage(language: Language, callback: PopupCallback) {
        callback.onLanguageSelected(language.name)
        languagePopupWindow?.dismiss()
    }
    
    fun showModePopup(anchorView: View, callback: PopupCallback) {
        // Same toggle as the language popup: a visible window is closed and the call ends.
        if (modePopupWindow?.isShowing == true) {
            modePopupWindow?.dismiss()
            return
        }
        
        val inflater = LayoutInflater.from(context)
        // With a null root, the root's layout params are not applied; the window's WRAP_CONTENT
        // sizes govern instead.
        val popupView = inflater.inflate(R.layout.popup_mode_selector, null)
        
        // 获取模式按钮
        val modeAssistant = requireModeView(popupView, R.id.modeAssistant)
        // All four lookups run before the window is created, so a missing id throws with no window
        // built or stored.
        val modeCustom = requireModeView(popupView, R.id.modeCustom)
        val modeSettings = requireModeView(popupView, R.id.modeSettings)
        val modeCancel = requireModeView(popupView, R.id.modeCancel)
        
        // The layout's root must be a CardView, or this cast throws.
        val cardView = popupView as CardView
        
        modePopupWindow = PopupWindow(
            cardView,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            true
        ).apply {
            isOutsideTouchable = true
            isFocusable = false
            setBackgroundDrawable(ColorDrawable(0)) // 透明背景
            elevation = 8f
            // 添加触摸事件监听器，阻止事件穿透
            setTouchInterceptor { _, event ->
                if (event.action == MotionEvent.ACTION_DOWN) {
                    return@setTouchInterceptor false
                }
                false
            }
            setOnDismissListener {
                // 弹窗关闭时不取消其他选项
            }
        }
        
        // 设置点击事件
        modeAssistant.setOnClickListener {
            // Each mode row sends its own string resource, then dismisses.
            selectFirstMode(callback)
        }
        
        modeCustom.setOnClickListener {
            selectSecondMode(callback)
        }
        
        modeSettings.setOnClickListener {
            selectThirdMode(callback)
        }
        
        modeCancel.setOnClickListener {
            // Unlike the selection handlers, this one dismisses first and notifies afterwards.
            dismissModePopup(callback)
        }
        
        // 计算位置：在锚点视图上方
        val location = IntArray(2)
        anchorView.getLocationOnScreen(location)
        val xOffset = location[0] + 16
        // The offset is 80 px less upward than the language popup's; an anchor at (40, 1500) gives
        // (56, 900).
        val yOffset = location[1] - 600
        
        modePopupWindow?.showAtLocation(
            anchorView,
            Gravity.NO_GRAVITY,
            xOffset,
            yOffset
        )
    }
    
    // 查找必需的子视图，缺失时抛出异常
    private fun requireModeView(root: View, id: Int): LinearLayout {
        return root.findViewById<LinearLayout>(id)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
    }
    
    /**
     * Callback first, then dismiss, so the caller sees the choice while the window is still
     * showing.
     */
    private fun selectFirstMode(callback: PopupCallback) {
        val mode = context.getString(R.string.mode_assistant)
        callback.onModeSelected(mode)
        modePopupWindow?.dismiss()
    }
    
    private fun selectSecondMode(callback: PopupCallback) {
        val mode = context.getString(R.string.mode_custom)
        callback.onModeSelected(mode)
        modePopupWindow?.dismiss()
    }
    
    private fun selectThirdMode(callback: PopupCallback) {
        val mode = context.getString(R.string.mode_settings)
        callback.onModeSelected(mode)
        modePopupWindow?.dismiss()
    }
    
    private fun dismissModePopup(callback: PopupCallback) {
        modePopupWindow?.dismiss()
        callback.onModeCancelled()
    }
    
    /**
     * The name is both the row text and the value sent to onLanguageSelected; code is not read in
     * this class.
     */
    data class Language(val name: String, val code: String)
}
