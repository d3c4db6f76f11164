/*
 * Holds one captured object and an index, and on each invoke casts the capture to the type its
 * case expects and returns a value built from it, so one class serves as several no-argument
 * suppliers. Case 1 drops empty entries at the two ends of a list. Case 2 returns the shared
 * ToolsRepository, creating it first if needed. Any index outside 0 to 4 falls through to the
 * adapter case.
 */
package app.bridge

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.room.Room
import com.misavan.pdf.reader.shell.all.AllToolViewModel
import com.misavan.pdf.reader.shell.all.ToolsRepository
import com.google.firebase.ai.type.LiveSession
import com.pelveno.tool.HomeActivity
import com.pelveno.tool.home.recent.adapter.StarFilesListAdapter
import io.ktor.utils.io.ByteReadChannel

/** Groups several value suppliers; [caseIndex] selects which one runs. */
class AppBridgeSupplier(@JvmField val captured: Any?, @JvmField val caseIndex: Int) : Function0<Any?> {
    override fun invoke(): Any? {
        return when (caseIndex) {
            0 -> captured as ByteReadChannel
            1 -> {
                val it = captured as List<CharSequence>
                if (it.isEmpty()) {
                    emptyList<CharSequence>()
                } else {
                    // Example: ["", "a", ""] gives first = 1 and last = 2, so the result is ["a"];
                    // a single [""] gives first = 0 and last = 0, so the result is empty.
                    val first = if (it.first().isEmpty() && it.size > 1) 1 else 0
                    val last = if (it.last().isEmpty()) it.lastIndex else it.lastIndex + 1
                    // subList returns a view over the captured list, not a new copy.
                    it.subList(first, last)
                }
            }
            2 -> {
                val viewModel: AndroidViewModel = captured as AllToolViewModel
                val application: Context = viewModel.getApplication<Application>()
                // The check and the creation both sit inside the lock on ToolsRepository, so two
                // concurrent callers cannot each install their own repository.
                synchronized(ToolsRepository) {
                    if (ToolsRepository.getInstance() != null) {
                        ToolsRepository.getInstance() as ToolsRepository
                    } else {
                        // The repository is built from the application context, not from the view
                        // model's own reference.
                        val appContext = application.applicationContext
                        ToolsRepository.setInstance(ToolsRepository(appContext))
                        ToolsRepository.getInstance() as ToolsRepository
                    }
                }
            }
            3 -> LiveSession.a(captured as LiveSession)
            4 -> {
                Room.F(captured as HomeActivity, "pdf.annotation")
                Unit
            }
            else -> StarFilesListAdapter.createLazyValue(captured as StarFilesListAdapter)
        }
    }
}
