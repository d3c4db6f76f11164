/*
 * Handles a click on the file sheet's star button by letting StarFileUtil.toggleStar act on the
 * button and the item. The owner's callback is passed along wrapped in a DownloadResultCallback,
 * with 1 as the first argument.
 */
package app.pdf.common.file

import android.view.View
import androidx.fragment.app.FragmentActivity
import app.pdf.common.convert.DownloadResultCallback
import app.pdf.common.databinding.FileMoreBottomSheetBinding
import app.pdf.common.db.DataModel
import app.pdf.common.star.StarFileUtil

class FileMoreStarClickListener(
    private val activity: FragmentActivity,
    private val binding: FileMoreBottomSheetBinding,
    private val dataModel: DataModel,
    private val callback: (Int) -> Unit
) : View.OnClickListener {
    override fun onClick(v: View) {
        // The cast is unchecked, so the callback must only ever be given an Int.
        @Suppress("UNCHECKED_CAST")
        StarFileUtil.toggleStar(activity, binding.btnStar, dataModel, DownloadResultCallback(1, callback as (Any?) -> Any?))
    }
}
