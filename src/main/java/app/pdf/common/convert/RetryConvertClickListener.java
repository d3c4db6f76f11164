/*
 * Dialog click handler that, whichever button fired it, passes its stored file to the activity's
 * discardEmptyFile; the dialog and which arguments are unused.
 */
package app.pdf.common.convert;

import android.content.DialogInterface;

import java.io.File;

public final class RetryConvertClickListener implements android.content.DialogInterface.OnClickListener {
    public final File file;
    public final ConvertToPdfActivity activity;

    public RetryConvertClickListener(ConvertToPdfActivity activity, File file) {
        this.file = file;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.activity.discardEmptyFile(this.file);
    }
}
