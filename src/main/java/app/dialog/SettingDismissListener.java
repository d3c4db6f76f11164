/*
 * Dismiss listener that ignores the DialogInterface it receives and calls SettingDialog's static
 * onDialogDismissed with the SettingDialog captured at construction.
 */
package app.dialog;

import android.content.DialogInterface;

import com.misavan.pdf.reader.shell.toolbar.bottombar.settings.SettingDialog;

public final class SettingDismissListener implements DialogInterface.OnDismissListener {

    public final SettingDialog dialog;

    public SettingDismissListener(SettingDialog settingDialog) {
        dialog = settingDialog;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        SettingDialog.onDialogDismissed(dialog);
    }
}
