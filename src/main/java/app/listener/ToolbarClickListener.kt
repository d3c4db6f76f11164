/*
 * A kind-dispatched click listener holds target and extra, whose types are fixed per kind and cast
 * inside onClick. Its branches switch the home tab, forward a row id, build an outline manager
 * behind a permission check, pick a pay plan, copy chat text, choose a popup mode, or pass panel
 * and check-mark clicks to their owners. Kinds 1 and 4 dereference the clicked view with !!.
 */
package app.listener

import android.content.Context
import android.view.View
import app.event.FirebaseEventHelper
import app.pdf.common.databinding.DialogColorPickerBinding
import app.pdf.common.ui.view.CheckMarkView
import com.applovin.impl.N
import com.misavan.pdf.reader.BaseReader
import com.misavan.pdf.reader.PanelClickAction
import com.misavan.pdf.reader.controller.docmanager.DocumentMgr
import com.misavan.pdf.reader.controller.mode.ReadModeStateMgr
import com.misavan.pdf.reader.shell.outline.model.PDFOutlineManager
import com.misavan.pdf.reader.shell.toolbar.PDFPanelItem
import com.misavan.pdf.reader.shell.toolbar.ToolBarFragment
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.pelveno.pay.IAPActivity
import com.pelveno.pay.databinding.ActivityPayBinding
import com.pelveno.tool.HomeRootActivity
import com.pelveno.tool.home.ai.ChatAdapter
import com.pelveno.tool.home.ai.ChatMessage
import com.pelveno.tool.home.ai.PopupManager
import kotlin.jvm.functions.Function1
import pdf.pro.firebase.FirebaseEvent

// Click handler shared by several screens; the action is chosen by kind.
class ToolbarClickListener(
    val kind: Int,
    val target: Any?,
    val extra: Any?
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val cObj = extra
        val bObj = target
        // Kinds 0 to 7 have branches; any other value goes to the check-mark handler.
        when (kind) {
            // Dismisses the sheet first, then moves the home bottom navigation to a fixed menu
            // item id.
            0 -> {
                (bObj as BottomSheetDialog).dismiss()
                (cObj as HomeRootActivity).binding.navView.setSelectedItemId(2131362728)
            }
            1 -> {
                (bObj as BottomSheetDialog).dismiss()
                (cObj as Function1<Int, Any?>).invoke(v!!.id)
            }
            2 -> {
                // Logs the bookmark click with the reading mode before dismissing the sheet, like
                // the other sheet listeners.
                val builder = FirebaseEventHelper.buildFirebaseEvent("button_name", "pdf_top_bookmark", "comp", "pdf")
                builder.putParam("mode", if (ReadModeStateMgr.getInstance().isScrollMode) "1" else "0")
                FirebaseEvent.logEventWithParams("event_click", builder)
                (bObj as BottomSheetDialog).dismiss()
                val pdfDocument = DocumentMgr.getInstance().pdfDocument
                // Only continues when the anchor view's context is a BaseReader; otherwise the
                // click just closes the sheet. pdfDocument is forced non-null, so this throws if
                // no document is loaded.
                if ((cObj as View).context is BaseReader) {
                    val pDFOutlineManager = PDFOutlineManager(pdfDocument!!)
                    val context = (cObj as View).context as BaseReader
                    // The outline manager and the reader are bundled into N and handed to the
                    // permission manager together with the value 8.
                    DocumentMgr.getInstance().permissionMgr.checkPermission(context, N(pDFOutlineManager, context), 8)
                }
            }
            3 -> IAPActivity.onSelectPlanClick(bObj as ActivityPayBinding, cObj as IAPActivity)
            4 -> {
                val context: Context = v!!.context
                val text = (cObj as ChatMessage).content
                // Copies the message content using the clicked view's context.
                ChatAdapter.copyToClipboard(bObj as ChatAdapter, context, text)
            }
            5 -> PopupManager.selectFirstMode(bObj as PopupManager.PopupCallback, cObj as PopupManager)
            6 -> {
                val action = cObj as PanelClickAction
                PDFPanelItem.onActionClick(bObj as PDFPanelItem, action)
            }
            7 -> ToolBarFragment.onConvertPanelClick(bObj as ToolBarFragment, cObj as DialogColorPickerBinding, v)
            else -> ToolBarFragment.onCheckMarkClick(bObj as ToolBarFragment, cObj as CheckMarkView, v)
        }
    }
}
