/*
 * Routes a view's long press by kind: 0 starts a drag through ImageDragAdapter, and any other kind
 * copies a chat message's text through ChatAdapter. The adapter and data casts must match that
 * kind.
 */
package com.pelveno.tool.convert.image2pdf

import android.content.Context
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.pelveno.tool.home.ai.ChatAdapter
import com.pelveno.tool.home.ai.ChatMessage

//通用长按监听
class AdapterLongClickListener(val adapter: RecyclerView.Adapter<*>, val data: Any?, val kind: Int) : View.OnLongClickListener {
    override fun onLongClick(view: View): Boolean {
         when (kind) {
            0 -> ImageDragAdapter.onItemLongClick(adapter as ImageDragAdapter, data as RecyclerView.ViewHolder)
            else -> {
                val context: Context = view.context
                ChatAdapter.copyToClipboard(adapter as ChatAdapter, context, (data as ChatMessage).content)
            }
        }
        return true
    }
}
