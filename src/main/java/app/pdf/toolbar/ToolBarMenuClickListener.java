package app.pdf.toolbar;

import android.view.View;

import com.misavan.pdf.reader.controller.mode.ReadModeStateMgr;
import com.misavan.pdf.reader.shell.toolbar.BottomBarContract;
import com.misavan.pdf.reader.shell.toolbar.ToolBarFragment;
import com.misavan.pdf.reader.shell.toolbar.bottombar.settings.SettingDialog;

import pdf.pro.firebase.FirebaseEvent;

/**
 * Three buttons share this class through the action code fixed at construction. Any code other
 * than 0 or 1, negatives included, opens the edit tab.
 */
public final class ToolBarMenuClickListener implements View.OnClickListener {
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
                final FirebaseEvent.EventBuilder builder2 = new FirebaseEvent.EventBuilder();
                builder2.putParam("button_name", "pdf_bottom_reader");
                builder2.putParam("comp", "pdf");
                // Every branch logs its event_click before acting, with mode "1" in scroll mode
                // and "0" otherwise.
                builder2.putParam("mode", ReadModeStateMgr.getInstance().isScrollMode() ? "1" : "0");
                FirebaseEvent.logEventWithParams("event_click", builder2);
                // A new SettingDialog is built on each click. requireContext throws if the
                // fragment is no longer attached.
                new SettingDialog(fragment.requireContext()).show();
                return;
            case 1:
                final FirebaseEvent.EventBuilder builder = new FirebaseEvent.EventBuilder();
                builder.putParam("button_name", "pdf_top_share");
                builder.putParam("comp", "pdf");
                builder.putParam("mode", ReadModeStateMgr.getInstance().isScrollMode() ? "1" : "0");
                FirebaseEvent.logEventWithParams("event_click", builder);
                // Share sets the second flag of showSaveOrExit, where close in
                // ToolBarClickListener sets the first. Both set the third.
                this.fragment.showSaveOrExit(false, true, true, false);
                return;
            default:
                final FirebaseEvent.EventBuilder builder3 = new FirebaseEvent.EventBuilder();
                builder3.putParam("button_name", "pdf_bottom_edit");
                builder3.putParam("comp", "pdf");
                builder3.putParam("mode", ReadModeStateMgr.getInstance().isScrollMode() ? "1" : "0");
                FirebaseEvent.logEventWithParams("event_click", builder3);
                this.fragment.switchTab(BottomBarContract.BottomTab.TAB_EDIT);
                return;
        }
    }
}
