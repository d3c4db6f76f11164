/*
 * Click handler that dismisses its dialog whatever button was pressed. The id is ignored.
 */
package dialog.dismiss;

import android.content.DialogInterface;

public final class DialogDismissListener implements DialogInterface.OnClickListener {
    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialogInterface, int id) {
        dialogInterface.dismiss();
    }
}
