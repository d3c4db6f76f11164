package com.pelveno.tool.common

import android.graphics.Rect
import android.util.TypedValue
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** The same gap, [spaceDp] dp, around every cell of a grid list. */
class GridSpaceItemDecoration(private val spaceDp: Float = 6f) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val space = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, spaceDp, view.resources.displayMetrics).toInt()
        outRect.set(space, space, space, space)
    }
}
