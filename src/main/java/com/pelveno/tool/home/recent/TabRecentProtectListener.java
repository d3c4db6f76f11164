package com.pelveno.tool.home.recent;

import android.view.View;

import kotlinx.io.SourcesKt;

/**
 * Always runs TabRecentConvertAction type 1, never the conversion screen of type 0.
 */
public final class TabRecentProtectListener implements View.OnClickListener {
    public final TabRecentFragment fragment;

    public TabRecentProtectListener(TabRecentFragment tabRecentFragment) {
        this.fragment = tabRecentFragment;
    }

    @Override
    public final void onClick(View view) {
        TabRecentFragment tabRecentFragment = this.fragment;
        SourcesKt.d(tabRecentFragment.x0(), new TabRecentConvertAction(tabRecentFragment, 1));
    }
}
