/*
 * Forwards a checked-state change either to an options bottom sheet or to a Chip. One untyped
 * target field holds whichever of the two kind expects.
 */
package app.ui.listeners;

import android.widget.CompoundButton;

import com.google.android.material.chip.Chip;
import com.pelveno.tool.imageEdit.options_dialog.app.OptionsDialogBottomSheet;

public final class ChipOrSheetCheckListener implements CompoundButton.OnCheckedChangeListener {
    // 0 forwards to the options sheet, anything else to the chip.
    public final int kind;
    public final Object target;

    /**
     * target must be an OptionsDialogBottomSheet when kind is 0 and a Chip otherwise, or
     * onCheckedChanged throws ClassCastException.
     */
    public ChipOrSheetCheckListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean checked) {
        switch (this.kind) {
            case 0:
                OptionsDialogBottomSheet.onSeventhOptionToggled((OptionsDialogBottomSheet) this.target, checked);
                break;
            default:
                // Unlike the sheet branch, the chip branch also receives the button that changed.
                Chip.b((Chip) this.target, button, checked);
                break;
        }
    }
}
