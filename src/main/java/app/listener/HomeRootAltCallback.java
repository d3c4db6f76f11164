/*
 * Kotlin no-argument callback bound to a HomeRootActivity. Mode 0 starts picking a PDF for the
 * "pdf.pro_pdfPagePics" tool, and any other mode calls markPopAdLoaded on the activity. Both paths
 * return Unit, as Function0 requires.
 */
package app.listener;

import com.pelveno.tool.util.AppActions;

import com.pelveno.tool.HomeRootActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class HomeRootAltCallback implements Function0 {

    public final int mMode;

    public final HomeRootActivity activity;

    public HomeRootAltCallback(HomeRootActivity homeRootActivity, int mode) {
        mMode = mode;
        activity = homeRootActivity;
    }

    @Override
    public final Object invoke() {
        switch (mMode) {
            case 0:
                AppActions.pickPdfForTool(activity, "pdf.pro_pdfPagePics");
                return Unit.INSTANCE;
            default:
                HomeRootActivity.markPopAdLoaded(activity);
                return Unit.INSTANCE;
        }
    }
}
