/*
 * Handles two toolbar clicks, chosen by an integer action code. Each click first logs an analytics
 * event with the button name, a fixed component tag and the current scroll mode, then acts. Code 0
 * switches the bottom bar to the annotation tab. Every other code is treated as the close button
 * and goes through the fragment's save-or-exit prompt.
 */
package app.pdf.toolbar;

import android.view.View;

import com.misavan.pdf.reader.controller.mode.ReadModeStateMgr;
import com.misavan.pdf.reader.shell.toolbar.BottomBarContract;
import com.misavan.pdf.reader.shell.toolbar.ToolBarFragment;

import pdf.pro.firebase.FirebaseEvent;

public final class ToolBarClickListener implements View.OnClickListener {
    /**
     * Set at construction. Only 0 has its own case, so any unknown value behaves as close.
     */
    public final int action;
    public final ToolBarFragment fragment;

    public ToolBarClickListener(ToolBarFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    // action 0: annotation tab, anything else: close button
    @Override
    public void onClick(View v) {
        switch (action) {
            case 0:
                final FirebaseEvent.EventBuilder annotationEvent = new FirebaseEvent.EventBuilder();
                annotationEvent.putParam("button_name", "pdf_bottom_annotation");
                annotationEvent.putParam("comp", "pdf");
                // The mode is read at click time: "1" in scroll mode, "0" otherwise.
                annotationEvent.putParam("mode", ReadModeStateMgr.getInstance().isScrollMode() ? "1" : "0");
                FirebaseEvent.logEventWithParams("event_click", annotationEvent);
                this.fragment.switchTab(BottomBarContract.BottomTab.TAB_ANNOTATION);
                return;
            default:
                FirebaseEvent.EventBuilder closeEvent = new FirebaseEvent.EventBuilder();
                closeEvent.putParam("button_name", "pdf_top_close");
                closeEvent.putParam("comp", "pdf");
                closeEvent.putParam("mode", ReadModeStateMgr.getInstance().isScrollMode() ? "1" : "0");
                FirebaseEvent.logEventWithParams("event_click", closeEvent);
                // Close goes through showSaveOrExit with the first flag set. Share in
                // ToolBarMenuClickListener sets the second instead, so the flag order matters.
                fragment.showSaveOrExit(true, false, true, false);
                return;
        }
    }
}
