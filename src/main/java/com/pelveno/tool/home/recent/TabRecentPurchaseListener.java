package com.pelveno.tool.home.recent;

import android.view.View;

import com.pelveno.pay.IAPActivity;

import kotlinx.io.SourcesKt;

/**
 * Type 0 starts IAPActivity directly. Any other type passes TabRecentDatabaseAction of type 1 to
 * SourcesKt.d.
 */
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
                int zeroIndex = IAPActivity.zeroIndex;
                IAPActivity.Companion.start(tabRecentFragment.x0());
                return;
            default:
                SourcesKt.d(tabRecentFragment.x0(), new TabRecentDatabaseAction(tabRecentFragment, 1));
                return;
        }
    }
}
