/*
 * Function0 that chooses a convert route by the kind fixed at construction. Kind 0 has
 * AppActions.pickPdfForTool pick a PDF under the convert tool key. Any other kind starts the
 * image-to-PDF flow through HomeRootAction.startImage2PdfForResult on the stored activity.
 */
package com.pelveno.tool;

import com.pelveno.tool.util.AppActions;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class HomeConvertAction implements Function0 {
    public final int kind;
    public final HomeRootActivity activity;

    public HomeConvertAction(HomeRootActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        HomeRootActivity activity = this.activity;
        switch (kind) {
            case 0:
                AppActions.pickPdfForTool(activity, "pdf.convert");
                return Unit.INSTANCE;
            // Every value other than 0, not just 1, lands here.
            default:
                HomeRootAction.startImage2PdfForResult(activity);
                return Unit.INSTANCE;
        }
    }
}
