/*
 * Maps a click to one of two actions on an options bottom sheet by kind. The clicked view is not
 * passed on.
 */
package app.ui.listeners;

import android.view.View;

import com.pelveno.tool.imageEdit.options_dialog.app.OptionsDialogBottomSheet;

public final class SheetActionListenerM implements View.OnClickListener {
    public final int kind;
    public final OptionsDialogBottomSheet sheet;

    public SheetActionListenerM(OptionsDialogBottomSheet sheet, int kind) {
        this.kind = kind;
        this.sheet = sheet;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                OptionsDialogBottomSheet.onFifteenthOptionClicked(this.sheet);
                break;
            // Any kind other than 0, including negatives, falls through to the sixteenth option
            // handler.
            default:
                OptionsDialogBottomSheet.onSixteenthOptionClicked(this.sheet);
                break;
        }
    }
}
