/*
 * Click listener for the text edit panel that runs one of two actions chosen by the code given at
 * construction. Code 0 hides the keyboard and shows font options. Any other value picks a colour,
 * using the clicked view.
 */
package app.ui.edit;

import android.view.View;

import com.misavan.pdf.reader.shell.edit.text.EditPanel;

public final class EditPanelActionClick implements View.OnClickListener {
    public final EditPanel panel;
    public final int action;

    public EditPanelActionClick(EditPanel panel, int action) {
        this.action = action;
        this.panel = panel;
    }

    @Override
    public void onClick(View view) {
        // Any non-zero code falls to the default branch; only the colour branch uses the clicked
        // view.
        switch (action) {
            case 0:
                EditPanel.hideKeyboardAndShowFont(panel);
                break;
            default:
                EditPanel.selectColor(panel, view);
                break;
        }
    }
}
