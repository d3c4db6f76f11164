/*
 * Routes clicks for three kinds of views by type. Type 0 closes a bottom sheet and opens the
 * reader activity to print the item, 1 hands a tool click to ToolItemAdapter.dispatchItemClick,
 * and any other value forwards a file click to FileListAdapter.onItemClick. The values change
 * meaning with type and are cast on click.
 */
package app.pdf.common.file

import android.content.Intent
import android.view.View
import androidx.fragment.app.FragmentActivity
import app.pdf.common.db.DataModel
import com.misavan.pdf.reader.shell.all.Tool
import com.misavan.pdf.reader.shell.all.ToolItemAdapter
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.pelveno.tool.fileList.FileModel
import com.pelveno.tool.home.files.adapter.FileListAdapter

class PrintToolClickListener(
    val type: Int,
    val value1: Any,  // value1: BottomSheetDialog / ToolItemAdapter / FileListAdapter
    val value2: Any,  // value2: FragmentActivity / Tool / FileListAdapter.ViewHolder
    val value3: Any   // value3: DataModel / ToolItemViewHolder / FileModel
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (type) {
            0 -> {
                // 打印文件
                (value1 as BottomSheetDialog).dismiss()
                val context =  value2 as FragmentActivity
                val dataModel = value3 as DataModel
                val intent = Intent().apply {
                    // The reader is named by a class name string, so renaming or moving
                    // NewPDFReader is not caught at compile time and startActivity fails at run
                    // time when no such activity exists.
                    setClassName(context, "com.misavan.pdf.reader.NewPDFReader")
                    putExtra("key_file_uri", dataModel.uri)
                    putExtra("key_file_path", dataModel.path)
                    // ProtectOrAdClickListener and RecentFileMenuClickListener send the same uri
                    // and path extras; only key_func differs.
                    putExtra("key_func", "pdf.print")
                }
                context.startActivity(intent)
            }

            1 -> {
                // 工具项点击
                val adapter = value1 as ToolItemAdapter
                val tool = value2 as Tool
                val viewHolder = value3 as ToolItemAdapter.ToolItemViewHolder
                ToolItemAdapter.dispatchItemClick(adapter, tool, viewHolder)
            }

            else -> {
                // 文件点击
                val viewHolder = value2 as FileListAdapter.ViewHolder
                (value1 as FileListAdapter).onItemClick(viewHolder, value3 as FileModel)
            }
        }
    }
}
