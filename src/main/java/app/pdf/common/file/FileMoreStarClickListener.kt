package app.pdf.common.file

import android.view.View
import androidx.fragment.app.FragmentActivity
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
        // DownloadResultCallback 1: only an unstar (true) reaches callback, as the search id.
        StarFileUtil.toggleStar(activity, binding.btnStar, dataModel) { if (it) callback(app.pdf.common.R.id.search) }
    }
}
