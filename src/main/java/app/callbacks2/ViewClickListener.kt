/*
 * Routes a click to one of sixteen handlers by caseIndex, each casting the capture to the screen,
 * dialog or adapter it belongs to. Most cases forward to a single method. Case 14 logs an
 * analytics event and then opens the save dialog, with its third flag set only for users without a
 * purchase. The default starts a payment flow from the about screen, with AppSetupLambda case 4 as
 * its callback. The clicked view is passed on only in cases 6 and 7.
 */
package app.callbacks2

import com.pelveno.pay.PmUtil
import analytics.EventParams
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import app.setup.AppSetupLambda
import com.ixbeto.alldocumentreader.activity.ActivityViewFiles
import com.ixbeto.alldocumentreader.activity.PrintPdfActivity
import com.misavan.pdf.reader.controller.menu.NewReaderContextMenu
import com.misavan.pdf.reader.controller.mode.ReadModeStateMgr
import com.misavan.pdf.reader.shell.compress.CompressDialog
import com.misavan.pdf.reader.shell.compress.CompressFragment
import com.misavan.pdf.reader.shell.convert.ConvertFragment
import com.misavan.pdf.reader.shell.sign.BottomSheetSignContentView
import com.misavan.pdf.reader.shell.sign.SignMainActivity
import com.misavan.pdf.reader.shell.toolbar.ToolBarFragment
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.pelveno.pay.GlobalPay
import com.pelveno.pay.IAPActivity
import com.pelveno.pay.RetainUserDialog
import com.pelveno.tool.about.AboutActivity
import com.pelveno.tool.convert.image2pdf.Image2PdfActivity
import com.pelveno.tool.convert.image2pdf.ImageDragAdapter
import com.pelveno.tool.home.ai.AiChatActivity
import app.util.MathKt
import pdf.pro.firebase.FirebaseEvent

/** Groups several view click handlers; [caseIndex] selects which one runs. */
class ViewClickListener(@JvmField val captured: Any?, @JvmField val caseIndex: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (caseIndex) {
            0 -> (captured as ActivityViewFiles).onViewClicked()
            1 -> (captured as PrintPdfActivity).onBackPressed()
            2 -> {
                val menu = captured as NewReaderContextMenu
                // The menu item is selected before the menu is dismissed.
                menu.selectItem(1)
                menu.dismissMenu()
            }
            3 -> CompressDialog.handleClick(captured as CompressDialog)
            4 -> (captured as CompressFragment).selectLevel(0)
            5 -> (captured as ConvertFragment).startConversion(ConvertFragment.ConversionType.TXT)
            6 -> BottomSheetSignContentView.onDeleteInitialsClicked(captured as BottomSheetSignContentView, view)
            7 -> SignMainActivity.onFontColorBlueClick(captured as SignMainActivity, view)
            8 -> {
                val activity: Activity = captured as IAPActivity
                val uri: Uri = Uri.parse("https://app.example/policy")
                // The policy page opens through a standard ACTION_VIEW intent started from the
                // purchase screen.
                activity.startActivity(Intent("android.intent.action.VIEW", uri))
            }
            9 -> RetainUserDialog.handleClick(captured as RetainUserDialog)
            10 -> (captured as BottomSheetDialog).dismiss()
            11 -> (captured as Image2PdfActivity).onActionClick()
            12 -> ImageDragAdapter.handleClick(captured as ImageDragAdapter)
            13 -> AiChatActivity.handleClick(captured as AiChatActivity)
            14 -> {
                val builder = EventParams.create("button_name", "pdf_top_save", "comp", "pdf")
                // The event's mode parameter is "1" while read mode is on and "0" otherwise.
                builder.put("mode", if (ReadModeStateMgr.getInstance().isReadMode()) "1" else "0")
                FirebaseEvent.logEvent("event_click", builder)
                // Only the third argument of showSaveDialog depends on the purchase state: true
                // when nothing is purchased, false after a purchase.
                val purchased = GlobalPay.purchase.isPurchased()
                val fragment = captured as ToolBarFragment
                if (!purchased) {
                    fragment.showSaveDialog(false, false, true, false)
                } else {
                    fragment.showSaveDialog(false, false, false, false)
                }
            }
            else -> PmUtil.doPay(captured as AboutActivity, "about_page_top", AppSetupLambda(4))
        }
    }
}
