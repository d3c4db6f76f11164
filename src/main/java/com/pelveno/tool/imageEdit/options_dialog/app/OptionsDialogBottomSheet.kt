/*
 * Shows the crop screen's view options in a bottom sheet and hands the final set back when the
 * sheet closes. onCreateView loads the options, checks the matching chips and switches, then
 * attaches the listeners, and each companion handler swaps options for a changed copy through
 * change. onSaveInstanceState keeps options across recreation, and onDismiss delivers them to a
 * listener held in a weak, class-wide reference. The binding exists only between onCreateView and
 * onDestroyView, and onOptionsScrolled allows for that.
 */
package com.pelveno.tool.imageEdit.options_dialog.app

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import app.ui.listeners.CheckedChangeListener
import app.ui.listeners.ClickListener
import app.ui.listeners.ScrollListener
import app.ui.listeners.SheetActionListenerI
import app.ui.listeners.SheetActionListenerJ
import app.ui.listeners.SheetActionListenerK
import app.ui.listeners.SheetActionListenerL
import app.ui.listeners.SheetActionListenerM
import app.ui.listeners.SheetActionListenerN
import app.ui.listeners.SheetSwitchListenerD
import app.ui.listeners.SheetSwitchListenerE
import app.ui.listeners.SheetSwitchListenerF
import app.ui.listeners.SheetSwitchListenerG
import com.canhub.cropper.CropImageView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.chip.Chip
import com.pelveno.tool.imageEdit.options_dialog.domain.OptionsDomain
import java.lang.ref.WeakReference
import pdf.sign.protect.databinding.FragmentCropOptionsBinding

/**
 * The crop screen's options sheet: it starts from the [OptionsDomain] under `OPTIONS_KEY` and hands
 * the options as the user left them to the [Listener] when it closes. Its chips are numbered row by row
 * (scale type 1-4, crop shape 5-8, guidelines 9-11, ratio 12-15, maximum zoom 16-18), its switches in
 * the order of [OptionsDomain]'s flags (1-7).
 */
class OptionsDialogBottomSheet : BottomSheetDialogFragment() {

    /** What the crop screen implements to take the options. */
    interface Listener {
        fun onOptionsApplied(options: OptionsDomain)
    }

    /**
     * These constructor defaults stay when neither the saved state nor the arguments carry
     * options.
     */
    private var options = OptionsDomain()

    /**
     * Nullable because it is set in onCreateView and cleared in onDestroyView; onOptionsScrolled
     * returns early when it is null.
     */
    private var binding: FragmentCropOptionsBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Saved state wins over the arguments, so after recreation the sheet shows the user's
        // edits rather than the options it was opened with.
        @Suppress("DEPRECATION")
        options = savedInstanceState?.getParcelable<OptionsDomain>("OPTIONS_KEY")
            ?: arguments?.getParcelable("OPTIONS_KEY") ?: options
        val binding = FragmentCropOptionsBinding.inflate(inflater, container, false)
        this.binding = binding
        // Runs before any listener is attached, so checking the switches here does not feed back
        // into options.
        showOptions(binding)

        // The items start at the top, so the header starts unmarked.
        binding.optionsHeader.isSelected = false
        binding.optionsItemsScroll.setOnScrollChangeListener(ScrollListener(this))

        (binding.scaleType.chipFitCenter as View).setOnClickListener(ClickListener(this, 0))
        (binding.scaleType.chipCenter as View).setOnClickListener(ClickListener(this, 1))
        (binding.scaleType.chipCenterCrop as View).setOnClickListener(ClickListener(this, 2))
        (binding.scaleType.chipCenterInside as View).setOnClickListener(ClickListener(this, 3))
        binding.cropShape.chipRectangle.setOnClickListener(SheetActionListenerI(this, 0))
        binding.cropShape.chipOval.setOnClickListener(SheetActionListenerI(this, 1))
        binding.cropShape.chipRectangleVerticalOnly.setOnClickListener(SheetActionListenerI(this, 2))
        binding.cropShape.chipRectangleHorizontalOnly.setOnClickListener(SheetActionListenerJ(this, 0))
        binding.guidelines.chipOff.setOnClickListener(SheetActionListenerJ(this, 1))
        binding.guidelines.chipOn.setOnClickListener(SheetActionListenerJ(this, 2))
        binding.guidelines.chipOnTouch.setOnClickListener(SheetActionListenerK(this, 0))
        (binding.ratio.chipFree as View).setOnClickListener(SheetActionListenerK(this, 1))
        (binding.ratio.chipOneOne as View).setOnClickListener(SheetActionListenerL(this, 0))
        (binding.ratio.chipFourThree as View).setOnClickListener(SheetActionListenerL(this, 1))
        (binding.ratio.chipSixteenNine as View).setOnClickListener(SheetActionListenerM(this, 0))
        binding.maxZoom.chipTwo.setOnClickListener(SheetActionListenerM(this, 1))
        binding.maxZoom.chipFour.setOnClickListener(SheetActionListenerN(this, 0))
        binding.maxZoom.chipEight.setOnClickListener(SheetActionListenerN(this, 1))

        binding.autoZoom.toggle.setOnCheckedChangeListener(CheckedChangeListener(this, 0))
        binding.multiTouch.toggle.setOnCheckedChangeListener(CheckedChangeListener(this, 1))
        binding.centerMoveEnabled.toggle.setOnCheckedChangeListener(SheetSwitchListenerD(this))
        binding.cropOverlay.toggle.setOnCheckedChangeListener(SheetSwitchListenerE(this))
        binding.progressBar.toggle.setOnCheckedChangeListener(SheetSwitchListenerF(this))
        binding.flipHorizontal.toggle.setOnCheckedChangeListener(SheetSwitchListenerG(this))
        (binding.flipVertical.toggle as CompoundButton).setOnCheckedChangeListener { _, checked ->
            onSeventhOptionToggled(this, checked)
        }
        return binding.root
    }

    /** Checks the chip of each row and sets the switches as [options] stand. */
    private fun showOptions(binding: FragmentCropOptionsBinding) {
        (when (options.scaleType) {
            // This when has no else branch and covers every ScaleType constant, so it must list
            // any constant the enum gains.
            CropImageView.ScaleType.FIT_CENTER -> binding.scaleType.chipFitCenter
            CropImageView.ScaleType.CENTER -> binding.scaleType.chipCenter
            CropImageView.ScaleType.CENTER_CROP -> binding.scaleType.chipCenterCrop
            CropImageView.ScaleType.CENTER_INSIDE -> binding.scaleType.chipCenterInside
        } as Chip).isChecked = true
        (when (options.cropShape) {
            CropImageView.CropShape.RECTANGLE -> binding.cropShape.chipRectangle
            CropImageView.CropShape.OVAL -> binding.cropShape.chipOval
            CropImageView.CropShape.RECTANGLE_VERTICAL_ONLY -> binding.cropShape.chipRectangleVerticalOnly
            CropImageView.CropShape.RECTANGLE_HORIZONTAL_ONLY -> binding.cropShape.chipRectangleHorizontalOnly
        }).isChecked = true
        (when (options.guidelines) {
            CropImageView.Guidelines.OFF -> binding.guidelines.chipOff
            CropImageView.Guidelines.ON -> binding.guidelines.chipOn
            CropImageView.Guidelines.ON_TOUCH -> binding.guidelines.chipOnTouch
        }).isChecked = true
        (when (options.aspectRatio) {
            // Pairs compare by value, so only exactly 1 to 1, 4 to 3 or 16 to 9 check a fixed
            // chip. A null ratio, or any other ratio such as 8 to 6, checks the free chip.
            1 to 1 -> binding.ratio.chipOneOne
            4 to 3 -> binding.ratio.chipFourThree
            16 to 9 -> binding.ratio.chipSixteenNine
            else -> binding.ratio.chipFree
        } as Chip).isChecked = true
        (when (options.maxZoom) {
            // Any zoom other than 2 or 8, such as 6, checks the four chip, while options keeps the
            // stored value until a zoom chip is tapped.
            2 -> binding.maxZoom.chipTwo
            8 -> binding.maxZoom.chipEight
            else -> binding.maxZoom.chipFour
        }).isChecked = true
        // The seven switches follow OptionsDomain's flag order, from autoZoomEnabled to
        // flippedVertically.
        binding.autoZoom.toggle.isChecked = options.autoZoomEnabled
        binding.multiTouch.toggle.isChecked = options.multiTouchEnabled
        binding.centerMoveEnabled.toggle.isChecked = options.centerMoveEnabled
        binding.cropOverlay.toggle.isChecked = options.showCropOverlay
        binding.progressBar.toggle.isChecked = options.showProgressBar
        binding.flipHorizontal.toggle.isChecked = options.flippedHorizontally
        (binding.flipVertical.toggle as CompoundButton).isChecked = options.flippedVertically
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Stored under the same key that onCreateView reads first.
        outState.putParcelable("OPTIONS_KEY", options)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references once the view is gone, since the sheet object can outlive its
        // view.
        binding = null
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // onDismiss runs on every close, so the options are delivered even when nothing changed.
        // If no listener was set, or the screen has been collected, nothing is delivered.
        listener?.get()?.onOptionsApplied(options)
    }

    companion object {
        /**
         * One reference is shared by every sheet instance, and being weak, it does not keep the
         * screen alive.
         */
        private var listener: WeakReference<Listener>? = null

        /** Set on the class, so the sheet still reaches the screen after it is recreated. */
        @JvmStatic
        fun setListener(listener: Listener) {
            // Replaces any earlier listener, so the latest call applies to every sheet.
            this.listener = WeakReference(listener)
        }

        /**
         * Replaces the whole options value with the lambda's result; copy keeps every field the
         * lambda leaves out.
         */
        private fun OptionsDialogBottomSheet.change(change: OptionsDomain.() -> OptionsDomain) {
            options = options.change()
        }

        /**
         * Chip handlers 1-4 set the scale type, and each call changes only that field.
         */
        @JvmStatic
        fun onFirstOptionClicked(sheet: OptionsDialogBottomSheet) =
            sheet.change { copy(scaleType = CropImageView.ScaleType.FIT_CENTER) }

        @JvmStatic
        fun onSecondOptionClicked(sheet: OptionsDialogBottomSheet) =
            sheet.change { copy(scaleType = CropImageView.ScaleType.CENTER) }

        @JvmStatic
        fun onThirdOptionClicked(sheet: OptionsDialogBottomSheet) =
            sheet.change { copy(scaleType = CropImageView.ScaleType.CENTER_CROP) }

        @JvmStatic
        fun onFourthOptionClicked(sheet: OptionsDialogBottomSheet) =
            sheet.change { copy(scaleType = CropImageView.ScaleType.CENTER_INSIDE) }

        /**
         * Handlers 5-8 set the crop shape.
         */
        @JvmStatic
        fun onFifthOptionClicked(sheet: OptionsDialogBottomSheet) =
            sheet.change { copy(cropShape = CropImageView.CropShape.RECTANGLE) }

        @JvmStatic
        fun onSixthOptionClicked(sheet: OptionsDialogBottomSheet) =
            sheet.change { copy(cropShape = CropImageView.CropShape.OVAL) }

        @JvmStatic
        fun onSeventhOptionClicked(sheet: OptionsDialogBottomSheet) =
            sheet.change { copy(cropShape = CropImageView.CropShape.RECTANGLE_VERTICAL_ONLY) }

        @JvmStatic
        fun onEighthOptionClicked(sheet: OptionsDialogBottomSheet) =
            sheet.change { copy(cropShape = CropImageView.CropShape.RECTANGLE_HORIZONTAL_ONLY) }

        /**
         * Handlers 9-11 set the guidelines mode.
         */
        @JvmStatic
        fun onNinthOptionClicked(sheet: OptionsDialogBottomSheet) =
            sheet.change { copy(guidelines = CropImageView.Guidelines.OFF) }

        @JvmStatic
        fun onTenthOptionClicked(sheet: OptionsDialogBottomSheet) =
            sheet.change { copy(guidelines = CropImageView.Guidelines.ON) }

        @JvmStatic
        fun onEleventhOptionClicked(sheet: OptionsDialogBottomSheet) =
            sheet.change { copy(guidelines = CropImageView.Guidelines.ON_TOUCH) }

        /**
         * A null ratio is the free ratio, which showOptions maps back to chipFree through its else
         * branch.
         */
        @JvmStatic
        fun onTwelfthOptionClicked(sheet: OptionsDialogBottomSheet) = sheet.change { copy(aspectRatio = null) }

        @JvmStatic
        fun onThirteenthOptionClicked(sheet: OptionsDialogBottomSheet) = sheet.change { copy(aspectRatio = 1 to 1) }

        @JvmStatic
        fun onFourteenthOptionClicked(sheet: OptionsDialogBottomSheet) = sheet.change { copy(aspectRatio = 4 to 3) }

        @JvmStatic
        fun onFifteenthOptionClicked(sheet: OptionsDialogBottomSheet) = sheet.change { copy(aspectRatio = 16 to 9) }

        /**
         * Handlers 16-18 set maxZoom to 2, 4 or 8, the three values that showOptions tells apart
         * (4 through its else branch).
         */
        @JvmStatic
        fun onSixteenthOptionClicked(sheet: OptionsDialogBottomSheet) = sheet.change { copy(maxZoom = 2) }

        @JvmStatic
        fun onSeventeenthOptionClicked(sheet: OptionsDialogBottomSheet) = sheet.change { copy(maxZoom = 4) }

        @JvmStatic
        fun onEighteenthOptionClicked(sheet: OptionsDialogBottomSheet) = sheet.change { copy(maxZoom = 8) }

        /**
         * Switch handlers take the new checked state and write it to the flag in the same position
         * in OptionsDomain's list of flags.
         */
        @JvmStatic
        fun onFirstOptionToggled(sheet: OptionsDialogBottomSheet, checked: Boolean) =
            sheet.change { copy(autoZoomEnabled = checked) }

        @JvmStatic
        fun onSecondOptionToggled(sheet: OptionsDialogBottomSheet, checked: Boolean) =
            sheet.change { copy(multiTouchEnabled = checked) }

        @JvmStatic
        fun onThirdOptionToggled(sheet: OptionsDialogBottomSheet, checked: Boolean) =
            sheet.change { copy(centerMoveEnabled = checked) }

        @JvmStatic
        fun onFourthOptionToggled(sheet: OptionsDialogBottomSheet, checked: Boolean) =
            sheet.change { copy(showCropOverlay = checked) }

        @JvmStatic
        fun onFifthOptionToggled(sheet: OptionsDialogBottomSheet, checked: Boolean) =
            sheet.change { copy(showProgressBar = checked) }

        @JvmStatic
        fun onSixthOptionToggled(sheet: OptionsDialogBottomSheet, checked: Boolean) =
            sheet.change { copy(flippedHorizontally = checked) }

        /**
         * Called from the flip-vertical switch's inline lambda in onCreateView.
         */
        @JvmStatic
        fun onSeventhOptionToggled(sheet: OptionsDialogBottomSheet, checked: Boolean) =
            sheet.change { copy(flippedVertically = checked) }

        /** The header is marked while the items are scrolled away from their top. */
        @JvmStatic
        fun onOptionsScrolled(sheet: OptionsDialogBottomSheet) {
            // A scroll event after onDestroyView finds no binding and is ignored.
            val binding = sheet.binding ?: return
            // canScrollVertically(-1) is true while the content can still move up, that is, while
            // it is not at its top.
            binding.optionsHeader.isSelected = binding.optionsItemsScroll.canScrollVertically(-1)
        }
    }
}
