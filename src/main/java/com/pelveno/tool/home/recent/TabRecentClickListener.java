package com.pelveno.tool.home.recent;

import android.view.View;

import androidx.fragment.app.Fragment;

import actions.FragmentAction;

import kotlinx.io.SourcesKt;

/**
 * Tab shortcut click. Every type hands the hosting activity and an action to SourcesKt.d, and the
 * type chooses which action.
 */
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
                SourcesKt.d(tabRecentFragment.x0(), new TabRecentConvertAction(tabRecentFragment, 0));
                return;
            case 1:
                Fragment fragment = tabRecentFragment;
                SourcesKt.d(fragment.x0(), new FragmentAction(fragment, 6));
                return;
            // Any type other than 0 and 1 lands here.
            default:
                SourcesKt.d(tabRecentFragment.x0(), new TabRecentCharsetAction(tabRecentFragment));
                return;
        }
    }
}
