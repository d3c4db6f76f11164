package com.pelveno.tool

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.view.View
import com.pelveno.tool.util.AppActions

/** `kind` 0: the drawer's "rate us", which opens the app's store page. */
class HomeRootActionListener(private val activity: HomeRootActivity, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        try {
            activity.startActivity(
                Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.packageName))
                    .setPackage("com.android.vending")
            )
            AppActions.markExternalLaunch()
        } catch (_: ActivityNotFoundException) {
            activity.startActivity(
                Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + activity.packageName))
            )
        }
        activity.delayCloseDrawer()
        HomeRootActivity.logHomeItemClick("sidebar_rate")
    }
}
