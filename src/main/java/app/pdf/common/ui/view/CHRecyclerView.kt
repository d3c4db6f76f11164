/*
 * Shows a caller's adapter through one HeaderAndFooterWrapper held for the view's lifetime:
 * setAdapter wraps the adapter and installs the wrapper, and header additions, header clearing and
 * both view counts all go to that same wrapper.
 */
package app.pdf.common.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.pdf.common.adapter.HeaderAndFooterWrapper

class CHRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {
    // Wraps the adapter that is set so header and footer views can be shown around its items
    private val mWrapperAdapter = HeaderAndFooterWrapper()

    fun getFooterViewCount(): Int = mWrapperAdapter.getFooterViewsCount()
    fun getHeaderViewCount(): Int = mWrapperAdapter.getHeaderViewsCount()

    override fun setAdapter(adapter: Adapter<*>?) {
        // Null skips the wrapper, which keeps its headers and its last inner adapter.
        if (adapter == null) {
            super.setAdapter(null)
            return
        }
        mWrapperAdapter.apply {
            setAdapter(adapter as Adapter<ViewHolder>)
        }
        super.setAdapter(mWrapperAdapter)
    }

    fun addHeaderView(view: View) {
        mWrapperAdapter.addHeaderView(view)
    }

    fun notifyWrapperChanged(){
        // Clears only header views; footers and the inner adapter stay.
        mWrapperAdapter.clearHeaderViews()
    }
}
