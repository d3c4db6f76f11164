package app.dialog

import android.content.Context
import android.content.DialogInterface
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * Shows a bottom sheet expanded at its content's height (at most the screen's), skipping the
 * collapsed state.
 */
class BottomSheetExpandListener(private val context: Context) : DialogInterface.OnShowListener {
    override fun onShow(dialogInterface: DialogInterface?) {
        val bottomSheetDialog = dialogInterface as BottomSheetDialog
        val sheetLayout = bottomSheetDialog.findViewById<View>(2131362217)
        // If the sheet view is not found, the dialog is left as shown.
        if (sheetLayout != null) {
            val behavior = BottomSheetBehavior.from(sheetLayout)
            sheetLayout.layoutParams.height = -2
            sheetLayout.requestLayout()
            // Uses the full display height in pixels from target's resources.
            behavior.setPeekHeight(context.resources.displayMetrics.heightPixels)
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED)
            behavior.setSkipCollapsed(true)
        }
    }
}
