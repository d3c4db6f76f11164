/*
 * Handles a TabRecentFragment button chosen by type. Type 0 runs TabRecentConvertAction type 0,
 * which opens the convert-to-PDF screen. Type 1 shows all tools. Any other type runs
 * TabRecentCharsetAction, which starts image-to-PDF. Both actions go through the storage
 * permission helper.
 */
package com.pelveno.tool.home.recent;

import com.pelveno.tool.util.AppActions;

import android.view.View;

import androidx.fragment.app.Fragment;



public final class TabRecentClickListener implements View.OnClickListener {
    public final TabRecentFragment fragment;
    public final int type;

    public TabRecentClickListener(TabRecentFragment tabRecentFragment, int type) {
        this.type = type;
        this.fragment = tabRecentFragment;
    }

    @Override
    public final void onClick(View view) {
        int type = this.type;
        TabRecentFragment tabRecentFragment = this.fragment;
        switch (type) {
            case 0:
                // The action is handed over rather than run here, so
                // AppActions.runWithStoragePermission controls whether and when it runs.
                AppActions.runWithStoragePermission(tabRecentFragment.requireActivity(), new TabRecentConvertAction(tabRecentFragment, 0));
                return;
            case 1:
                Fragment fragment = tabRecentFragment;
                // This branch opens the tools view directly, with no permission step.
                tabRecentFragment.showAllTools();
                return;
            default:
                AppActions.runWithStoragePermission(tabRecentFragment.requireActivity(), new TabRecentCharsetAction(tabRecentFragment));
                return;
        }
    }
}
