/*
 * Dialog button listener that dismisses the dialog it is attached to, whatever button was pressed.
 * The kind is stored and switched on, but every branch, including values other than 0 and 1, ends
 * in the same dismiss call.
 */
package com.pelveno.tool.convert.image2pdf;

import android.content.DialogInterface;

public final class DismissDialogClickListener implements DialogInterface.OnClickListener {
    public final int kind;

    public DismissDialogClickListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.kind) {
            case 0:
                dialogInterface.dismiss();
                return;
            case 1:
                dialogInterface.dismiss();
                return;
            default:
                dialogInterface.dismiss();
                return;
        }
    }
}
