/*
 * Handles three more toolbar clicks, keyed by an integer action code, with the same log-then-act
 * pattern as ToolBarClickListener. Each click logs an event with the button name, the component
 * tag and the scroll-mode flag before acting. Code 0 opens a new reader settings dialog, code 1
 * sends share through the save-or-exit prompt, and any other code switches to the edit tab.
 */
package app.pdf.toolbar;

import android.view.View;

import com.misavan.pdf.reader.controller.mode.ReadModeStateMgr;
import com.misavan.pdf.reader.shell.toolbar.BottomBarContract;
import com.misavan.pdf.reader.shell.toolbar.ToolBarFragment;
import com.misavan.pdf.reader.shell.toolbar.bottombar.settings.SettingDialog;

import pdf.pro.firebase.FirebaseEvent;

public final class ToolBarMenuClickListener implements View.OnClickListener {
    /**
     * Any value other than 0 or 1 falls through to the edit case, so an unknown code is not
     * rejected.
     */
    public final int action;
    public final ToolBarFragment fragment;

    public ToolBarMenuClickListener(ToolBarFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    // action 0: reader settings, 1: share, anything else: edit tab
    @Override
    public void onClick(View v) {
        switch (action) {
            case 0:
                final FirebaseEvent.EventBuilder readerEvent = new FirebaseEvent.EventBuilder();
                readerEvent.putParam("button_name", "pdf_bottom_reader");
                readerEvent.putParam("comp", "pdf");
                readerEvent.putParam("mode", ReadModeStateMgr.getInstance().isScrollMode() ? "1" : "0");
                FirebaseEvent.logEventWithParams("event_click", readerEvent);
                // A new dialog is built on every click; requireContext throws if the fragment is
                // not attached.
                new SettingDialog(fragment.requireContext()).show();
                return;
            case 1:
                final FirebaseEvent.EventBuilder shareEvent = new FirebaseEvent.EventBuilder();
                shareEvent.putParam("button_name", "pdf_top_share");
                shareEvent.putParam("comp", "pdf");
                shareEvent.putParam("mode", ReadModeStateMgr.getInstance().isScrollMode() ? "1" : "0");
                FirebaseEvent.logEventWithParams("event_click", shareEvent);
                // Share sets the second flag of showSaveOrExit, where close in
                // ToolBarClickListener sets the first. Both set the third.
                this.fragment.showSaveOrExit(false, true, true, false);
                return;
            default:
                final FirebaseEvent.EventBuilder editEvent = new FirebaseEvent.EventBuilder();
                editEvent.putParam("button_name", "pdf_bottom_edit");
                editEvent.putParam("comp", "pdf");
                editEvent.putParam("mode", ReadModeStateMgr.getInstance().isScrollMode() ? "1" : "0");
                FirebaseEvent.logEventWithParams("event_click", editEvent);
                // Like the annotation tab, edit switches tabs directly, without the save prompt
                // that share and close use.
                this.fragment.switchTab(BottomBarContract.BottomTab.TAB_EDIT);
                return;
        }
    }
}
