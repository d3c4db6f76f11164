/*
 * Click listener for the text edit panel. Code 0 re-shows the current font size, and any other
 * code shows the minimum font size.
 */
package app.ui.edit;

import android.view.View;

import com.misavan.pdf.reader.shell.edit.text.EditPanel;

public final class EditPanelOptionClick implements View.OnClickListener {
    public final EditPanel panel;
    public final int action;

    public EditPanelOptionClick(EditPanel panel, int action) {
        this.action = action;
        this.panel = panel;
    }

    @Override
    public void onClick(View view) {
        // The clicked view is not used by either branch; only the stored panel is acted on.
        switch (action) {
            case 0:
                EditPanel.showCurrentFontSizeAgain(panel);
                break;
            default:
                EditPanel.showMinFontSize(panel);
                break;
        }
    }
}
