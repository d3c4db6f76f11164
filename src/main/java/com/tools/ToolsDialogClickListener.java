package com.tools;

import android.content.DialogInterface;

/**
 * Does nothing itself; standard AlertDialog buttons still dismiss the dialog on their own.
 */
public final class ToolsDialogClickListener implements DialogInterface.OnClickListener {

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialogInterface, int position) {
        // Nothing to do on click.
    }
}
