/*
 * Click listener whose action is chosen by a mode fixed at construction. Mode 0 closes a bottom
 * sheet and hands the home activity a deferred callback, modes 1 and 3 start a purchase from the
 * home side menu or the PDF toolbar, and mode 2 selects a popup's second mode. The two Object
 * fields hold different types in each mode and are cast on every click, so the mode and the
 * arguments must agree or a ClassCastException follows.
 */
package app.listener;

import com.pelveno.pay.PmUtil;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.misavan.pdf.reader.databinding.PdfToolbarLayoutBinding;
import com.misavan.pdf.reader.shell.toolbar.ToolBarFragment;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.pelveno.tool.HomeRootActivity;
import com.pelveno.tool.home.ai.PopupManager;

import app.callbacks2.UiCallbackFunction;
import app.descriptors.ActionDispatchFunction;

import app.util.MathKt;

import kotlinx.io.SourcesKt;

import pdf.sign.protect.databinding.ActivityHomeRootBinding;

public final class HomeClickListener implements View.OnClickListener {

    public final int mMode;

    public final Object data;

    public final Object host;

    /**
     * Fixes the mode at 1, the home-side purchase; here data is the binding and host is the
     * activity.
     */
    public HomeClickListener(HomeRootActivity homeRootActivity, ActivityHomeRootBinding activityHomeRootBinding) {
        mMode = 1;
        host = homeRootActivity;
        data = activityHomeRootBinding;
    }

    /**
     * Arguments come in data-then-host order, and each must match the type its mode casts to.
     */
    public HomeClickListener(int mode, Object data, Object host) {
        mMode = mode;
        this.data = data;
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        Object host = this.host;
        Object data = this.data;
        switch (mMode) {
            case 0:
                ((BottomSheetDialog) data).dismiss();
                HomeRootActivity homeRootActivity = (HomeRootActivity) host;
                homeRootActivity.getClass();
                // The HomeRootCallback is built in mode 1, so when invoked it runs the activity's
                // handleDeferredAction rather than a PDF pick.
                SourcesKt.d(homeRootActivity, new HomeRootCallback(homeRootActivity, 1));
                return;
            case 1:
                int i = HomeRootActivity.defaultValue;
                ActivityHomeRootBinding activityHomeRootBinding = (ActivityHomeRootBinding) data;
                HomeRootActivity homeRootActivity2 = (HomeRootActivity) host;
                // The purchase is tagged "home_side_sale", and the ActionDispatchFunction built
                // from the activity and binding is handed to doPay as its callback.
                PmUtil.doPay(homeRootActivity2, "home_side_sale", new ActionDispatchFunction(4, homeRootActivity2, activityHomeRootBinding));
                return;
            case 2:
                PopupManager.selectSecondMode((PopupManager.PopupCallback) data, (PopupManager) host);
                return;
            default:
                int i2 = ToolBarFragment.defaultValue;
                // x0() on the fragment supplies the activity that doPay needs, while the toolbar
                // binding goes into the callback under the "pdf_toolbar" tag.
                FragmentActivity activity = ((ToolBarFragment) data).x0();
                PdfToolbarLayoutBinding pdfToolbarLayoutBinding = (PdfToolbarLayoutBinding) host;
                PmUtil.doPay(activity, "pdf_toolbar", new UiCallbackFunction(pdfToolbarLayoutBinding, 14));
                return;
        }
    }
}
