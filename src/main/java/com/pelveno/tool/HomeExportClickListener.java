/*
 * Click listener for HomeActivity buttons that routes by a kind fixed at construction. Kind 0
 * opens the file list for "xls" and kind 1 opens it for "other". Any other value wraps a kind-0
 * HomeEditAction and passes it to runWithStoragePermission.
 */
package com.pelveno.tool;

import android.view.View;

public final class HomeExportClickListener implements View.OnClickListener {
    public final int kind;
    public final HomeActivity activity;

    public HomeExportClickListener(HomeActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        HomeActivity activity = this.activity;
        switch (kind) {
            case 0:
                int i = HomeActivity.defaultValue;
                activity.openFileList("xls");
                return;
            case 1:
                int i2 = HomeActivity.defaultValue;
                activity.openFileList("other");
                return;
            default:
                int i3 = HomeActivity.defaultValue;
                // The edit action is handed over as a Function0 instead of being invoked here, so
                // starting its block is left to runWithStoragePermission.
                activity.runWithStoragePermission(new HomeEditAction(activity, 0));
                return;
        }
    }
}
