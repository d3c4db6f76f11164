/*
 * Function0 whose invoke branches on the kind fixed at construction. Kind 0 calls
 * HomeRootActivity.markPopAdLoaded on the stored activity. Any other kind asks
 * AppActions.pickPdfForTool to pick a PDF under the compress tool key.
 */
package com.pelveno.tool;

import com.pelveno.tool.util.AppActions;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class HomeCompressAction implements Function0 {
    /**
     * Picks the branch in invoke, and only 0 is special, so 1, -1 or 7 all take the compress path.
     */
    public final int kind;
    public final HomeRootActivity activity;

    public HomeCompressAction(HomeRootActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        HomeRootActivity activity = this.activity;
        switch (kind) {
            case 0:
                HomeRootActivity.markPopAdLoaded(activity);
                return Unit.INSTANCE;
            default:
                AppActions.pickPdfForTool(activity, "pdf.pro.pdfCompress");
                return Unit.INSTANCE;
        }
    }
}
