/*
 * Routes a tools-tab click by kind: 0 passes the page-pictures picker and any kind other than 0 or
 * 1 passes the sign picker to AppActions.runWithStoragePermission, while 1 opens the purchase
 * page.
 */
package app.pdf.click;

import com.pelveno.pay.PmUtil;

import com.pelveno.tool.util.AppActions;

import android.view.View;

import com.pelveno.tool.home.tools.TabToolsFragment;


public final class IapClickListener implements View.OnClickListener {

    public final int kind;
    public final TabToolsFragment fragment;

    public IapClickListener(TabToolsFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        TabToolsFragment fragment = this.fragment;

        switch (this.kind) {
            case 0:
                AppActions.runWithStoragePermission(fragment.requireActivity(), new TabToolsBindingInflater(fragment, 3));
                return;
            case 1:
                // The purchase page opens without the storage-permission wrapper and is tagged
                // with the source "home_toolbar".
                PmUtil.openPurchasePage(fragment.requireActivity(), "home_toolbar");
                return;
            default:
                AppActions.runWithStoragePermission(fragment.requireActivity(), new SignAnnotationAction(fragment, 0));
        }
    }
}
