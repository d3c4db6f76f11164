package com.pelveno.tool

import android.view.View
import com.pelveno.tool.gpRate.RateHelper

/** `kind` 0: the drawer's "rate us", which opens the rate sheet (five stars lead on to the store page). */
class HomeRootActionListener(private val activity: HomeRootActivity, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        RateHelper(activity).showRateDialog(activity, null)
        activity.delayCloseDrawer()
        HomeRootActivity.logHomeItemClick("sidebar_rate")
    }
}
