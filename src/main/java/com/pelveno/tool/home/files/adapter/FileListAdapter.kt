package com.pelveno.tool.home.files.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pelveno.tool.common.AllFileOpenCompat
import com.pelveno.tool.fileList.FileModel
import com.pelveno.tool.fileList.ListAdModel
import com.pelveno.tool.util.AppActions
import com.pelveno.tool.util.NameUtil
import pdf.sign.protect.R

/** The rows of one Files page: a device file a row (an ad row when not premium). */
class FileListAdapter(private val activity: Activity, private val format: String) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val items = ArrayList<FileModel>()

    fun setData(list: List<FileModel>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int = if (items[position] is ListAdModel) TYPE_AD else TYPE_FILE

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        if (viewType == TYPE_AD) {
            AdViewHolder(android.widget.FrameLayout(parent.context).apply {
                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            })
        } else {
            ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_home_file, parent, false))
        }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder !is ViewHolder) return
        val model = items[position]
        holder.name.text = model.name
        holder.path.text = model.path
        holder.itemView.setOnClickListener { dispatchFileClick(model) }
        holder.itemView.setOnLongClickListener(FileLongClickListener(this, holder, model))
    }

    /** Opens the file: a PDF in the reader, other types in their viewer. */
    fun dispatchFileClick(model: FileModel) {
        val path = model.path ?: return
        if (NameUtil.isPdf(path)) {
            AppActions.openPdf(activity, path, null)
        } else {
            AllFileOpenCompat.openDocument(activity, path)
        }
    }

    fun onItemLongClick(holder: ViewHolder, model: FileModel) {
        dispatchFileClick(model)
    }

    fun getItem(position: Int): FileModel = items[position]

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val icon: ImageView = view.findViewById<ImageView>(R.id.file_icon)!!
        val name: TextView = view.findViewById<TextView>(R.id.file_name)!!
        val path: TextView = view.findViewById<TextView>(R.id.file_path)!!
    }

    class AdViewHolder(view: View) : RecyclerView.ViewHolder(view)

    companion object {
        const val TYPE_FILE = 0
        const val TYPE_AD = 1
    }
}
