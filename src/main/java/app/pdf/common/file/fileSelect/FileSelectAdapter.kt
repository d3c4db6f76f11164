/*
 * Binds the picker's file list to rows and decides what a tap does. updateItems replaces the rows.
 * In multi-select mode, selectItem toggles a path in the selection set and redraws that row, and
 * getSelectedFilePaths copies out the set. Otherwise a tap opens the file: a PDF with the current
 * funcMode, anything else through the generic opener.
 */
package app.pdf.common.file.fileSelect

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.pdf.common.R
import com.pelveno.tool.common.AllFileOpenCompat
import com.pelveno.tool.fileList.FileModel
import com.pelveno.tool.util.AppActions
import com.pelveno.tool.util.NameUtil

/**
 * The picker's rows. A tap opens the file (a PDF in the reader with the tool [funcMode]); in multi-select mode
 * it marks the file instead, and the marked paths are handed back.
 */
class FileSelectAdapter(private val activity: FileSelectActivity) : RecyclerView.Adapter<FileSelectAdapter.ViewHolder>() {
    private val items = ArrayList<FileModel>()
    /**
     * A LinkedHashSet keeps paths in the order they were first tapped and never holds one twice.
     */
    private val selected = LinkedHashSet<String>()
    private var funcMode = FileSelectActivity.PDF_NONE
    /**
     * Read once when the adapter is created; a later change to the intent does not switch modes.
     */
    private val multiSelect =
        activity.intent.getStringExtra(FileSelectActivity.MODE_KEY) == FileSelectActivity.MODE_MULTI_SELECT

    fun setFuncMode(mode: String) {
        funcMode = mode
    }

    /**
     * The selection is not cleared, so paths chosen before a new list or search stay selected.
     */
    fun updateItems(list: List<FileModel>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    fun getSelectedFilePaths(): ArrayList<String> = ArrayList(selected)

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_home_file, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val model = items[position]
        holder.name.text = model.name
        holder.path.text = model.path
        holder.itemView.isActivated = model.path in selected
        // The listener gets the position at bind time, which selectItem uses to find the row.
        holder.itemView.setOnClickListener(FileSelectItemClickListener(this, position))
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById<TextView>(R.id.file_name)!!
        val path: TextView = view.findViewById<TextView>(R.id.file_path)!!
    }

    companion object {
        @JvmStatic
        fun selectItem(adapter: FileSelectAdapter, position: Int) {
            // A position outside the current list returns with no effect.
            val path = adapter.items.getOrNull(position)?.path ?: return
            if (adapter.multiSelect) {
                // remove returns false when the path was not selected, so one tap adds it and the
                // next removes it.
                if (!adapter.selected.remove(path)) adapter.selected.add(path)
                adapter.notifyItemChanged(position)
            } else if (NameUtil.isPdf(path)) {
                AppActions.openPdf(adapter.activity, path, adapter.funcMode)
            } else {
                AllFileOpenCompat.openDocument(adapter.activity, path)
            }
        }
    }
}
