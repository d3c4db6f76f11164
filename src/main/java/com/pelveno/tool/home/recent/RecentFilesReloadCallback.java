/*
 * Asks RecentFilesFragment to request storage permission each time it is invoked.
 */
package com.pelveno.tool.home.recent;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class RecentFilesReloadCallback implements Function1 {
    public final RecentFilesFragment fragment;

    public RecentFilesReloadCallback(RecentFilesFragment recentFilesFragment) {
        this.fragment = recentFilesFragment;
    }

    @Override
    public final Object invoke(Object obj) {
        ((Boolean) obj).booleanValue();
        // The request does not depend on the Boolean value.
        this.fragment.requestStoragePermission();
        return Unit.INSTANCE;
    }
}
