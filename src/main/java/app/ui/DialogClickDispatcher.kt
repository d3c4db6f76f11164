/*
 * Dispatches a click to one of many dialog, screen and adapter actions, chosen by the action code.
 * The target is untyped, and each branch casts it to its own type, so the code and target must be
 * paired correctly or the cast throws. Most branches hand off to a static or companion helper on
 * the target's class, so this class keeps no state of its own. The clicked view is passed on only
 * by the branches that need it.
 */
package app.ui

import android.app.Dialog
import android.util.Log
import android.view.View
import app.callbacks2.UiCallbackFunction
import app.pdf.common.convert.ConvertToPdfActivity
import com.ixbeto.alldocumentreader.adapters_All.TablePreviewwAdp
import com.ixbeto.alldocumentreader.widgets.tableview.TableView
import com.ixbeto.alldocumentreader.widgets.tableview.sort.SortState
import com.applovin.impl.o1
import com.misavan.pdf.reader.shell.convert.ConvertEndFragment
import com.misavan.pdf.reader.shell.encryptfile.EncryptPDFFileFragment
import com.misavan.pdf.reader.shell.prompt.DefaultReaderBottomSheetDialog
import com.misavan.pdf.reader.shell.save.SaveDialogB
import com.misavan.pdf.reader.shell.sign.BottomSheetSignContentView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.pelveno.pay.IAPActivity
import com.pelveno.tool.fileList.ActivityFileList
import com.pelveno.tool.home.ai.ChatAdapter
import com.pelveno.tool.home.files.TabFilesFragment
import com.pelveno.tool.imageEdit.ImageEditActivity
import com.tools.DocumentToolsActivity
import com.pelveno.tool.PdfApplication.Companion.officeDelegate

class DialogClickDispatcher(
    private val target: Any,
    private val action: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {
            0 -> (target as BottomSheetDialog).dismiss()
            1 -> ImageEditActivity.showOptionsDialog(target as ImageEditActivity)
            2 -> {
                val adapter = target as TablePreviewwAdp
                // Toggles the row-header sort: any state other than ASCENDING, including
                // DESCENDING or unsorted, becomes ascending, and ascending becomes descending. Two
                // clicks from unsorted therefore give ascending and then descending.
                if (adapter.k().rowHeaderSortingStatus != SortState.ASCENDING) {
                    Log.d(
                        "TableViewAdapter",
                        "Order Ascending"
                    )
                    (adapter.k() as TableView)
                        .r(SortState.ASCENDING)
                } else {
                    Log.d(
                        "TableViewAdapter",
                        "Order Descending"
                    )
                    (adapter.k() as TableView)
                        .r(SortState.DESCENDING)
                }
            }

            3 -> (target as ConvertToPdfActivity).showCancelDialog()
            4 -> com.applovin.impl.mediation.debugger.ui.testmode.a.c(
                target as com.applovin.impl.mediation.debugger.ui.testmode.a, view
            )
            5 -> o1.a(target as o1, view)
            6 -> ConvertEndFragment.onActionClicked(target as ConvertEndFragment)
            7 -> BottomSheetSignContentView.onInitialsSignClicked(target as BottomSheetSignContentView, view)
            // Clicking this control logs the billing result instead of starting a purchase.
            8 -> IAPActivity.logBillingResult(target as IAPActivity)
            9 -> (target as ActivityFileList).onBackPressed()
            10 -> ChatAdapter.getMessageActionListener(target as ChatAdapter)?.onSubscribe()
            11 -> IAPActivity.Companion.start((target as TabFilesFragment).x0())
            // Code 0 covers bottom sheets, while this code dismisses any plain Dialog.
            12 -> (target as Dialog).dismiss()
            13 -> {
                val activity = target as DocumentToolsActivity
                // Permission is requested under the "to_pdf" key, and the result comes back
                // through a UiCallbackFunction bound to the same activity with code 8.
                officeDelegate.requestPermission(activity, "to_pdf", UiCallbackFunction(activity, 8))
            }
            14 -> EncryptPDFFileFragment.validateOldPassword(target as EncryptPDFFileFragment)
            // Every code above 15, and any negative code, falls through to the SaveDialogB branch
            // below.
            15 -> DefaultReaderBottomSheetDialog.onConfirmClicked(target as DefaultReaderBottomSheetDialog)
            else -> SaveDialogB.openPremiumFromSaveB2(target as SaveDialogB)
        }
    }

}
