/*
 * Maps a click to one of three actions on an options bottom sheet by kind, ignoring the clicked
 * view. Each action needs its own instance.
 */
package app.ui.listeners;

import android.view.View;

import com.pelveno.tool.imageEdit.options_dialog.app.OptionsDialogBottomSheet;

public final class SheetActionListenerI implements View.OnClickListener {
    public final int kind;
    public final OptionsDialogBottomSheet sheet;

    public SheetActionListenerI(OptionsDialogBottomSheet sheet, int kind) {
        this.kind = kind;
        this.sheet = sheet;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                OptionsDialogBottomSheet.onFifthOptionClicked(this.sheet);
                break;
            case 1:
                OptionsDialogBottomSheet.onSixthOptionClicked(this.sheet);
                break;
            // Kind 2 and any value other than 0 or 1, including negatives, run the seventh option
            // handler.
            default:
                OptionsDialogBottomSheet.onSeventhOptionClicked(this.sheet);
                break;
        }
    }
}
