/*
 * Notifies an options bottom sheet each time the observed view's scroll position changes. The new
 * and old offsets are dropped, so the sheet receives no position information from this call.
 */
package app.ui.listeners;

import android.view.View;

import com.pelveno.tool.imageEdit.options_dialog.app.OptionsDialogBottomSheet;

public final class ScrollListener implements View.OnScrollChangeListener {
    public final OptionsDialogBottomSheet sheet;

    public ScrollListener(OptionsDialogBottomSheet sheet) {
        this.sheet = sheet;
    }

    @Override
    public final void onScrollChange(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        OptionsDialogBottomSheet.onOptionsScrolled(this.sheet);
    }
}
