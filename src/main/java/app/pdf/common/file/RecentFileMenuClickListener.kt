/*
 * Handles clicks from the recent files list, chosen by type. Types 0 and 1 close a bottom sheet
 * and open the reader activity for dataModel with key_func "pdf.pro.pdfEdit" or
 * "pdf.pro.pdfCompress". Any other value asks RecentFilesListAdapter to show the file menu for the
 * holder. value1 and value2 are cast per branch, while dataModel is typed and used by every
 * branch.
 */
package app.pdf.common.file

import android.content.Intent
import android.view.View
import androidx.fragment.app.FragmentActivity
import app.pdf.common.db.DataModel
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.pelveno.tool.home.recent.adapter.RecentFilesListAdapter

class RecentFileMenuClickListener(
    val value1: Any,  // value1 : BottomSheetDialog / RecentFilesListAdapter
    val value2: Any,  // value2 : FragmentActivity / RecentFilesListAdapter.FileViewHolder
    val dataModel: DataModel,
    val type: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (type) {
            // Branches 0 and 1 differ only in key_func, and both dismiss the sheet before starting
            // the reader.
            0 -> {
                // PDF编辑
                (value1 as BottomSheetDialog).dismiss()
                val context = value2 as FragmentActivity
                val intent = Intent().apply {
                    setClassName(context, "com.misavan.pdf.reader.NewPDFReader")
                    putExtra("key_file_uri", dataModel.uri)
                    putExtra("key_file_path", dataModel.path)
                    putExtra("key_func", "pdf.pro.pdfEdit")
                }
                context.startActivity(intent)
            }

            1 -> {
                // PDF压缩
                (value1 as BottomSheetDialog).dismiss()
                val context = value2 as FragmentActivity
                val intent = Intent().apply {
                    setClassName(context, "com.misavan.pdf.reader.NewPDFReader")
                    putExtra("key_file_uri", dataModel.uri)
                    putExtra("key_file_path", dataModel.path)
                    putExtra("key_func", "pdf.pro.pdfCompress")
                }
                context.startActivity(intent)
            }

            else -> {
                // Here value2 must be a FileViewHolder, not the FragmentActivity the other
                // branches expect.
                val holder = value2 as RecentFilesListAdapter.FileViewHolder
                (value1 as RecentFilesListAdapter).showFileMenu(holder, dataModel)
            }
        }
    }
}
