package com.pelveno.tool.imageEdit.options_dialog.app

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.switchmaterial.SwitchMaterial
import com.pelveno.tool.imageEdit.options_dialog.domain.OptionsDomain
import pdf.sign.protect.R

/**
 * The crop screen's options sheet: it starts from the [OptionsDomain] under `OPTIONS_KEY` and hands
 * the options as the user left them to the [Listener] when it closes. It offers the on/off options.
 */
class OptionsDialogBottomSheet : BottomSheetDialogFragment() {

    /** What the crop screen implements to take the options. */
    interface Listener {
        fun onOptionsApplied(options: OptionsDomain)
    }

    private var options = OptionsDomain()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        @Suppress("DEPRECATION")
        options = arguments?.getParcelable("OPTIONS_KEY") ?: options
        val list = LinearLayout(requireContext())
        list.orientation = LinearLayout.VERTICAL
        val padding = resources.getDimensionPixelSize(R.dimen.crop_options_padding)
        list.setPadding(padding, padding, padding, padding)
        fun toggle(title: Int, on: Boolean, set: (Boolean) -> OptionsDomain) {
            val switch = SwitchMaterial(requireContext())
            switch.setText(title)
            switch.isChecked = on
            switch.setOnCheckedChangeListener { _, checked -> options = set(checked) }
            list.addView(switch)
        }
        toggle(R.string.crop_option_auto_zoom, options.autoZoomEnabled) { options.copy(autoZoomEnabled = it) }
        toggle(R.string.crop_option_multi_touch, options.multiTouchEnabled) { options.copy(multiTouchEnabled = it) }
        toggle(R.string.crop_option_center_move, options.centerMoveEnabled) { options.copy(centerMoveEnabled = it) }
        toggle(R.string.crop_option_overlay, options.showCropOverlay) { options.copy(showCropOverlay = it) }
        toggle(R.string.crop_option_progress, options.showProgressBar) { options.copy(showProgressBar = it) }
        toggle(R.string.crop_option_flip_horizontally, options.flippedHorizontally) { options.copy(flippedHorizontally = it) }
        toggle(R.string.crop_option_flip_vertically, options.flippedVertically) { options.copy(flippedVertically = it) }
        return list
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        listener?.onOptionsApplied(options)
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
