/*
 * Shows tool groups as an outer RecyclerView whose rows each hold a nested ToolItemAdapter for
 * that group's tools. updateList diffs the groups by themeId and by their tool lists, replaces its
 * copy, then dispatches the changes. Binding hands each group to its row's inner adapter and
 * registers this adapter as that adapter's click listener, which passes taps on to the listener
 * set through setToolItemListener.
 */
package com.misavan.pdf.reader.shell.all

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.misavan.pdf.reader.R
import com.misavan.pdf.reader.databinding.PdfToolsThemeItemBinding

class ToolItemsAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>(),
    ToolItemAdapter.ToolItemListener {
    private val dataset = ArrayList<ToolItems>()
    private var toolItemListener: ToolItemAdapter.ToolItemListener? = null

    init {
        this.setHasStableIds(true)
    }

    fun setToolItemListener(toolItemListener: ToolItemAdapter.ToolItemListener?) {
        this.toolItemListener = toolItemListener
    }

    /**
     * The diff reads dataset before it is cleared; a group whose tools list is equal counts as
     * unchanged even if its title resource differs, so that row is not rebound.
     */
    fun updateList(list: List<ToolItems>) {
        val result = DiffUtil.calculateDiff(object : DiffUtil.Callback() {
            override fun getOldListSize(): Int {
                return dataset.size
            }

            override fun getNewListSize(): Int {
                return list.size
            }

            override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                val oldItem = dataset[oldItemPosition]
                val newItem = list[newItemPosition]
                return oldItem.themeId == newItem.themeId
            }

            override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                val oldItem = dataset[oldItemPosition]
                val newItem = list[newItemPosition]
                return oldItem.tools == newItem.tools
            }

            override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? {
                val newItem = list[newItemPosition]
                return newItem
            }
        })
        dataset.clear()
        dataset.addAll(list)
        result.dispatchUpdatesTo(this)
    }

    override fun getItemCount(): Int {
        return dataset.size
    }

    override fun getItemId(position: Int): Long {
        // The stable id is the hashCode of themeId, so each type maps to one id and two groups of
        // the same type would share it.
        return dataset[position].themeId.hashCode().toLong()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as ToolThemeViewHolder
        val themeItem = dataset[position]
        // A resource id of 0 skips setting the title, leaving the text the view already holds.
        if (themeItem.themeNameRes != 0) {
            holder.binding.title.setText(themeItem.themeNameRes)
        }

        // A group with no tools sets the whole row to GONE, so it takes no space, but the row is
        // still bound.
        holder.binding.root.isVisible = themeItem.tools.isNotEmpty()
        // updateToolItems also stores the group that the inner adapter reports with each click, so
        // it must run before any tap can reach the listener.
        holder.adapter.updateToolItems(themeItem)
        holder.adapter.setToolItemListener(this)
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any?>
    ) {
        holder as ToolThemeViewHolder
        // The default implementation ignores payloads and falls back to the full bind above.
        super.onBindViewHolder(holder, position, payloads)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.pdf_tools_theme_item, parent, false)
        val binding = PdfToolsThemeItemBinding.bind(view)
        return ToolThemeViewHolder(binding)
    }

    override fun onItemClick(
        tool: Tool?,
        toolThemeItem: ToolItems,
        holder: ToolItemAdapter.ToolItemViewHolder
    ) {
        toolItemListener?.onItemClick(tool, toolThemeItem, holder)
    }

    class ToolThemeViewHolder(val binding: PdfToolsThemeItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * Each row owns one inner adapter for its lifetime, attached once in init; rebinding a
         * recycled row diffs the new group against the one it showed before.
         */
        val adapter = ToolItemAdapter()

        init {
            binding.toolsContainer.adapter = adapter
        }
    }
}
