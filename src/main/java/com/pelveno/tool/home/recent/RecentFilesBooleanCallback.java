/*
 * Takes a Boolean result and decides whether RecentFilesFragment should request storage
 * permission.
 */
package com.pelveno.tool.home.recent;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class RecentFilesBooleanCallback implements Function1 {
    public final RecentFilesFragment fragment;
    public final int type;

    public RecentFilesBooleanCallback(RecentFilesFragment recentFilesFragment, int type) {
        this.type = type;
        this.fragment = recentFilesFragment;
    }

    @Override
    public final Object invoke(Object obj) {
        int type = this.type;
        RecentFilesFragment recentFilesFragment = this.fragment;
        // The value is unboxed before the switch, so even type 0 needs a non-null Boolean.
        boolean booleanValue = ((Boolean) obj).booleanValue();
        switch (type) {
            // Type 0 requests permission whatever the value; false still triggers a request.
            case 0:
                recentFilesFragment.requestStoragePermission();
                return Unit.INSTANCE;
            default:
                // Every other type requests permission only when the value is true.
                if (booleanValue) {
                    recentFilesFragment.requestStoragePermission();
                }
                return Unit.INSTANCE;
        }
    }
}
