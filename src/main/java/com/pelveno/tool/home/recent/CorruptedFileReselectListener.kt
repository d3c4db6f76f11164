package com.pelveno.tool.home.recent

import android.view.View
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

/**
 * The Starred page's pull-to-refresh test: a pull refreshes only when the list (the refresh
 * layout's child) is at its top and cannot scroll up.
 */
class CorruptedFileReselectListener(private val fragment: StarFilesFragment) : SwipeRefreshLayout.OnChildScrollUpCallback {
    override fun canChildScrollUp(parent: SwipeRefreshLayout, child: View?): Boolean =
        child?.canScrollVertically(-1) ?: false
}
