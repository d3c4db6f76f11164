/*
 * Dialog click handler that calls the activity's cancelConversion, whichever button fired it;
 * neither the dialog nor the which argument is read.
 */
package app.pdf.common.convert;

import android.content.DialogInterface;

public final class ConvertActivityDialogClickListener implements android.content.DialogInterface.OnClickListener {
    public final ConvertToPdfActivity activity;

    public ConvertActivityDialogClickListener(ConvertToPdfActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.activity.cancelConversion();
    }
}
