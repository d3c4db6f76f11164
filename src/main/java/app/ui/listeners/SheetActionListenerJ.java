/*
 * Maps a click to one of three actions on an options bottom sheet by kind, ignoring the clicked
 * view. Each action needs its own instance.
 */
package app.ui.listeners;

import android.view.View;

import com.pelveno.tool.imageEdit.options_dialog.app.OptionsDialogBottomSheet;

public final class SheetActionListenerJ implements View.OnClickListener {
    public final int kind;
    public final OptionsDialogBottomSheet sheet;

    public SheetActionListenerJ(OptionsDialogBottomSheet sheet, int kind) {
        this.kind = kind;
        this.sheet = sheet;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                OptionsDialogBottomSheet.onEighthOptionClicked(this.sheet);
                break;
            case 1:
                OptionsDialogBottomSheet.onNinthOptionClicked(this.sheet);
                break;
            // Kind 2 and any value other than 0 or 1, including negatives, run the tenth option
            // handler.
            default:
                OptionsDialogBottomSheet.onTenthOptionClicked(this.sheet);
                break;
        }
    }
}
