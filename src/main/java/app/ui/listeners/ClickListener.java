/*
 * Routes a click on any view to one of four actions on an options bottom sheet, picked by kind.
 * The clicked view is ignored, so one instance per action is needed even when several views share
 * a sheet.
 */
package app.ui.listeners;

import android.view.View;

import com.pelveno.tool.imageEdit.options_dialog.app.OptionsDialogBottomSheet;

public final class ClickListener implements View.OnClickListener {
    // Selects which sheet action a click triggers.
    public final int kind;
    public final OptionsDialogBottomSheet sheet;

    public ClickListener(OptionsDialogBottomSheet sheet, int kind) {
        this.kind = kind;
        this.sheet = sheet;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                OptionsDialogBottomSheet.onFirstOptionClicked(sheet);
                return;
            case 1:
                OptionsDialogBottomSheet.onSecondOptionClicked(sheet);
                return;
            case 2:
                OptionsDialogBottomSheet.onThirdOptionClicked(sheet);
                return;
            // Kind 3 and every value outside 0 to 2, including negatives, reach the fourth
            // handler.
            default:
                OptionsDialogBottomSheet.onFourthOptionClicked(sheet);
                return;
        }
    }
}
