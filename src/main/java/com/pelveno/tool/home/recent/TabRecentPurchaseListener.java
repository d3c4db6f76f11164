/*
 * Type 0 opens the purchase page with the fixed tag "home_toolbar". Any other type runs
 * TabRecentDatabaseAction type 1, which picks a PDF for "pdf.annotation", through the storage
 * permission helper.
 */
package com.pelveno.tool.home.recent;

import com.pelveno.pay.PmUtil;

import com.pelveno.tool.util.AppActions;

import android.view.View;



public final class TabRecentPurchaseListener implements View.OnClickListener {
    public final TabRecentFragment fragment;
    public final int type;

    public TabRecentPurchaseListener(TabRecentFragment tabRecentFragment, int type) {
        this.type = type;
        this.fragment = tabRecentFragment;
    }

    @Override
    public final void onClick(View view) {
        int type = this.type;
        TabRecentFragment tabRecentFragment = this.fragment;
        switch (type) {
            case 0:
                // The purchase page needs no storage permission, so it opens directly.
                PmUtil.openPurchasePage(tabRecentFragment.requireActivity(), "home_toolbar");
                return;
            default:
                AppActions.runWithStoragePermission(tabRecentFragment.requireActivity(), new TabRecentDatabaseAction(tabRecentFragment, 1));
                return;
        }
    }
}
