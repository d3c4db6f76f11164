/*
 * Click listener that dismisses its dialog. The kind value is stored and switched on, but all
 * three branches, including the default for unknown values, do the same dismiss.
 */
package app.pdf.dispatch;

import android.app.Dialog;
import android.view.View;

public final class DialogDismissListener implements View.OnClickListener {
    public final int kind;
    public final Dialog dialog;

    /**
     * The constructor takes the dialog first and the kind second, the reverse of the field order.
     */
    public DialogDismissListener(Dialog dialog, int kind) {
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                dialog.dismiss();
                return;
            case 1:
                dialog.dismiss();
                return;
            default:
                dialog.dismiss();
                return;
        }
    }
}
