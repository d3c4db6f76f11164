/*
 * Routes a view click to one action on a stored target, chosen by the integer kind given at
 * construction, so a single listener class serves many screens. Most kinds cast target to a screen
 * type and call a handler on it. A few act inline: finishing an activity, calling into the shared
 * purchase object, or asking for storage permission before a file-list action. Any kind not
 * matched, including 9, falls to the toolbar-binding branch, so a wrong kind shows up as a
 * ClassCastException on click.
 */
package app.callbacks

import android.content.Intent
import android.net.Uri
import android.util.Log
import android.view.View

import androidx.fragment.app.Fragment

import actions.ActionDispatcher
import app.pdf.common.convert.ConvertToPdfActivity
import app.pdf.common.permission.StoragePermissionHelper
import permissions.PermissionCallbackDispatcher

import com.ixbeto.alldocumentreader.activity.ActivityViewFiles
import com.misavan.pdf.reader.databinding.PdfToolbarLayoutBinding
import com.misavan.pdf.reader.shell.compress.CompressFragment
import com.misavan.pdf.reader.shell.convert.ConvertEndFragment
import com.misavan.pdf.reader.shell.convert.ProgressDialog
import com.misavan.pdf.reader.shell.encryptfile.EncryptPDFFileFragment
import com.misavan.pdf.reader.shell.save.SaveDialogB
import com.misavan.pdf.reader.shell.sign.SignMainActivity
import com.misavan.pdf.reader.shell.toolbar.ToolBarFragment
import com.pelveno.pay.GlobalPay
import com.pelveno.pay.IAPActivity
import com.pelveno.tool.HomeRootActivity
import com.pelveno.tool.convert.image2pdf.Image2PdfActivity
import com.pelveno.tool.fileList.ActivityFileList
import com.pelveno.tool.home.recent.adapter.StarFilesListAdapter
import com.pelveno.tool.imageEdit.ImageEditActivity
import com.brinedor.purchase.ProxPurchase

import kotlinx.io.H

/** Click listener whose action on [target] is chosen by [kind]. */
class ClickDispatcher(
    @JvmField val target: Any,
    @JvmField val kind: Int,
) : View.OnClickListener {
    /**
     * The cast is made on each click, so target must still be of the kind's expected type when the
     * user taps, not only at construction.
     */
    override fun onClick(v: View) {
        when (kind) {
            0 -> ImageEditActivity.save(target as ImageEditActivity)
            1 -> ActivityViewFiles.handleClick(target as ActivityViewFiles)
            2 -> ConvertToPdfActivity.handleClick(target as ConvertToPdfActivity)
            3 -> com.applovin.impl.mediation.debugger.ui.testmode.a.b(
                target as com.applovin.impl.mediation.debugger.ui.testmode.a,
                v,
            )

            // The back press goes to the host activity only when p() is non-null, so x0() is
            // reached only after that check.
            4 -> {
                val fragment: Fragment = target as CompressFragment
                if (fragment.p() != null) {
                    fragment.x0().onBackPressed()
                }
            }

            5 -> ConvertEndFragment.handleClick(target as ConvertEndFragment)
            6 -> ProgressDialog.handleClick(target as ProgressDialog)
            7 -> SignMainActivity.handleClick(target as SignMainActivity, v)
            // Calls x on the shared GlobalPay.purchase with this activity and the product id the
            // IAP screen currently has selected; the value it returns is only written to the debug
            // log under the IAP_PAGE tag.
            8 -> {
                val purchase: ProxPurchase = GlobalPay.purchase
                val activity = target as IAPActivity
                Log.d(
                    "IAP_PAGE",
                    " guide launch billingResult:" + purchase.x(activity, IAPActivity.selectedProductId()),
                )
            }

            10 -> (target as Image2PdfActivity).finish()
            // The file-list action is wrapped twice: ActionDispatcher with kind 6 holds the work,
            // and PermissionCallbackDispatcher with kind 2 wraps it as the callback for the
            // storage permission request. The action is not run here; it is only passed along
            // inside that callback.
            11 -> {
                val list = target as ActivityFileList
                val action = ActionDispatcher(list, 6)
                Log.d("ActivityFileList", "runWithCheck ---")
                StoragePermissionHelper.request(list, PermissionCallbackDispatcher(action, 2))
            }

            12 -> StarFilesListAdapter.showHomeStarDialog(target as StarFilesListAdapter)
            13 -> EncryptPDFFileFragment.handleClick(target as EncryptPDFFileFragment)
            14 -> SaveDialogB.handleClick(target as SaveDialogB)
            // Passes the fixed flags false, false, true, true by position, so swapping them
            // changes which options initP2PManagerAndChannel receives.
            15 -> (target as ToolBarFragment).initP2PManagerAndChannel(false, false, true, true)
            else -> {
                // Fallback branch: GONE hides the upgrade layout and also frees its space in the
                // toolbar, unlike INVISIBLE.
                val layoutUpgrade: View = (target as PdfToolbarLayoutBinding).layoutUpgrade
                layoutUpgrade.visibility = View.GONE
            }
        }
    }
}
