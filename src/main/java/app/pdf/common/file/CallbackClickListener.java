/*
 * Dialog button listener that dismisses the dialog and then reports a fixed boolean, chosen at
 * construction, to a Kotlin callback; the pressed button index is ignored.
 */
package app.pdf.common.file;

import android.content.DialogInterface;

import kotlin.jvm.functions.Function1;

public final class CallbackClickListener implements DialogInterface.OnClickListener {
    public final boolean confirmed;
    public final Function1 callback;

    public CallbackClickListener(Function1 callback, boolean confirmed) {
        this.callback = callback;
        this.confirmed = confirmed;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        this.callback.invoke(Boolean.valueOf(this.confirmed));
    }
}
