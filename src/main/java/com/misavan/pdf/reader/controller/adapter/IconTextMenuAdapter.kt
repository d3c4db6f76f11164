/*
 * Shows a fixed list of IconTextItem rows in a RecyclerView and reports taps by adapter position.
 * Each row gets its click handler once, when its holder is created. Binding only swaps the text,
 * icon and badge, so recycled rows need no new listeners.
 */
package com.misavan.pdf.reader.controller.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.misavan.pdf.reader.R
import com.misavan.pdf.reader.databinding.ItemIconTextBinding

class IconTextMenuAdapter(
    private val items: List<IconTextItem>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    interface OnItemClickListener {
        fun onItemClick(position: Int)
    }

    /**
     * The listener is read at click time rather than captured, so one set or cleared after rows
     * are shown still takes effect; null means taps are ignored.
     */
    private var itemClickListener: OnItemClickListener? = null

    fun setItemClickListener(listener: OnItemClickListener?) {
        itemClickListener = listener
    }

    fun getItemClickListener(): OnItemClickListener? = itemClickListener

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val viewHolder = LayoutInflater.from(parent.context).inflate(R.layout.item_icon_text, parent, false)
        val binding = ItemIconTextBinding.bind(viewHolder)
        return ViewHolder(binding)
    }

    inner class ViewHolder(
        val binding: ItemIconTextBinding
    ): RecyclerView.ViewHolder(binding.root){
        init {
            binding.root.setOnClickListener {
                // The position is read when the tap happens, not at bind time, so it stays right
                // after rows move; NO_POSITION, returned when the row has no current adapter
                // position, is dropped.
                val position = bindingAdapterPosition
                if (position != RecyclerView.NO_POSITION) {
                    itemClickListener?.onItemClick(position)
                }
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        // The cast holds because onCreateViewHolder only ever returns this adapter's ViewHolder.
        val vh = holder as ViewHolder
        vh.binding.textTitle.setText(item.text)
        val icon = item.icon
        // The image is only set when an icon exists. A null icon hides the icon view, so a
        // recycled row does not keep an earlier bind's icon.
        if (icon != null) {
            vh.binding.imageIcon.visibility = View.VISIBLE
            vh.binding.imageIcon.setImageResource(icon)
        } else {
            vh.binding.imageIcon.visibility = View.GONE
        }
        // The VIP badge is shown only for menu ids -975 and -974.
        vh.binding.ivVip.visibility =
            if (item.menuId == -975 || item.menuId == -974) View.VISIBLE else View.GONE
    }
}
