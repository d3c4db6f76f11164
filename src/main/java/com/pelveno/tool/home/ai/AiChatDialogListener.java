/*
 * Dialog button listener that dismisses the dialog whichever button was pressed.
 */
package com.pelveno.tool.home.ai;

import android.content.DialogInterface;

public final class AiChatDialogListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
    }
}
