/*
 * Kotlin no-argument callback bound to a HomeRootActivity. Mode 0 starts picking a PDF for the
 * "pdf.pro_pdfLongPic" tool, and any other mode runs the activity's handleDeferredAction.
 * HomeClickListener uses mode 1 after it closes its bottom sheet.
 */
package app.listener;

import com.pelveno.tool.util.AppActions;

import com.pelveno.tool.HomeRootActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class HomeRootCallback implements Function0 {
    public final int mMode;

    public final HomeRootActivity activity;

    public HomeRootCallback(HomeRootActivity homeRootActivity, int mode) {
        mMode = mode;
        activity = homeRootActivity;
    }

    @Override
    public final Object invoke() {
        switch (mMode) {
            case 0:
                AppActions.pickPdfForTool(activity, "pdf.pro_pdfLongPic");
                return Unit.INSTANCE;
            default:
                HomeRootActivity.handleDeferredAction(activity);
                return Unit.INSTANCE;
        }
    }
}
