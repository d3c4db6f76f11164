package click

import android.view.View
import com.pelveno.tool.home.recent.adapter.RecentFilesListAdapter

/** The "open a file" card at the end of the Recent list (kind 10). */
class OpenFileCardClickListener(private val adapter: RecentFilesListAdapter, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            else -> RecentFilesListAdapter.dispatchHomeAction(adapter)
        }
    }
}
