/*
 * Holds static view helpers. One dims a view to half opacity when it is disabled. The other always
 * installs a PdfViewClickListener that forwards clicks only when the given listener is non-null.
 */
package app.pdf.common.databinding

import android.view.View
import com.pelveno.tool.util.PdfViewClickListener

object ViewAttrAdapter {

    @JvmStatic
    fun setViewEnabledWithAlpha(view: View, isEnabled: Boolean) {
        view.alpha = if (isEnabled) 1.0f else 0.5f
        view.isEnabled = isEnabled
    }

    @JvmStatic
    fun setClickListenerSafe(view: View, listener: View.OnClickListener?) {
        view.setOnClickListener(object : PdfViewClickListener() {
            override fun onViewClick(view: View) {
                if (listener == null) return
                listener.onClick(view)
            }
        })
    }
}
