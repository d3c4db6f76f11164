/*
 * Click listener for HomeRootActivity with two branches keyed by kind. Kind 0 tries to start a
 * mailto ACTION_SENDTO intent with a fixed recipient and subject, then closes the drawer and logs
 * the sidebar email click. Any other kind calls PmUtil.doPay with the upgrade banner source and a
 * kind-1 HomeRootAction.
 */
package com.pelveno.tool;

import com.pelveno.pay.PmUtil;
import android.content.Intent;
import android.net.Uri;
import android.view.View;


public final class HomeRootMenuClickListener implements View.OnClickListener {
    public final int kind;
    public final HomeRootActivity activity;

    public HomeRootMenuClickListener(HomeRootActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        HomeRootActivity activity = this.activity;
        switch (kind) {
            case 0:
                String[] ss = {"feedback@mail.example"};
                activity.getClass();
                // ACTION_SENDTO with a bare mailto: data URI targets apps that handle mailto
                // links, while the recipient array and subject travel as extras.
                Intent intent = new Intent(Intent.ACTION_SENDTO);
                intent.setData(Uri.parse("mailto:"));
                intent.putExtra(Intent.EXTRA_EMAIL, ss);
                intent.putExtra(Intent.EXTRA_SUBJECT, "FeedBack: Version 4.9.6");
                // Any Throwable is swallowed, such as ActivityNotFoundException when no app
                // handles mailto. The drawer still closes and the click is still logged.
                try {
                    activity.startActivity(intent);
                } catch (Throwable ignored) {
                }
                activity.delayCloseDrawer();
                HomeRootActivity.logHomeItemClick("sidebar_email_menu");
                return;
            default:
                int i2 = HomeRootActivity.DEFAULT_INDEX;
                PmUtil.doPay(activity, "home_upgrade_banner", new HomeRootAction(activity, 1));
                return;
        }
    }
}
