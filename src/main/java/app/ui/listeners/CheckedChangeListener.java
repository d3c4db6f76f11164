/*
 * Forwards a compound button's new checked state to one of two toggle handlers on an options
 * bottom sheet, chosen by kind. The button itself is not passed on.
 */
package app.ui.listeners;

import android.widget.CompoundButton;

import com.pelveno.tool.imageEdit.options_dialog.app.OptionsDialogBottomSheet;

public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    // Selects which sheet callback receives the new state.
    public final int kind;
    public final OptionsDialogBottomSheet sheet;

    /**
     * Parameters come as sheet then kind. Kind 0 reaches the first option handler, and any other
     * value reaches the second.
     */
    public CheckedChangeListener(OptionsDialogBottomSheet sheet, int kind) {
        this.kind = kind;
        this.sheet = sheet;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean checked) {
        switch (this.kind) {
            case 0:
                OptionsDialogBottomSheet.onFirstOptionToggled(this.sheet, checked);
                break;
            default:
                OptionsDialogBottomSheet.onSecondOptionToggled(this.sheet, checked);
                break;
        }
    }
}
