/*
 * Click listener for the text edit panel. Code 0 toggles bold using the clicked view, and any
 * other code runs the alternate hide-keyboard-and-show-font action.
 */
package app.ui.edit;

import android.view.View;

import com.misavan.pdf.reader.shell.edit.text.EditPanel;

public final class EditPanelToggleClick implements View.OnClickListener {
    public final EditPanel panel;
    public final int action;

    public EditPanelToggleClick(EditPanel panel, int action) {
        this.action = action;
        this.panel = panel;
    }

    @Override
    public void onClick(View view) {
        // Only 0 selects the bold toggle; every other value takes the default branch.
        switch (action) {
            case 0:
                EditPanel.toggleFontBold(panel, view);
                break;
            default:
                EditPanel.hideKeyboardAndShowFontAlt(panel);
                break;
        }
    }
}
