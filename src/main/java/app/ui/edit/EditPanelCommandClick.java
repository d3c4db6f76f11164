/*
 * Click listener for the text edit panel. Code 0 re-shows the minimum font size, and any other
 * code shows the keyboard together with its icon.
 */
package app.ui.edit;

import android.view.View;

import com.misavan.pdf.reader.shell.edit.text.EditPanel;

public final class EditPanelCommandClick implements View.OnClickListener {
    public final EditPanel panel;
    public final int action;

    public EditPanelCommandClick(EditPanel panel, int action) {
        this.action = action;
        this.panel = panel;
    }

    @Override
    public void onClick(View view) {
        // Only 0 is tested, so every other code, not just 1, takes the keyboard branch.
        switch (action) {
            case 0:
                EditPanel.showMinFontSizeAgain(panel);
                break;
            default:
                panel.showKeyboardAndShowKeyboardIcon();
                break;
        }
    }
}
