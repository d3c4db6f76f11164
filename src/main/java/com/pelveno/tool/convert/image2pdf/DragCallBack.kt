package com.pelveno.tool.convert.image2pdf

import android.content.Context
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * Reorders the images by dragging in any direction. The add tile stays last: it cannot be dragged,
 * and nothing is dropped on it. Drags are started by the adapter's long press, not by the helper.
 */
class DragCallBack(
    private val context: Context,
    private val mImageDragAdapter: ImageDragAdapter,
) : ItemTouchHelper.Callback() {

    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        if (viewHolder.bindingAdapterPosition == mImageDragAdapter.getFixedPosition()) return 0
        val dirs = ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT
        return makeMovementFlags(dirs, 0)
    }

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder,
    ): Boolean {
        val from = viewHolder.bindingAdapterPosition
        val to = target.bindingAdapterPosition
        if (from < 0 || to < 0 || to == mImageDragAdapter.getFixedPosition()) return false
        val list = mImageDragAdapter.list
        list.add(to, list.removeAt(from))
        mImageDragAdapter.notifyItemMoved(from, to)
        return true
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {}

    override fun isLongPressDragEnabled(): Boolean = false
}
