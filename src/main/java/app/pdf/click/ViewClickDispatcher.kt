/*
 * Routes clicks from many views through one listener type. kind, fixed at construction, picks the
 * branch, and target is cast to the class that branch needs. Most branches forward to a static
 * handler or a method on the target. A few start payment, permission or browsing flows and pass
 * callbacks that wrap the same target. Kinds 10 and 11 and the fallback also pass the clicked view
 * on, and any kind above 18 reaches the ToolBarFragment branch.
 */
package app.pdf.click

import android.content.Intent
import android.net.Uri
import android.view.View
import app.binding.ViewBindingFactory
import app.callbacks2.ResultCallbackFunction
import app.pdf.common.convert.ConvertErrorCallback
import app.pdf.common.convert.ConvertToPdfActivity
import com.ixbeto.alldocumentreader.activity.ActivityViewFiles
import com.misavan.pdf.reader.controller.menu.NewEmptyMenu
import com.misavan.pdf.reader.controller.menu.NewReaderContextMenu
import com.misavan.pdf.reader.shell.compress.CompressDialog
import com.misavan.pdf.reader.shell.compress.CompressFragment
import com.misavan.pdf.reader.shell.convert.ConvertFragment
import com.misavan.pdf.reader.shell.convert.ConvertMiddDialog
import com.misavan.pdf.reader.shell.docinfo.PDFDocInfoView
import com.misavan.pdf.reader.shell.save.SaveDialog
import com.misavan.pdf.reader.shell.sign.BottomSheetSignContentView
import com.misavan.pdf.reader.shell.sign.SignMainActivity
import com.misavan.pdf.reader.shell.toolbar.PDFPanelItem
import com.misavan.pdf.reader.shell.toolbar.ToolBarFragment
import com.pelveno.pay.IAPActivity
import com.pelveno.pay.RetainUserDialog
import com.pelveno.tool.HomeRootActivity
import com.pelveno.tool.convert.image2pdf.Image2PdfActivity
import com.pelveno.tool.home.recent.TabRecentFragment
import com.pelveno.tool.home.tools.TabToolsFragment
import com.pelveno.tool.shortcut.ShortcutManagerActivity
import com.pelveno.pay.PmUtil
import kotlinx.io.d
import com.pelveno.tool.PdfApplication.Companion.officeDelegate

class ViewClickDispatcher(val target: Any, val kind: Int) :
    View.OnClickListener {

    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                // The safe cast turns the click into a no-op when the host is absent or is not a
                // HomeRootActivity.
                val activity = (target as TabToolsFragment).x0() as? HomeRootActivity
                activity?.refreshDrawerState()
            }
            1 -> {
                val order = ShortcutManagerActivity.DEFAULT_INDEX
                (target as ShortcutManagerActivity).finish()
            }
            2 -> {
                val order = ActivityViewFiles.DEFAULT_INDEX
                val mReqLaunchTokenActivity = target as ActivityViewFiles
                // The placement string and a callback of variant 0 built on the same activity go
                // to doPay.
                PmUtil.doPay(mReqLaunchTokenActivity, "view_files_toolbar", ResultCallbackFunction(mReqLaunchTokenActivity, 0))
            }
            3 -> {
                val nemPop = target as NewEmptyMenu
                // Item 1 is handled before the dismissal animation starts.
                nemPop.onMenuItemClick(1)
                nemPop.animateDismiss()
            }
            4 -> NewReaderContextMenu.onViewClicked(target as NewReaderContextMenu)
            5 -> {
                val order = ConvertToPdfActivity.DEFAULT_INDEX
                val activity = target as ConvertToPdfActivity
                // Permission is requested for the word_to_pdf path, with a ConvertErrorCallback of
                // kind 0 built on the same activity.
                officeDelegate.requestPermission(activity, "word_to_pdf", ConvertErrorCallback(activity, 0))
            }
            6 -> CompressDialog.onViewClicked(target as CompressDialog)
            7 -> {
                val order = CompressFragment.DEFAULT_INDEX
                (target as CompressFragment).onOptionClicked(1)
            }
            8 -> {
                val order = ConvertFragment.DEFAULT_INDEX
                (target as ConvertFragment).startConversion(ConvertFragment.ConversionType.IMAGE)
            }
            9 -> ConvertMiddDialog.showInReader(target as ConvertMiddDialog)
            // The handler receives the clicked view as well as the target.
            10 -> BottomSheetSignContentView.onCreateSignClicked(target as BottomSheetSignContentView, v)
            11 -> SignMainActivity.onFontSizeSmallClick(target as SignMainActivity, v)
            12 -> {
                val order = IAPActivity.zeroIndex
                val activity = target as IAPActivity
                // Opens a fixed web address through ACTION_VIEW; if no installed app handles it,
                // startActivity throws ActivityNotFoundException.
                activity.startActivity(Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://policy.example/privacy")))
            }
            13 -> RetainUserDialog.onCancelClicked(target as RetainUserDialog)
            14 -> {
                val def = Image2PdfActivity.DEFAULT_INDEX
                (target as Image2PdfActivity).onActionClicked()
            }
            15 -> {
                val fragment = target as TabRecentFragment
                // Passes the fragment's x0() result and a ViewBindingFactory of kind 10 on the
                // same fragment to d.
                d(fragment.x0(), ViewBindingFactory(fragment, 10))
            }
            16 -> PDFDocInfoView.onViewClicked(target as PDFDocInfoView)
            17 -> SaveDialog.cancelSave(target as SaveDialog)
            18 -> PDFPanelItem.onViewClicked(target as PDFPanelItem)
            else -> ToolBarFragment.onViewClicked(target as ToolBarFragment, v)
        }
    }

}
