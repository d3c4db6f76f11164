/*
 * Type 0 calls the fragment's onSignClicked, and any other type picks a PDF for "pdf.pro.pdfSign".
 * TabRecentNavigationListener builds type 0 and runs it behind the storage permission helper.
 */
package com.pelveno.tool.home.recent;

import com.pelveno.tool.util.AppActions;


import kotlin.Unit;
import kotlin.jvm.functions.Function0;


public final class TabRecentSignAction implements Function0 {
    public final TabRecentFragment fragment;
    public final int type;

    public TabRecentSignAction(TabRecentFragment tabRecentFragment, int type) {
        this.type = type;
        this.fragment = tabRecentFragment;
    }

    @Override
    public final Object invoke() {
        int type = this.type;
        TabRecentFragment tabRecentFragment = this.fragment;
        switch (type) {
            case 0:
                tabRecentFragment.onSignClicked();
                return Unit.INSTANCE;
            default:
                // Uses the fragment's activity, so the fragment must still be attached when this
                // runs.
                AppActions.pickPdfForTool(tabRecentFragment.requireActivity(), "pdf.pro.pdfSign");
                return Unit.INSTANCE;
        }
    }
}
