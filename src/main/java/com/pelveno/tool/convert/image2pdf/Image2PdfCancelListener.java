/*
 * Adapts a Function0 to a dialog cancel listener. When the dialog is cancelled, such as by the
 * back button, the wrapped action is invoked and its result dropped, and the dialog itself is not
 * passed on.
 */
package com.pelveno.tool.convert.image2pdf;

import android.content.DialogInterface;

import kotlin.jvm.functions.Function0;

public final class Image2PdfCancelListener implements DialogInterface.OnCancelListener {
    public final Function0 action;

    public Image2PdfCancelListener(Function0 function0) {
        this.action = function0;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        this.action.invoke();
    }
}
