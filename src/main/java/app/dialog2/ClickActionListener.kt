/*
 * One click listener class serves many views: kind, fixed at construction, selects the action, and
 * target is the object it acts on. Most kinds forward to a method of the target or a static helper
 * that takes it, such as toggling password visibility, closing screens, choosing a compression
 * level or opening premium screens. A few branches do more: one logs an analytics event and starts
 * underline annotation, another shows a page jump dialog. Any kind without its own branch,
 * including 13, dismisses target as a dialog, so target must then be an AppCompatDialog.
 */
package app.dialog2

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.appcompat.app.AppCompatDialog
import app.pdf.common.file.fileSelect.FileSelectActivity
import app.pdf.listeners.CallbackAdapter
import app.pdf.pagejump.PageJumpListener
import app.pdf.range.ComponentDispatcher
import com.applovin.mediation.nativeAds.MaxNativeAd
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.misavan.pdf.reader.controller.docmanager.DocumentMgr
import com.misavan.pdf.reader.controller.load.DecryptDialog
import com.misavan.pdf.reader.controller.menu.NewEmptyMenu
import com.misavan.pdf.reader.controller.menu.NewReaderContextMenu
import com.misavan.pdf.reader.controller.mode.ReadModeStateMgr
import com.misavan.pdf.reader.reader.attached.AttachedViewBase
import com.misavan.pdf.reader.reader.dialog.PDFDialogUtils
import com.misavan.pdf.reader.shell.compress.CompressDialog
import com.misavan.pdf.reader.shell.compress.CompressFragment
import com.misavan.pdf.reader.shell.convert.ConvertFragment
import com.misavan.pdf.reader.shell.convert.ConvertMiddDialog
import com.misavan.pdf.reader.shell.save.SaveDialog
import com.misavan.pdf.reader.shell.save.SaveDialogB
import com.misavan.pdf.reader.shell.sign.BottomSheetSignContentView
import com.misavan.pdf.reader.shell.sign.SignMainActivity
import com.google.android.material.search.SearchView
import com.pelveno.tool.HomeRootActivity
import com.pelveno.tool.home.ai.AiChatActivity
import com.pelveno.tool.home.ai.ChatAdapter
import com.pelveno.tool.home.files.TabFilesFragment
import kotlinx.io.H
import pdf.pro.firebase.FirebaseEvent

class ClickActionListener(val target: Any?, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            0 -> DecryptDialog.toggleSeePassword(target as DecryptDialog)
            1 -> (target as NewEmptyMenu).let { menu ->
                menu.onItemClick(2)
                menu.dismissMenu()
            }
            2 -> (target as NewReaderContextMenu).let { menu ->
                val builder = FirebaseEvent.EventBuilder()
                builder.put("button_name", "reader_submenu_underline")
                builder.put("comp", "pdf")
                // Read mode is stored as the string 1, otherwise 0.
                builder.put("mode", if (ReadModeStateMgr.getInstance().isReadMode()) "1" else "0")
                FirebaseEvent.logEvent("event_click", builder)
                // The anchor view's context is read before the menu is dismissed;
                // CallbackAdapter(menu, 0) receives the annotation callbacks.
                DocumentMgr.getInstance().annotationHelper().startUnderline(menu.anchorView().context, CallbackAdapter(menu, 0), 8)
                menu.dismissMenu()
            }
            3 -> (target as FileSelectActivity).finish()
            4 -> MaxNativeAdView.b(target as MaxNativeAd, view)
            5 -> CompressDialog.onCloseClick(target as CompressDialog)
            6 -> (target as CompressFragment).selectCompressLevel(2)
            7 -> (target as ConvertFragment).let { fragment ->
                if (fragment.activity != null) {
                    fragment.requireActivity().onBackPressed()
                }
            }
            8 -> ConvertMiddDialog.requestPremium(target as ConvertMiddDialog)
            9 -> BottomSheetSignContentView.onCreateInitialsClicked(target as BottomSheetSignContentView, view)
            10 -> SignMainActivity.onFontSizeMiddleClick(target as SignMainActivity, view)
            11 -> SearchView.a(target as SearchView)
            // Runs whatever zero-argument action was supplied as target.
            12 -> (target as Function0<Unit>).invoke()
            14 -> AiChatActivity.showPopupAboveInput(target as AiChatActivity)
            // A null listener turns the click into a no-op.
            15 -> ChatAdapter.actionListenerOf(target as ChatAdapter)?.onMessageAction()
            // The safe cast skips the side menu when the host is not a HomeRootActivity.
            16 -> ((target as TabFilesFragment).requireActivity() as? HomeRootActivity)?.showSideMenu()
            // view must be non-null here; a click on a view that is not visible does nothing.
            17 -> if (view!!.visibility == View.VISIBLE) {
                val base = target as AttachedViewBase
                // The same page count is passed to ComponentDispatcher.concat for the dialog text
                // and to PageJumpListener, which handles the entered value.
                val pageCount = DocumentMgr.getInstance().pageCount()
                val context = base.context
                val string = base.context.getString(2132017876)
                PDFDialogUtils.showInputDialog(context, string, null, ComponentDispatcher.concat(pageCount, "1-"), 2, PageJumpListener(pageCount, base), 4)
            }
            18 -> SaveDialog.openPremiumFromSave(target as SaveDialog)
            19 -> SaveDialogB.onPremiumClick(target as SaveDialogB)
            else -> (target as AppCompatDialog).dismiss()
        }
    }
}
