/*
 * Starts the image-to-PDF flow for a result from TabRecentFragment's activity.
 * TabRecentClickListener runs it through AppActions.runWithStoragePermission.
 */
package com.pelveno.tool.home.recent;

import com.pelveno.tool.HomeRootAction;


import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class TabRecentCharsetAction implements Function0 {
    public final TabRecentFragment fragment;

    public TabRecentCharsetAction(TabRecentFragment tabRecentFragment) {
        this.fragment = tabRecentFragment;
    }

    @Override
    public final Object invoke() {
        // requireActivity throws if the fragment is no longer attached when the action finally
        // runs.
        HomeRootAction.startImage2PdfForResult(this.fragment.requireActivity());
        return Unit.INSTANCE;
    }
}
