/*
 * Click listener that calls SaveDialog.openReaderSave with a flag fixed at construction, ignoring
 * the clicked view.
 */
package app.ui.save;

import android.view.View;

import com.misavan.pdf.reader.shell.save.SaveDialog;

public final class SaveDialogClickAlt implements View.OnClickListener {
    public final SaveDialog dialog;
    public final boolean enabled;

    public SaveDialogClickAlt(SaveDialog dialog, boolean enabled) {
        this.dialog = dialog;
        this.enabled = enabled;
    }

    @Override
    public void onClick(View view) {
        dialog.openReaderSave(enabled);
    }
}
