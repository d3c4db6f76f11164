package com.pelveno.tool

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.view.View
import com.pelveno.tool.util.AppActions

/**
 * Drawer items of the home screen that tell about the app. `kind`: 0 share the app, 1 the version
 * line, 2 more apps, 3 check for an update.
 */
class HomeRootInfoListener(private val activity: HomeRootActivity, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                val send = Intent(Intent.ACTION_SEND).apply {
                    type = "text/plain"
                    putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name))
                    putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + activity.packageName)
                }
                try {
                    activity.startActivity(Intent.createChooser(send, null))
                } catch (_: ActivityNotFoundException) {
                }
                activity.delayCloseDrawer()
                HomeRootActivity.logHomeItemClick("sidebar_share")
            }
            1 -> HomeRootActivity.logHomeItemClick("sidebar_version")
            2 -> {
                // Falls back to the web store page when the store app is missing
                try {
                    val intent = Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=com.example.docviewer"))
                    intent.setPackage("com.android.vending")
                    activity.startActivity(intent)
                    AppActions.markExternalLaunch()
                } catch (e: ActivityNotFoundException) {
                    activity.startActivity(Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=com.example.docviewer")))
                }
                // The side menu update and the event run on both paths.
                activity.updateSideMenu()
                HomeRootActivity.reportEvent("more_menu")
            }
            else -> {
                // Opens the store page in the Play Store app, falling back to the web page.
                try {
                    val intent = Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=com.example.app"),
                    )
                    intent.setPackage("com.android.vending")
                    activity.startActivity(intent)
                    AppActions.markExternalLaunch()
                } catch (e: Throwable) {
                    activity.startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=com.example.app"),
                        )
                    )
                }
                // Runs after either path, as long as the fallback itself did not throw.
                activity.closeSidebar()
                HomeRootActivity.logEvent("sidebar_update")
            }
        }
    }
}
