package app.pdf.common.file

import android.view.View
import androidx.fragment.app.FragmentActivity
import app.pdf.common.convert.UploadProgressCallback
import app.pdf.common.databinding.AiItemMoreBottomSheetBinding
import app.pdf.common.db.DataModel
import app.pdf.common.star.StarFileUtil
import com.pelveno.tool.home.files.adapter.FileActionFunction

/**
 * Toggles the star state of an AI list item. The sheet's star button is passed along with the
 * item.
 */
class AiItemStarClickListener(
    private val activity: FragmentActivity,
    private val binding: AiItemMoreBottomSheetBinding,
    private val dataModel: DataModel,
    private val callback: FileActionFunction
) : View.OnClickListener {
    override fun onClick(v: View) {
        // The result reaches callback wrapped in UploadProgressCallback, with a fixed first
        // argument of 1.
        StarFileUtil.toggleStar(
            activity,
            binding.btnStar,
            dataModel,
            UploadProgressCallback(1, callback)
        )
    }
}
