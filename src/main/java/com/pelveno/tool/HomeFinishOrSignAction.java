package com.pelveno.tool;

import com.pelveno.tool.util.AppActions;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Kind 0 finishes the activity and kind 1 starts the scanner (handleDeferredAction). Any other kind
 * passes the sign key and returns Unit.
 */
public final class HomeFinishOrSignAction implements Function0 {
    public final int kind;
    public final HomeRootActivity activity;

    public HomeFinishOrSignAction(HomeRootActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        HomeRootActivity activity = this.activity;
        switch (kind) {
            case 0:
                activity.finish();
                return Unit.INSTANCE;
            case 1:
                HomeRootActivity.handleDeferredAction(activity);
                return Unit.INSTANCE;
            default:
                AppActions.pickPdfForTool(activity, "pdf.pro.pdfSign");
                return Unit.INSTANCE;
        }
    }
}
