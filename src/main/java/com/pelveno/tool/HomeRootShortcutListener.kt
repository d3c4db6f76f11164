package com.pelveno.tool

import android.content.Intent
import android.view.View

/** `kind` 0: the drawer's "manage shortcuts"; 1: closes the upgrade banner. */
class HomeRootShortcutListener(private val activity: HomeRootActivity, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                activity.startActivity(Intent().setClassName(activity, "com.pelveno.tool.shortcut.ShortcutManagerActivity"))
                activity.delayCloseDrawer()
                HomeRootActivity.logHomeItemClick("sidebar_shortcuts")
            }
            else -> activity.binding.layoutUpgrade.visibility = View.GONE
        }
    }
}
