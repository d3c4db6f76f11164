/*
 * Handles a tools-tab click by handing an action to AppActions.runWithStoragePermission with the
 * host activity. Kind 0 hands over the convert-to-PDF screen launch. Any other kind hands over the
 * annotation picker.
 */
package app.pdf.click;

import com.pelveno.tool.util.AppActions;

import android.view.View;

import com.pelveno.tool.home.tools.TabToolsFragment;


public final class ToolsNavClickListener implements View.OnClickListener {

    public final int kind;
    public final TabToolsFragment fragment;

    public ToolsNavClickListener(TabToolsFragment tabToolsFragment, int kind) {
        this.kind = kind;
        this.fragment = tabToolsFragment;
    }

    @Override
    public final void onClick(View view) {

        switch (this.kind) {
            case 0:
                TabToolsFragment tabToolsFragment = this.fragment;
                AppActions.runWithStoragePermission(tabToolsFragment.requireActivity(), new ConvertToPdfAction(tabToolsFragment, 0));
                return;
            default:
                TabToolsFragment tabToolsFragment2 = this.fragment;
                // SignAnnotationAction kind 1 selects annotation; kind 0 there would start the
                // signing picker instead.
                AppActions.runWithStoragePermission(tabToolsFragment2.requireActivity(), new SignAnnotationAction(tabToolsFragment2, 1));
        }
    }
}
