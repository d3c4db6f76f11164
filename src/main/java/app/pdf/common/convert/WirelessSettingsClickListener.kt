/*
 * Opens the wireless settings screen when a dialog button is pressed. If that launch throws, it
 * falls back to the general settings screen, and it prints the stack trace if the fallback fails
 * too.
 */
package app.pdf.common.convert

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.provider.Settings

class WirelessSettingsClickListener(private val activity: ConvertToPdfActivity) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        val localActivity: Context = activity
        try {
            val intent = Intent(Settings.ACTION_WIRELESS_SETTINGS)
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            localActivity.startActivity(intent)
        } catch (e: Exception) {
            try {
                // The fallback runs on any exception, such as ActivityNotFoundException when
                // nothing handles the wireless action; a second failure is swallowed after
                // printing.
                val settingsIntent = Intent(Settings.ACTION_SETTINGS)
                settingsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                localActivity.startActivity(settingsIntent)
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
    }
}
