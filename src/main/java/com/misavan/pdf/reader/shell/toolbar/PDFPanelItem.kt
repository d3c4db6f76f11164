package com.misavan.pdf.reader.shell.toolbar

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.pdf.common.ui.view.CheckMarkView
import com.misavan.pdf.reader.shell.annotation.bean.SlideParam
import com.pelveno.tool.util.DisplayUtil

/**
 * One tool of the toolbar's tool row: its icon over its title. It is expanded while it is the
 * selected tool; a tool with a style shows a mark of its colour, which opens the style sheet.
 */
class PDFPanelItem(context: Context) : LinearLayout(context) {

    interface OnItemClickListener {
        fun onItemClick()
    }

    private val icon = ImageView(context)
    private val title = TextView(context)
    private val mark = CheckMarkView(context)

    var isExpanded = false
        private set

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        val size = DisplayUtil.dp2px(context, 24)
        addView(icon, LayoutParams(size, size))
        addView(title, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        addView(mark, LayoutParams(size, size))
        mark.visibility = View.GONE
    }

    fun setIconRes(iconRes: Int) {
        icon.setImageResource(iconRes)
    }

    fun setTextContent(text: String) {
        title.text = text
    }

    fun setOnItemClickListener(listener: OnItemClickListener) {
        setOnClickListener { listener.onItemClick() }
    }

    /** Selects or deselects this tool from outside, without a click. */
    fun setSelectedExternal(selected: Boolean) {
        isExpanded = selected
        isSelected = selected
        if (!selected) hidePanel()
    }

    /** Shows the style mark in the param's colour; a tap on it hands the mark to onMarkClick. */
    fun showPanel(param: SlideParam, onMarkClick: (CheckMarkView) -> Unit) {
        mark.setMainColor(param.color)
        mark.setOnClickListener { onMarkClick(mark) }
        mark.visibility = View.VISIBLE
    }

    fun hidePanel() {
        mark.visibility = View.GONE
    }
}
