package app.pdf.common.db

import androidx.recyclerview.widget.DiffUtil

/** List diff for the home lists: rows are the same item when their path and row kind match. */
class DataModelDiffCallback(
    private val oldList: List<DataModel>,
    private val newList: List<DataModel>
) : DiffUtil.Callback() {
    override fun getOldListSize(): Int = oldList.size

    override fun getNewListSize(): Int = newList.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldList[oldItemPosition].path == newList[newItemPosition].path &&
            oldList[oldItemPosition].listItemType == newList[newItemPosition].listItemType

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldList[oldItemPosition] == newList[newItemPosition]
}
