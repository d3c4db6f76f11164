/*
 * A View.OnClickListener stores a kind code plus two objects, target and extra, whose types depend
 * on kind. onClick casts both and runs one of ten actions. Several branches first dismiss a bottom
 * sheet held in target, then act on extra, so the sheet closes before any follow-up dialog or
 * screen opens. Branches that read the clicked view's id or context use !!, so they need a
 * non-null view. A wrong kind-object pairing shows up only at click time, as a cast exception.
 */
package app.listener

import com.pelveno.pay.PmUtil
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import app.banner.ActionFunction
import app.dialog2.DialogClickListener
import app.event.FirebaseEventHelper
import app.pdf.common.databinding.DialogColorPickerBinding
import app.task2.UiTask
import com.misavan.pdf.reader.controller.mode.ReadModeStateMgr
import com.misavan.pdf.reader.databinding.PdfAnnotationMenuColorChoiceBinding
import com.misavan.pdf.reader.databinding.PdfToolbarLayoutBinding
import com.misavan.pdf.reader.menu.AnnotationMenu
import com.misavan.pdf.reader.shell.toolbar.ToolBarFragment
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.pelveno.pay.IAPActivity
import com.pelveno.pay.databinding.ActivityPayBinding
import com.pelveno.tool.HomeRootActivity
import com.pelveno.tool.convert.image2pdf.Image2PdfActivity
import com.pelveno.tool.convert.image2pdf.DismissDialogClickListener
import com.pelveno.tool.home.ai.ChatAdapter
import com.pelveno.tool.home.ai.ChatMessage
import com.pelveno.tool.home.ai.PopupManager
import app.util.CharsetKt
import kotlin.jvm.functions.Function1
import app.util.MathKt
import pdf.pro.firebase.FirebaseEvent
import pdf.sign.protect.databinding.ActivityCropResultBinding

// Click handler shared by several screens; the action is chosen by kind.
class MenuClickListener(
    val kind: Int,
    val target: Any?,
    val extra: Any?
) : View.OnClickListener {
    override fun onClick(view: View?) {
        val cObj = extra
        val bObj = target
        // Kinds 0 to 8 have branches; any other value goes to the convert-panel action.
        when (kind) {
            0 -> {
                (bObj as BottomSheetDialog).dismiss()
                CharsetKt.v(cObj as HomeRootActivity)
            }
            // Passes the clicked view's id to the stored callback, so one listener can serve every
            // row of the sheet.
            1 -> {
                (bObj as BottomSheetDialog).dismiss()
                (cObj as Function1<Int, Any?>).invoke(view!!.id)
            }
            2 -> AnnotationMenu.onColorChoiceClick(bObj as AnnotationMenu, cObj as PdfAnnotationMenuColorChoiceBinding, view)
            3 -> {
                // The analytics event is sent before the sheet closes. mode is "1" in scroll
                // reading mode and "0" otherwise.
                val eventBuilder = FirebaseEventHelper.buildFirebaseEvent("button_name", "pdf_more_remove_password", "comp", "pdf")
                eventBuilder.putParam("mode", if (ReadModeStateMgr.getInstance().isScrollMode) "1" else "0")
                FirebaseEvent.logEventWithParams("event_click", eventBuilder)
                (bObj as BottomSheetDialog).dismiss()
                // The dialog's context comes from the anchor view in extra, not from the clicked
                // view. The clicked view is instead wrapped in a UiTask for the dialog's click
                // listener.
                val anchorView = cObj as View
                val context: Context = anchorView.context
                val string = anchorView.context.getString(2132018147)
                val taskAction = UiTask(view, 2)
                val builder = AlertDialog.Builder(context)
                builder.t(string)
                builder.o(2132017811, DialogClickListener(taskAction, 2))
                builder.j(2132017306, DismissDialogClickListener(2))
                val dialog: Dialog = builder.a()
                // With both flags off, the dialog cannot be dismissed by touching outside it or by
                // pressing back.
                dialog.setCanceledOnTouchOutside(false)
                dialog.setCancelable(false)
                dialog.show()
            }
            4 -> IAPActivity.onConfirmPayClick(bObj as ActivityPayBinding, cObj as IAPActivity)
            5 -> Image2PdfActivity.onCropResultConfirm(bObj as Image2PdfActivity, cObj as ActivityCropResultBinding)
            6 -> {
                val context: Context = view!!.context
                val msg = (cObj as ChatMessage).content
                (bObj as ChatAdapter).javaClass
                // Builds a plain-text SEND intent whose body formats the message content into a
                // string resource.
                val intent = Intent()
                intent.setAction("android.intent.action.SEND")
                intent.setType("text/plain")
                intent.putExtra("android.intent.extra.TEXT", context.getString(2132018199, msg))
                intent.putExtra("android.intent.extra.SUBJECT", context.getString(2132018201))
                // The intent is shown through a chooser. If starting it throws, a short toast
                // (duration 0) appears instead.
                try {
                    context.startActivity(Intent.createChooser(intent, context.getString(2132017199)))
                } catch (e: Exception) {
                    Toast.makeText(context, context.getString(2132018200), 0).show()
                }
            }
            7 -> {
                val manager = bObj as PopupManager
                PopupManager.dismissModePopup(cObj as PopupManager.PopupCallback, manager)
            }
            // Starts the purchase flow tagged "pdf_upgrade_banner" and hands it an ActionFunction
            // of kind 6 over the toolbar binding.
            8 -> PmUtil.doPay((bObj as ToolBarFragment).x0(), "pdf_upgrade_banner", ActionFunction(cObj as PdfToolbarLayoutBinding, 6))
            else -> ToolBarFragment.onConvertPanelAction(bObj as ToolBarFragment, cObj as DialogColorPickerBinding, view)
        }
    }
}
