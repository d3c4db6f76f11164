/*
 * Function1 callback on the save dialog that takes a Boolean state and returns Unit. The argument
 * is unboxed before anything else, so a null or non-Boolean input throws and the dialog is left
 * untouched. Otherwise the state's value is ignored, and only the flag fixed at construction
 * matters.
 */
package app.ui.save;

import com.misavan.pdf.reader.shell.save.SaveDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class SaveDialogStateAction implements Function1 {
    public final SaveDialog dialog;
    public final boolean enabled;

    public SaveDialogStateAction(SaveDialog dialog, boolean enabled) {
        this.dialog = dialog;
        this.enabled = enabled;
    }

    @Override
    public Object invoke(Object state) {
        ((Boolean) state).booleanValue();
        SaveDialog dialog = this.dialog;
        // useAdSave receives the stored flag before notifySaveSuccess runs, and the order is
        // always the same.
        dialog.useAdSave(this.enabled);
        dialog.notifySaveSuccess();
        return Unit.INSTANCE;
    }
}
