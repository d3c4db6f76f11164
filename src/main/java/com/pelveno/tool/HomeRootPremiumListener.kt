package com.pelveno.tool

import android.content.Intent
import android.view.View
import com.pelveno.pay.PmUtil

/**
 * Premium and about entries of the home screen. `kind`: 0 the about page, 1 the upgrade banner's
 * button, 2 the drawer's sale button.
 */
class HomeRootPremiumListener(private val activity: HomeRootActivity, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                activity.startActivity(Intent().setClassName(activity, "com.pelveno.tool.about.AboutActivity"))
                activity.delayCloseDrawer()
                HomeRootActivity.logHomeItemClick("sidebar_about")
            }
            1 -> PmUtil.doPay(activity, "home_upgrade_banner", HomeRootAction(activity, 1))
            else -> PmUtil.doPay(activity, "home_side_sale") { subscribed ->
                activity.updateSideMenu()
                activity.binding.sideSaleBtn.visibility = if (subscribed) View.GONE else View.VISIBLE
                // The event is reported on every call, whether or not the user is subscribed.
                HomeRootActivity.reportEvent("home_side_sale")
            }
        }
    }
}
