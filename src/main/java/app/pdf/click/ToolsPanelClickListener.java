/*
 * Handles a tools-tab click by kind, each time wrapping an action in
 * AppActions.runWithStoragePermission. Kind 0 wraps the image-to-PDF launch and 1 wraps opening
 * search. Any other kind wraps the add-text picker.
 */
package app.pdf.click;

import com.pelveno.tool.util.AppActions;

import android.view.View;

import com.pelveno.tool.home.tools.TabToolsFragment;


public final class ToolsPanelClickListener implements View.OnClickListener {

    public final int kind;
    public final TabToolsFragment fragment;

    public ToolsPanelClickListener(TabToolsFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {

        switch (this.kind) {
            case 0:
                TabToolsFragment fragment = this.fragment;
                AppActions.runWithStoragePermission(fragment.requireActivity(), new AddTextAction(fragment, 0));
                return;
            case 1:
                TabToolsFragment fragment1 = this.fragment;
                // Search reuses TabToolsBindingInflater kind 0; that class's kind must stay within
                // 0, 1 or 3 or the action inflates a layout instead.
                AppActions.runWithStoragePermission(fragment1.requireActivity(), new TabToolsBindingInflater(fragment1, 0));
                return;
            default:
                TabToolsFragment fragment2 = this.fragment;
                AppActions.runWithStoragePermission(fragment2.requireActivity(), new AddTextAction(fragment2, 1));
        }
    }
}
