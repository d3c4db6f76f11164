/*
 * Keeps at most one password dialog at a time in static fields, together with the callback handed
 * to it; dismiss tears both down.
 */
package com.misavan.pdf.reader.controller.load;

import android.content.Context;
import android.content.res.Resources;

import com.misavan.pdf.reader.R;

public final class DecryptHandler {
    private static DecryptDialog mDialog = null;
    private static DecryptDialogInterface mCallback = null;

    public interface DecryptDialogInterface {
        void onCancel();

        void onConfirm(String password);
    }

    public static void dismiss() {
        if (mDialog != null && mDialog.isShowing()) {
            try {
                mDialog.dismiss();
            } catch (Exception ignore) {
            }
        }

        // Both fields are cleared even when no dialog was showing.
        mCallback = null;
        mDialog = null;
    }

    public static void show(Context context, DecryptDialogInterface callback) {
        // While a dialog is showing, a second show does nothing, so its callback is discarded and
        // the first one stays in use.
        if (mDialog == null || !mDialog.isShowing()) {
            mCallback = callback;

            Resources res = context.getResources();

            mDialog = new DecryptDialog(context, mCallback);

            mDialog.show();

            String text = res.getString(R.string.enter_password_tip);
            mDialog.dataBinding.decryptContent.setText(text);
        }
    }
}
