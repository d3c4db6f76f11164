/*
 * Handles a tools-tab click by handing an action, with an activity, to
 * AppActions.runWithStoragePermission. Kind 0 hands over the compress picker. Any other kind hands
 * over a HomeRootCallback of kind 1.
 */
package app.pdf.click;

import com.pelveno.tool.util.AppActions;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.listener.HomeRootCallback;

import com.pelveno.tool.HomeRootActivity;
import com.pelveno.tool.home.tools.TabToolsFragment;


public final class HomeActivityClickListener implements View.OnClickListener {

    public final int kind;
    public final TabToolsFragment fragment;

    public HomeActivityClickListener(TabToolsFragment tabToolsFragment, int kind) {
        this.kind = kind;
        this.fragment = tabToolsFragment;
    }

    @Override
    public final void onClick(View view) {

        switch (this.kind) {
            case 0:
                TabToolsFragment tabToolsFragment = this.fragment;
                AppActions.runWithStoragePermission(tabToolsFragment.requireActivity(), new CompressProtectAction(tabToolsFragment, 0));
                return;
            default:
                FragmentActivity activity = this.fragment.requireActivity();
                // Other kinds need the host to be a HomeRootActivity; under any other host the
                // click is silently ignored rather than failing on a cast.
                HomeRootActivity homeRootActivity = activity instanceof HomeRootActivity ? (HomeRootActivity) activity : null;
                if (homeRootActivity != null) {
                    AppActions.runWithStoragePermission(homeRootActivity, new HomeRootCallback(homeRootActivity, 1));
                }
        }
    }
}
