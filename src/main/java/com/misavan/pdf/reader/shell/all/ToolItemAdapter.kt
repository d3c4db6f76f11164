/*
 * Shows the tools of one ToolItems group as a RecyclerView list and forwards taps to a listener.
 * updateToolItems computes a DiffUtil diff from the adapter's copy of the tools to the new group's
 * tools, replaces that copy, then dispatches the changes, and binding reads only from that copy.
 * The group itself is kept so a click can report both the tool and its group, which is why
 * updateToolItems has to run before any item is bound.
 */
package com.misavan.pdf.reader.shell.all

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.misavan.pdf.reader.R
import com.misavan.pdf.reader.databinding.AllToolsItemBinding
import com.pelveno.tool.util.DisplayUtil
import com.pelveno.tool.PdfApplication.Companion.application

class ToolItemAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var toolItemListener: ToolItemListener? = null
    private val dataset = ArrayList<Tool>()
    /**
     * Set only by updateToolItems; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var toolItems: ToolItems

    init {
        // Stable ids let RecyclerView match views to tools across updates; getItemId derives them
        // from each tool's id, so each id is expected to name one tool within a group.
        this.setHasStableIds(true)
    }

    fun setToolItemListener(toolItemListener: ToolItemListener?) {
        this.toolItemListener = toolItemListener
    }

    fun updateToolItems(themeItem: ToolItems) {
        // calculateDiff runs synchronously here, while dataset still holds the old tools, so the
        // clear below must stay after it; items match by id and count as unchanged only when the
        // whole Tool objects are equal.
        val diffResult =
            DiffUtil.calculateDiff(object : DiffUtil.Callback() {
                override fun getOldListSize(): Int {
                    return dataset.size
                }

                override fun getNewListSize(): Int {
                    return themeItem.tools.size
                }

                override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                    val oldItem = dataset[oldItemPosition]
                    val newItem = themeItem.tools[newItemPosition]
                    return oldItem.id == newItem.id
                }

                override fun areContentsTheSame(
                    oldItemPosition: Int,
                    newItemPosition: Int
                ): Boolean {
                    val oldItem = dataset[oldItemPosition]
                    val newItem = themeItem.tools[newItemPosition]
                    return oldItem == newItem
                }

                // The new tool is passed as payload, but the payload bind below defers to the full
                // bind, so a changed item is simply rebound.
                override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? {
                    val newItem = themeItem.tools[newItemPosition]
                    return newItem
                }
            })
        dataset.clear()
        dataset.addAll(themeItem.tools)
        this.toolItems = themeItem
        // Dispatch comes after dataset is replaced so the notify calls and the rebinds they
        // trigger see the new list.
        diffResult.dispatchUpdatesTo(this)
    }

    override fun getItemCount(): Int {
        return dataset.size
    }

    override fun getItemId(position: Int): Long {
        return dataset[position].id.toLong()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as ToolItemViewHolder
        val tool = dataset[position]
        // A resource id of 0 means no icon; INVISIBLE hides the view but keeps its space, so
        // labels stay aligned across rows.
        if (tool.iconRes != 0) {
            holder.binding.icon.setImageResource(tool.iconRes)
            holder.binding.icon.isVisible = true
        } else {
            holder.binding.icon.isInvisible = true
        }

        if (tool.titleRes != 0) {
            holder.binding.label.setText(tool.titleRes)
            holder.binding.label.isVisible = true
        } else {
            holder.binding.label.isInvisible = true
        }

        // The listener field is read at tap time, so a listener set after binding still receives
        // clicks; the tool is the one captured at this bind.
        holder.itemView.setOnClickListener {
            toolItemListener?.onItemClick(tool, toolItems, holder)
        }
        // Fails fast when the theme was never set through updateToolItems
        toolItems
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any?>
    ) {
        holder as ToolItemViewHolder
        // The default implementation ignores payloads and calls the two-argument bind.
        super.onBindViewHolder(holder, position, payloads)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.all_tools_item, parent, false)
        val binding = AllToolsItemBinding.bind(view)
        return ToolItemViewHolder(binding)
    }

    class ToolItemViewHolder(val binding: AllToolsItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * Clips the icon decoration to a rounded outline whose 10 dp radius is converted to pixels
         * once per holder.
         */
        init {
            val roundCorner =
                DisplayUtil.dpToPx(application.applicationContext, 10).toInt()
            val roundCornerPath = RoundCornerOutline(roundCorner)
            binding.iconDecoration.outlineProvider = roundCornerPath
            binding.iconDecoration.clipToOutline = true
        }
    }

    interface ToolItemListener {
        fun onItemClick(tool: Tool?, toolThemeItem: ToolItems, holder: ToolItemViewHolder)
    }
}
