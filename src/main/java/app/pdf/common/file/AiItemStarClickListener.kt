/*
 * Handles the star button in the AI item sheet by passing the activity, the button and the item to
 * StarFileUtil.toggleStar.
 */
package app.pdf.common.file

import android.view.View
import androidx.fragment.app.FragmentActivity
import app.pdf.common.databinding.AiItemMoreBottomSheetBinding
import app.pdf.common.db.DataModel
import app.pdf.common.star.StarFileUtil

class AiItemStarClickListener(
    private val activity: FragmentActivity,
    private val binding: AiItemMoreBottomSheetBinding,
    private val dataModel: DataModel,
    private val callback: (Int) -> Unit
) : View.OnClickListener {
    /**
     * Nothing follows toggleStar here, so the owner hears of the click only if and when the lambda
     * is called.
     */
    override fun onClick(v: View) {
        // UploadProgressCallback 1: only an unstar (true) reaches callback, as id 2131362052.
        StarFileUtil.toggleStar(
            activity,
            binding.btnStar,
            dataModel
        ) { if (it) callback(2131362052) }
    }
}
