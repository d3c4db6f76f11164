/*
 * Another kind-dispatched click listener follows the same target/extra pattern, serving sheets,
 * menus, popups and the toolbar. The secondary constructor fixes kind 6 and stores the dialog in
 * target and the activity in extra, the reverse of its parameter order. Branches that read the
 * clicked view's id use !!, so they need a non-null view. Any kind outside 0 to 6 falls to the
 * purchase branch.
 */
package app.listener

import com.pelveno.pay.PmUtil
import android.app.Activity
import android.view.View
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import app.banner.ActionFunction
import app.event.FirebaseEventHelper
import com.misavan.pdf.reader.controller.mode.ReadModeStateMgr
import com.misavan.pdf.reader.databinding.PdfAnnotationMenuInkStrokeWidthChoiceBinding
import com.misavan.pdf.reader.databinding.PdfToolbarLayoutBinding
import com.misavan.pdf.reader.menu.AnnotationMenu
import com.misavan.pdf.reader.shell.toolbar.ToolBarFragment
import com.misavan.pdf.reader.shell.toolbar.titlebar.TitleBarVM
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.pelveno.tool.HomeRootActivity
import com.pelveno.tool.convert.image2pdf.Image2PdfActivity
import com.pelveno.tool.home.ai.PopupManager
import kotlin.jvm.functions.Function1
import app.util.MathKt
import kotlinx.io.SourcesKt
import pdf.pro.firebase.FirebaseEvent
import pdf.sign.protect.databinding.ActivityCropResultBinding

// Click handler shared by several screens; the action is chosen by kind.
class SheetClickListener(
    val kind: Int,
    val target: Any?,
    val extra: Any?
) : View.OnClickListener {
    constructor(activity: Activity, dialog: BottomSheetDialog) : this(6, dialog, activity)

    override fun onClick(v: View?) {
        val cObj = extra
        val bObj = target
        when (kind) {
            0 -> {
                (bObj as BottomSheetDialog).dismiss()
                val root = cObj as HomeRootActivity
                // After the sheet closes, passes the activity and a FilePickClickListener of kind
                // 0 bound to it to SourcesKt.d.
                SourcesKt.d(root, FilePickClickListener(root, 0))
            }
            1 -> {
                (bObj as BottomSheetDialog).dismiss()
                (cObj as Function1<Int, Any?>).invoke(v!!.id)
            }
            2 -> AnnotationMenu.onStrokeWidthChoiceClick(bObj as AnnotationMenu, cObj as PdfAnnotationMenuInkStrokeWidthChoiceBinding, v)
            3 -> {
                // Logs the outline click with the reading mode ("1" for scroll, "0" otherwise)
                // before dismissing the sheet.
                val builder = FirebaseEventHelper.buildFirebaseEvent("button_name", "pdf_more_outline", "comp", "pdf")
                builder.putParam("mode", if (ReadModeStateMgr.getInstance().isScrollMode) "1" else "0")
                FirebaseEvent.logEventWithParams("event_click", builder)
                (bObj as BottomSheetDialog).dismiss()
                val clicked = v!!
                (cObj as TitleBarVM).javaClass
                // onOutlineClicked receives only the clicked view.
                TitleBarVM.onOutlineClicked(clicked)
            }
            4 -> Image2PdfActivity.onCropResultCancel(bObj as Image2PdfActivity, cObj as ActivityCropResultBinding)
            5 -> PopupManager.selectSecondMode(bObj as PopupManager.PopupCallback, cObj as PopupManager)
            6 -> {
                // Toast duration 1 is the long length. The sheet is dismissed after the toast is
                // queued.
                Toast.makeText(cObj as Activity, "Feedback successful!", 1).show()
                (bObj as BottomSheetDialog).dismiss()
            }
            else -> {
                // Starts the purchase flow tagged "pdf_upgrade_banner" with an ActionFunction of
                // kind 6, the same call as kind 8 in MenuClickListener.
                val activity: FragmentActivity = (bObj as ToolBarFragment).x0()
                val binding = cObj as PdfToolbarLayoutBinding
                PmUtil.doPay(activity, "pdf_upgrade_banner", ActionFunction(binding, 6))
            }
        }
    }
}
