/*
 * Dialog button listener that dismisses the dialog it belongs to and then calls cancel(true) on
 * the CSV loading task it was built with.
 */
package com.ixbeto.alldocumentreader.activity;

import android.content.DialogInterface;

public final class CancelTaskOnClickListener implements DialogInterface.OnClickListener {
    public CancelTaskOnClickListener(ActivityCSVViewer.LoadCVSDataFromPath task) {
        this.task = task;
    }

    public final ActivityCSVViewer.LoadCVSDataFromPath task;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        task.getClass();
        dialog.dismiss();
        task.cancel(true);
    }
}
