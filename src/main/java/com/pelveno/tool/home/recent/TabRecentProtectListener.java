/*
 * On click, runs TabRecentConvertAction type 1, which picks a PDF for "pdf.protect", through
 * AppActions.runWithStoragePermission from the fragment's activity.
 */
package com.pelveno.tool.home.recent;

import com.pelveno.tool.util.AppActions;

import android.view.View;


public final class TabRecentProtectListener implements View.OnClickListener {
    public final TabRecentFragment fragment;

    public TabRecentProtectListener(TabRecentFragment tabRecentFragment) {
        this.fragment = tabRecentFragment;
    }

    @Override
    public final void onClick(View view) {
        TabRecentFragment tabRecentFragment = this.fragment;
        AppActions.runWithStoragePermission(tabRecentFragment.requireActivity(), new TabRecentConvertAction(tabRecentFragment, 1));
    }
}
