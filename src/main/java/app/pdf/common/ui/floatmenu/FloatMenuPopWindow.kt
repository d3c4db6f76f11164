/*
 * Builds a vertical list of text entries inside a wrap-content PopupWindow that takes focus. A
 * Builder collects the activity, labels, colours, an entry background and a listener. The
 * constructor creates one TextView per label in array order.
 */
package app.pdf.common.ui.floatmenu

import android.app.Activity
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import com.pelveno.tool.util.DisplayUtil

/**
 * A small floating menu of text entries; a tap on an entry closes the menu and reports its text.
 */
class FloatMenuPopWindow private constructor(builder: Builder) :
    PopupWindow(LinearLayout(builder.activity), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true) {

    fun interface OnItemClickListener {
        fun onItemClick(menu: String)
    }

    init {
        // build must follow setActivity; otherwise this throws a NullPointerException.
        val activity = builder.activity!!
        // The LinearLayout passed to the superclass constructor is the content view, so the cast
        // holds.
        val list = contentView as LinearLayout
        list.orientation = LinearLayout.VERTICAL
        // bgColor defaults to 0, which gives a fully transparent background.
        setBackgroundDrawable(ColorDrawable(builder.bgColor))
        // 12 dp on every side; at density 2.0 that is 24 px.
        val padding = DisplayUtil.dp2px(activity, 12)
        for (menu in builder.menus) {
            val item = TextView(activity)
            item.text = menu
            item.setTextColor(builder.textColor)
            item.setPadding(padding, padding, padding, padding)
            // 0 means no entry background is set.
            if (builder.enableBgRes != 0) item.setBackgroundResource(builder.enableBgRes)
            // The popup is dismissed before the listener runs, so the listener sees it already
            // closed.
            item.setOnClickListener {
                dismiss()
                builder.itemClickListener?.onItemClick(menu)
            }
            list.addView(item)
        }
    }

    class Builder {
        var activity: Activity? = null
            private set
        /**
         * The defaults are no entries, colour 0 and no background resource.
         */
        internal var menus: Array<String> = emptyArray()
        internal var bgColor = 0
        internal var textColor = 0
        internal var enableBgRes = 0
        internal var view: View? = null
        internal var itemClickListener: OnItemClickListener? = null

        fun setActivity(activity: Activity) = apply { this.activity = activity }
        fun setMenus(menus: Array<String>) = apply { this.menus = menus }
        fun setBgColor(color: Int) = apply { bgColor = color }
        fun setTextColor(color: Int) = apply { textColor = color }
        /** The background drawable of each entry. */
        fun setEnableBgColor(drawableRes: Int) = apply { enableBgRes = drawableRes }
        fun setView(view: View) = apply { this.view = view }
        fun setItemClickListener(listener: OnItemClickListener) = apply { itemClickListener = listener }

        /** Clears a listener left from an earlier build. */
        fun reset() = apply { itemClickListener = null }

        fun build(): FloatMenuPopWindow = FloatMenuPopWindow(this)
    }
}
