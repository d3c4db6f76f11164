package com.pelveno.tool.home.recent;

import com.pelveno.tool.util.AppActions;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.pelveno.tool.HomeRootActivity;


/**
 * Handles a TabRecentFragment tap by type. Type 0 refreshes the drawer state of the host
 * HomeRootActivity. Any other type runs TabRecentSignAction type 0 through the storage permission
 * helper, and that action calls the fragment's onSignClicked.
 */
public final class TabRecentNavigationListener implements View.OnClickListener {
    public final TabRecentFragment fragment;
    public final int type;

    public TabRecentNavigationListener(TabRecentFragment tabRecentFragment, int type) {
        this.type = type;
        this.fragment = tabRecentFragment;
    }

    @Override
    public final void onClick(View view) {
        int type = this.type;
        TabRecentFragment tabRecentFragment = this.fragment;
        switch (type) {
            case 0:
                FragmentActivity activity = tabRecentFragment.requireActivity();
                // The instanceof check makes the tap do nothing under any other host activity,
                // instead of throwing ClassCastException.
                HomeRootActivity homeRootActivity = activity instanceof HomeRootActivity ? (HomeRootActivity) activity : null;
                if (homeRootActivity != null) {
                    homeRootActivity.refreshDrawerState();
                    return;
                }
                return;
            default:
                // The sign action runs only through the permission helper, not directly from this
                // click.
                AppActions.runWithStoragePermission(tabRecentFragment.requireActivity(), new TabRecentSignAction(tabRecentFragment, 0));
                return;
        }
    }
}
