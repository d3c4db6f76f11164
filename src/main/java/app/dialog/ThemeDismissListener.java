/*
 * When the dialog is dismissed, removes the captured SettingDialog from the theme callbacks of the
 * ThemeViewsMgr singleton. The DialogInterface argument is not used.
 */
package app.dialog;

import android.content.DialogInterface;

import com.misavan.pdf.reader.shell.toolbar.bottombar.settings.SettingDialog;
import com.misavan.pdf.reader.viewmanager.ThemeViewsMgr;

public final class ThemeDismissListener implements DialogInterface.OnDismissListener {

    public final SettingDialog dialog;

    public ThemeDismissListener(SettingDialog settingDialog) {
        dialog = settingDialog;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        ThemeViewsMgr.getInstance().removeThemeCallback(dialog);
    }
}
