/*
 * Passes every checked-state change of a compound button straight to the sheet's sixth option
 * toggle handler, with no kind selector and without the button itself.
 */
package app.ui.listeners;

import android.widget.CompoundButton;

import com.pelveno.tool.imageEdit.options_dialog.app.OptionsDialogBottomSheet;

public final class SheetSwitchListenerG implements CompoundButton.OnCheckedChangeListener {
    public final OptionsDialogBottomSheet sheet;

    public SheetSwitchListenerG(OptionsDialogBottomSheet sheet) {
        this.sheet = sheet;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean checked) {
        OptionsDialogBottomSheet.onSixthOptionToggled(this.sheet, checked);
    }
}
