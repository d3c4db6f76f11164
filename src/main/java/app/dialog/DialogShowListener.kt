/*
 * An OnShowListener acts once the dialog is on screen, when its views exist and can be resized.
 * target plays two roles. For kind 0 it is the SettingDialog to notify; for every other kind it is
 * the Context whose display height sizes the sheet.
 */
package app.dialog

import android.content.Context
import android.content.DialogInterface
import android.view.View
import com.misavan.pdf.reader.shell.toolbar.bottombar.settings.SettingDialog
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

// Kind 0 notifies the settings dialog; any other kind expands a bottom sheet to screen height.
class DialogShowListener(
    val target: Any?,
    val kind: Int
) : DialogInterface.OnShowListener {
    override fun onShow(dialogInterface: DialogInterface?) {
        when (kind) {
            0 -> {
                SettingDialog.onDialogShown(target as SettingDialog)
                return
            }
            else -> {
                val bottomSheetDialog = dialogInterface as BottomSheetDialog
                val sheetLayout = bottomSheetDialog.findViewById<View>(2131362217)
                // If no view with that id is found, the sheet keeps its default size.
                if (sheetLayout != null) {
                    val behavior = BottomSheetBehavior.from(sheetLayout)
                    sheetLayout.layoutParams.height = -2
                    sheetLayout.requestLayout()
                    val context = target as Context
                    // Peek height equals the full display height, so even the collapsed position
                    // shows the whole sheet. State 3 opens it expanded, and with collapsing
                    // skipped a downward drag goes straight to hidden.
                    behavior.setPeekHeight(context.resources.displayMetrics.heightPixels)
                    behavior.setState(3)
                    behavior.setSkipCollapsed(true)
                }
                return
            }
        }
    }
}
