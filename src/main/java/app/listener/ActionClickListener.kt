/*
 * Routes one click to one of several unrelated handlers, chosen by the integer action given at
 * construction. Both target and argument are untyped, and each branch casts them to the types it
 * expects, so a caller must pair each action code with matching objects or the cast throws
 * ClassCastException. Codes 0 and 1 dismiss a bottom sheet before doing their work. Every code
 * outside 0 to 4 falls to the toolbar branch.
 */
package app.listener

import android.view.View
import app.pdf.common.db.DataModel
import com.misavan.pdf.reader.DispatchFunction
import com.misavan.pdf.reader.NewPDFReader
import com.misavan.pdf.reader.shell.toolbar.ToolBarFragment
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.pelveno.pay.GlobalPay
import com.pelveno.tool.HomeRootActivity
import com.pelveno.tool.convert.image2pdf.Image2PdfActivity
import com.pelveno.tool.home.ai.ChatAdapter
import com.pelveno.tool.home.ai.ChatMessage
import com.pelveno.tool.home.recent.adapter.StarFilesListAdapter
import kotlinx.io.d

class ActionClickListener(
    private val action: Int,
    private val target: Any,
    private val argument: Any
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (action) {
            0 -> {
                (target as BottomSheetDialog).dismiss()
                val activity = argument as HomeRootActivity
                activity.d(HomeRootCallback(activity, 0))
            }

            1 -> {
                (target as BottomSheetDialog).dismiss()
                // The argument is an (Int) -> Unit, and it receives the clicked view's id, so one
                // callback can serve several sheet buttons.
                @Suppress("UNCHECKED_CAST")
                (argument as (Int) -> Unit)(view.id)
            }

            2 -> {
                Image2PdfActivity.onSheetActionClicked(target as BottomSheetDialog, argument as Image2PdfActivity)
            }

            3 -> {
                ChatAdapter.getMessageActionListener(target as ChatAdapter)?.onLike((argument as ChatMessage).id)
            }

            4 -> {
                StarFilesListAdapter.openStarFile(
                    argument as DataModel, target as StarFilesListAdapter
                )
            }

            else -> {
                val fragment = target as ToolBarFragment
                val loadedActivity = fragment.activity
                // A null or non-NewPDFReader activity goes to the else branch, so the tool runs
                // directly there. Inside the reader, a non-premium user sees an ad first, and the
                // clicked tool view travels inside the DispatchFunction.
                if (loadedActivity is NewPDFReader && !GlobalPay.purchase.isPremium()) {
                    loadedActivity.showAdThen(
                        DispatchFunction(argument as View, 6), true
                    )
                } else {
                    ToolBarFragment.handleToolClick(argument as View)
                }
            }
        }
    }
}
