/*
 * Click listener that calls SaveDialog.finishAfterSave with a flag fixed at construction, ignoring
 * the clicked view.
 */
package app.ui.save;

import android.view.View;

import com.misavan.pdf.reader.shell.save.SaveDialog;

public final class SaveDialogClick implements View.OnClickListener {
    public final SaveDialog dialog;
    public final boolean enabled;

    public SaveDialogClick(SaveDialog dialog, boolean enabled) {
        this.dialog = dialog;
        this.enabled = enabled;
    }

    @Override
    public void onClick(View view) {
        dialog.finishAfterSave(enabled);
    }
}
