package app.pdf.click

import androidx.fragment.app.Fragment
import com.pelveno.tool.util.AppActions

/** Tool actions started from a fragment; `kind` 0: pick a PDF to print. */
class FragmentToolAction(private val fragment: Fragment, private val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            else -> AppActions.pickPdfForTool(fragment.requireActivity(), "pdf.print")
        }
    }
}
