/*
 * Routes View clicks to screen-specific handlers. Each ActionClickListener holds one target and an
 * action number, and onClick casts the target to the type that number implies before calling into
 * it. Actions 0 to 14 each name one target type, and any other number treats the target as a
 * SaveDialogB. If the number and the target's type do not match, the cast throws
 * ClassCastException at click time, before that branch does any work.
 */
package app.pdf.listeners

import android.view.View
import app.pdf.common.convert.ConvertToPdfActivity
import com.misavan.pdf.reader.controller.docmanager.DocumentMgr
import com.misavan.pdf.reader.controller.menu.NewEmptyMenu
import com.misavan.pdf.reader.controller.menu.NewReaderContextMenu
import com.misavan.pdf.reader.controller.mode.ReadModeStateMgr
import com.misavan.pdf.reader.shell.convert.ConvertEndFragment
import com.misavan.pdf.reader.shell.convert.ConvertFragment
import com.misavan.pdf.reader.shell.encryptfile.EncryptPDFFileFragment
import com.misavan.pdf.reader.shell.prompt.DefaultReaderBottomSheetDialog
import com.misavan.pdf.reader.shell.save.SaveDialogB
import com.misavan.pdf.reader.shell.sign.BottomSheetSignContentView
import com.misavan.pdf.reader.shell.sign.SignMainActivity
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.pelveno.tool.home.ai.ChatAdapter
import com.pelveno.tool.home.files.TabFilesFragment
import com.pelveno.tool.home.recent.adapter.RecentFilesListAdapter
import com.pelveno.tool.util.SoftKeyboardUtil
import com.tools.DocumentToolsActivity
import kotlinx.io.d
import com.pelveno.tool.PdfApplication.Companion.officeDelegate
import pdf.pro.firebase.FirebaseEvent

/**
 * Both properties are fixed at construction, so one instance always dispatches the same way. The
 * clicked view is passed on only by actions 3, 6, 7 and 13.
 */
class ActionClickListener(val target: Any, val action: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                // Handle click for NewEmptyMenu
                (target as NewEmptyMenu).onMenuItemClick(3)
                target.animateDismiss()
            }
            1 -> {
                // Handle click for NewReaderContextMenu - strikethrough
                target as NewReaderContextMenu
                // The bare cast above smart-casts target for the rest of the branch. The click
                // event records the button name, the component, and read mode as "1" or "0".
                val builder = FirebaseEvent.EventBuilder()
                builder.put("button_name", "reader_submenu_strikethrough")
                builder.put("comp", "pdf")
                builder.put("mode", if (ReadModeStateMgr.getInstance().isReadMode()) "1" else "0")
                FirebaseEvent.logEvent("event_click", builder)
                // The permission check gets a MenuPermissionCallback built with index 0 and
                // request code 8. The menu is hidden as soon as checkPermission returns, whatever
                // the check later does with the callback.
                DocumentMgr.getInstance().getPermissionMgr()
                    .checkPermission(target.getContentView().context, MenuPermissionCallback(target, 0), 8)
                target.hide()
            }
            2 -> {
                // Handle click for ConvertToPdfActivity
                target as ConvertToPdfActivity
                // The launch sits inside the lambda given to requestPermission under the
                // "ppt_to_pdf" key, so the slide picker starts only if that call invokes the
                // lambda.
                officeDelegate.requestPermission(target, "ppt_to_pdf") {
                    target.forResultLauncher.launch(ConvertToPdfActivity.TO_PDF_GET_SLIDES_INTENT)
                }
            }
            3 -> {
                // Handle click for the AppLovin test mode view
                com.applovin.impl.mediation.debugger.ui.testmode.a.d(
                    target as com.applovin.impl.mediation.debugger.ui.testmode.a,
                    v
                )
            }
            4 -> {
                // Handle click for ConvertEndFragment
                target as ConvertEndFragment
                // let makes the back press conditional: when p() returns null, the click does
                // nothing.
                target.p()?.let {
                    target.x0().onBackPressed()
                }
            }
            5 -> {
                // Handle click for ConvertFragment
                ConvertFragment.onConvertClicked(target as ConvertFragment)
            }
            6 -> {
                // Handle click for BottomSheetSignContentView
                BottomSheetSignContentView.onSignClicked(target as BottomSheetSignContentView, v)
            }
            7 -> {
                // Handle click for SignMainActivity
                SignMainActivity.onFontSizeBigClick(target as SignMainActivity, v)
            }
            // Because of the safe call, a ChatAdapter that returns no message action listener
            // ignores the click.
            8 -> {
                // Handle click for ChatAdapter
                ChatAdapter.getMessageActionListener(target as ChatAdapter)?.onUpgrade()
            }
            9 -> {
                // Handle click for TabFilesFragment
                target as TabFilesFragment
                // onSelectPdfFilesClicked runs from the lambda handed to d rather than directly,
                // so it happens only when d calls it.
                target.x0().d { target.onSelectPdfFilesClicked() }
            }
            10 -> {
                // Handle click for RecentFilesListAdapter
                RecentFilesListAdapter.onItemClick(target as RecentFilesListAdapter)
            }
            11 -> {
                // Handle click for BottomSheetDialog
                (target as BottomSheetDialog).dismiss()
            }
            12 -> {
                // Handle click for DocumentToolsActivity
                (target as DocumentToolsActivity).handleCloseClick()
            }
            13 -> {
                // Handle click for EncryptPDFFileFragment
                target as EncryptPDFFileFragment
                // The keyboard is hidden through the clicked view before the back press, so the
                // keyboard does not outlive this screen.
                SoftKeyboardUtil.hideKeyboard(v)
                target.x0().onBackPressed()
            }
            14 -> {
                // Handle click for DefaultReaderBottomSheetDialog
                DefaultReaderBottomSheetDialog.onConfirmClicked(target as DefaultReaderBottomSheetDialog)
            }
            else -> {
                // Handle click for SaveDialogB
                val logic = target as SaveDialogB
                // Dismissal comes before notifySaveSuccess, so anything that notice triggers runs
                // after the dialog has been dismissed.
                logic.dismiss()
                logic.notifySaveSuccess()
            }
        }
    }
}
