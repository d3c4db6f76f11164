/*
 * Type 0 opens search from TabRecentFragment's activity, and any other type picks a PDF for
 * "pdf.annotation". TabRecentLaunchListener uses type 0 and TabRecentPurchaseListener uses type 1,
 * both behind the storage permission helper.
 */
package com.pelveno.tool.home.recent;

import com.pelveno.tool.util.AppActions;


import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class TabRecentDatabaseAction implements Function0 {
    public final TabRecentFragment fragment;
    public final int type;

    public TabRecentDatabaseAction(TabRecentFragment tabRecentFragment, int type) {
        this.type = type;
        this.fragment = tabRecentFragment;
    }

    @Override
    public final Object invoke() {
        int type = this.type;
        TabRecentFragment tabRecentFragment = this.fragment;
        switch (type) {
            case 0:
                AppActions.openSearch(tabRecentFragment.requireActivity());
                return Unit.INSTANCE;
            default:
                AppActions.pickPdfForTool(tabRecentFragment.requireActivity(), "pdf.annotation");
                return Unit.INSTANCE;
        }
    }
}
