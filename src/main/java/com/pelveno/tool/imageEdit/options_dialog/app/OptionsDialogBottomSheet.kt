package com.pelveno.tool.imageEdit.options_dialog.app

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.pelveno.tool.imageEdit.options_dialog.domain.OptionsDomain

/** The crop screen's options sheet: it hands the chosen [OptionsDomain] to the [Listener]. */
class OptionsDialogBottomSheet : BottomSheetDialogFragment() {

    /** What the crop screen implements to take the options. */
    interface Listener {
        fun onOptionsApplied(options: OptionsDomain)
    }

    companion object {
        private var listener: Listener? = null

        /** Set on the class, so the sheet still reaches the screen after it is recreated. */
        @JvmStatic
        fun setListener(listener: Listener) {
            this.listener = listener
        }
    }
}
