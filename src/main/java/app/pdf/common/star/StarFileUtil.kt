/*
 * Toggles whether a document is starred. It flips the button's selected flag, adds or removes the
 * record through StarDataRepository on an IO coroutine tied to the activity's lifecycle, shows a
 * toast, and hands the previous state to the caller.
 */
package app.pdf.common.star

import android.widget.ImageView
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import app.pdf.common.db.DataModel
import app.pdf.common.repositories.StarDataRepository
import com.pelveno.res.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class StarFileUtil {
    companion object {
        @JvmStatic
        fun toggleStar(activity: FragmentActivity, starBtn: ImageView, dataModel: DataModel?, callback: (Boolean) -> Unit) {
            // A null model returns at once, so the button keeps its state, no toast appears and
            // the callback is not called.
            if (dataModel == null) return
            // The button's selected flag is the only record of the current star state. The
            // repository write is launched and not awaited, so the toast and callback run before
            // it finishes.
            val isSelected = starBtn.isSelected
            starBtn.isSelected = !isSelected
            if (!isSelected) {
                activity.lifecycleScope.launch(Dispatchers.IO) {
                    StarDataRepository.getInstance(activity.application).insertDocModel(dataModel)
                }
                Toast.makeText(activity, activity.getString(R.string.starred_successfully), Toast.LENGTH_SHORT).show()
            } else {
                val path = dataModel.path
                activity.lifecycleScope.launch(Dispatchers.IO) {
                    StarDataRepository.getInstance(activity.application).deleteDocModelByPath(path)
                }
                Toast.makeText(activity, activity.getString(R.string.unstarred_successfully), Toast.LENGTH_SHORT).show()
            }
            // The callback gets the state before the toggle. For example, a starred file
            // (isSelected true) is unstarred and deleted by path, and the callback receives true.
            callback.invoke(isSelected)
        }
    }
}
