/*
 * Handles a tools-tab click by passing an action, with the host activity, to
 * AppActions.runWithStoragePermission. Kind 0 passes a FragmentToolAction of kind 0. Any other
 * kind passes the PDF-edit picker.
 */
package app.pdf.click;

import com.pelveno.tool.util.AppActions;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.pelveno.tool.home.tools.TabToolsFragment;


public final class ToolsFragmentClickListener implements View.OnClickListener {

    public final int kind;
    public final TabToolsFragment fragment;

    public ToolsFragmentClickListener(TabToolsFragment tabToolsFragment, int kind) {
        this.kind = kind;
        this.fragment = tabToolsFragment;
    }

    @Override
    public final void onClick(View view) {

        switch (this.kind) {
            case 0:
                Fragment baseFragment = this.fragment;
                AppActions.runWithStoragePermission(baseFragment.requireActivity(), new FragmentToolAction(baseFragment, 0));
                return;
            default:
                TabToolsFragment tabToolsFragment = this.fragment;
                // The edit picker is TabToolsBindingInflater kind 1; a kind outside 0, 1 or 3
                // there would inflate a layout instead of picking.
                AppActions.runWithStoragePermission(tabToolsFragment.requireActivity(), new TabToolsBindingInflater(tabToolsFragment, 1));
        }
    }
}
