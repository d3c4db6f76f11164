/*
 * Type 0 calls the fragment's onEditPdfClicked. Any other type runs the search action,
 * TabRecentDatabaseAction type 0, through AppActions.runWithStoragePermission.
 */
package com.pelveno.tool.home.recent;

import com.pelveno.tool.util.AppActions;

import android.view.View;



public final class TabRecentLaunchListener implements View.OnClickListener {
    public final TabRecentFragment fragment;
    public final int type;

    public TabRecentLaunchListener(TabRecentFragment tabRecentFragment, int type) {
        this.type = type;
        this.fragment = tabRecentFragment;
    }

    @Override
    public final void onClick(View view) {
        int type = this.type;
        TabRecentFragment tabRecentFragment = this.fragment;
        switch (type) {
            case 0:
                // No permission wrapper is applied on this branch.
                tabRecentFragment.onEditPdfClicked();
                return;
            default:
                AppActions.runWithStoragePermission(tabRecentFragment.requireActivity(), new TabRecentDatabaseAction(tabRecentFragment, 0));
                return;
        }
    }
}
