/*
 * Dialog button listener whose target type depends on kind. Kind 0 expects an Image2PdfActivity
 * and hands it and the dialog to onDialogPositiveClick. Any other kind expects a Function0,
 * invokes it, then dismisses the dialog.
 */
package com.pelveno.tool.convert.image2pdf;

import android.content.DialogInterface;

import kotlin.jvm.functions.Function0;

public final class Image2PdfDialogClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    /**
     * Held as Object because its type varies with kind. A mismatched pair, such as kind 0 with a
     * Function0, throws ClassCastException in onClick.
     */
    public final Object target;

    public Image2PdfDialogClickListener(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.kind) {
            case 0:
                Image2PdfActivity.onDialogPositiveClick((Image2PdfActivity) this.target, dialogInterface);
                return;
            default:
                ((Function0) this.target).invoke();
                dialogInterface.dismiss();
                return;
        }
    }
}
