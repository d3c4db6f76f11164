package app.pdf.common.db

import androidx.recyclerview.widget.DiffUtil

/** List diff for the home lists: rows are the same item when their path and row kind match. */
class DataModelDiffCallback : DiffUtil.ItemCallback<DataModel>() {
    override fun areItemsTheSame(oldItem: DataModel, newItem: DataModel): Boolean =
        oldItem.path == newItem.path && oldItem.listItemType == newItem.listItemType

    override fun areContentsTheSame(oldItem: DataModel, newItem: DataModel): Boolean = oldItem == newItem
}
